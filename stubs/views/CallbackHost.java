// Stand-in for a host whose pending callback can be cancelled: notifyCancelled marks it cancelled.
package views;

public final class CallbackHost {
    public volatile boolean cancelled;

    public static void notifyCancelled(CallbackHost host) {
        host.cancelled = true;
    }
}
