// Stand-in for CameraX's 3A wait task as the capture pipeline configures it: the timeout, its scheduler, the control.
package capture;

import java.util.concurrent.ScheduledExecutorService;

public final class AutoFocusTrigger {
    public long timeoutNanos;
    public ScheduledExecutorService scheduler;
    public CaptureControl control;
}
