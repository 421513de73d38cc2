// Stand-in for React Native's ReleaseLevel under the shrunk name the code uses.
package K2;

public enum a_2 {
    EXPERIMENTAL,
    CANARY,
    STABLE
}
