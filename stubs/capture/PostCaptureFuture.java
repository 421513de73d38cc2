// Stand-in for CameraX's capture task whose post-capture step can be cancelled: request.pipeline.cancel().
package capture;

public final class PostCaptureFuture {
    public final Request request = new Request();

    public static final class Request {
        public final Pipeline pipeline = new Pipeline();
    }

    public static final class Pipeline {
        public volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }
}
