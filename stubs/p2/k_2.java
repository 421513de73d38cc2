// Stand-in for Fresco's ImagePipelineFactory under the shrunk name the code uses: o is the instance (set when
// Fresco is initialised), e() the image pipeline.
package p2;

import com.facebook.imagepipeline.core.ImagePipeline;

public class k_2 {
    public static k_2 o;
    private ImagePipeline pipeline;

    public synchronized ImagePipeline e() {
        if (pipeline == null) {
            pipeline = new ImagePipeline();
        }
        return pipeline;
    }
}
