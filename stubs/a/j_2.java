// Stand-in for the dialog callback React Native's modal hands to its close listener, under the shrunk name the
// code uses.
package a;

public class j_2 {
}
