// Stand-in for a CameraX use-case config (a Config) under the shrunk name the code uses.
package E;

public interface L0_2 extends g0_2 {
}
