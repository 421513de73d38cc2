// Stand-in for CameraX's fixed exposure state: it reports one state.
package states;

import imaging.CameraState;

public final class ConstantCameraState implements CameraState {
    public final int state;

    public ConstantCameraState(int state) {
        this.state = state;
    }
}
