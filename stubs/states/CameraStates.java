// Stand-in for R8's enum-unboxing helper of CameraX's CameraState.Type: the type name for its 1-based value.
package states;

public final class CameraStates {
    private CameraStates() {
    }

    public static String stateName(int state) {
        switch (state) {
            case 1: return "PENDING_OPEN";
            case 2: return "OPENING";
            case 3: return "OPEN";
            case 4: return "CLOSING";
            case 5: return "CLOSED";
            default: return "null";
        }
    }
}
