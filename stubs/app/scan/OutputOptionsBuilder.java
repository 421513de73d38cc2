// Stand-in for CameraX's ImageCapture.Builder as the document camera uses it: imageCapture(configure) hands the
// builder to configure, setTargetRotation sets the rotation, build() gives the ImageCapture (y.W_2).
package app.scan;

import java.util.function.Consumer;

import y.W_2;

public final class OutputOptionsBuilder {
    public int targetRotation;

    public OutputOptionsBuilder imageCapture(Consumer<OutputOptionsBuilder> configure) {
        configure.accept(this);
        return this;
    }

    public OutputOptionsBuilder setTargetRotation(int rotation) {
        this.targetRotation = rotation;
        return this;
    }

    public W_2 build() {
        return new W_2();
    }
}
