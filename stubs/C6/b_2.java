// Stand-in for Kotlin's LazyThreadSafetyMode under the shrunk name the code uses.
package C6;

public enum b_2 {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
