// Stand-in for CameraX's processing Edge: the consumer that the next node attaches.
package edges;

public final class Edge {
    public Object consumer;
}
