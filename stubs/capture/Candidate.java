// Stand-in for CameraX's ProcessingNode edge listeners: kind 0 takes input packets, kind 1 takes errors.
package capture;

public final class Candidate {
    public final ProcessingPipeline pipeline;
    public final int kind;

    public Candidate(ProcessingPipeline pipeline, int kind) {
        this.pipeline = pipeline;
        this.kind = kind;
    }
}
