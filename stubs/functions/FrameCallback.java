// Stand-in for a one-argument function (androidx.arch.core's Function) under the name the code uses.
package functions;

public interface FrameCallback {
    Object transform(Object input);
}
