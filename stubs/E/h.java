// Stand-in for the CameraX value that camera2's StreamUseCaseUtil holds under the shrunk name L0_2.a.
package E;

public class h {
}
