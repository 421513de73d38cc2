// Stand-in for React Native's (internal) FrameTimingSequence: one frame's timings and an optional screenshot.
package com.facebook.react.devsupport.inspector;

public final class FrameTimingSequence {
    public final int id;
    public final int threadId;
    public final long beginDrawingTimestamp;
    public final long commitTimestamp;
    public final long endDrawingTimestamp;
    public final String screenshot;

    public FrameTimingSequence(int id, int threadId, long beginDrawingTimestamp, long commitTimestamp, long endDrawingTimestamp, String screenshot) {
        this.id = id;
        this.threadId = threadId;
        this.beginDrawingTimestamp = beginDrawingTimestamp;
        this.commitTimestamp = commitTimestamp;
        this.endDrawingTimestamp = endDrawingTimestamp;
        this.screenshot = screenshot;
    }
}
