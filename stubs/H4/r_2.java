// Stand-in for Play services' TaskCompletionListenerQueue under the shrunk name the code uses: Y is its lock.
package H4;

public class r_2 {
    public Object Y;
}
