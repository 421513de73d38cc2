// Stand-in for the compiler's switch map over CaptureSession states, under the name the code uses.
package capture;

public final class StringBuilderHelper {
    // Switch-map index: OPENING, CLOSED and RELEASING are 4, 5 and 6.
    public static int stateOrdinal(SessionController.State state) {
        switch (state) {
            case UNINITIALIZED:
                return 1;
            case INITIALIZED:
                return 2;
            case GET_SURFACE:
                return 3;
            case OPENING:
                return 4;
            case CLOSED:
                return 5;
            case RELEASING:
                return 6;
            case OPENED:
                return 7;
            default:
                return 8;
        }
    }

    public static String stateName(SessionController.State state) {
        return state.name();
    }
}
