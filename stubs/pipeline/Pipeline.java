// Stand-in for a library object under the name the code uses: EMPTY is its instance.
package pipeline;

public final class Pipeline {
    public static final Pipeline EMPTY = new Pipeline();
}
