// Stand-in for Fresco's ImagePipelineFactory under the shrunk name the code uses: o is the instance (set when
// Fresco is initialised), e() the image pipeline.
package p2;

public class k_2 {
    public static k_2 o;
    private g pipeline;

    public synchronized g e() {
        if (pipeline == null) {
            pipeline = new g();
        }
        return pipeline;
    }
}
