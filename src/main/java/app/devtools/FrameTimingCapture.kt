/*
 * Builds a frame timing sequence from the frame range and timestamps, adds a screenshot only when
 * screenshots are enabled, and hands it to the observer's callback.
 */
package app.devtools

import com.facebook.react.devsupport.inspector.FrameTimingSequence
import com.facebook.react.devsupport.inspector.FrameTimingsObserver

internal suspend fun FrameTimingsObserver.sendFrameTimingSequence(
  firstFrameTimeNanos: Int,
  lastFrameTimeNanos: Int,
  startTimeNanos: Long,
  endTimeNanos: Long,
  jsInvocationTooSlowThresholdNanos: Long
) {
  // Capture finishes before the callback runs; with screenshots off the sequence carries null.
  val screenshot = if (screenshotsEnabled) captureScreenshot() else null
  onFrameTimingSequence(
    FrameTimingSequence(
      firstFrameTimeNanos,
      lastFrameTimeNanos,
      startTimeNanos,
      endTimeNanos,
      jsInvocationTooSlowThresholdNanos,
      screenshot
    )
  )
}
