// Stand-in for a date library's style enum under the name the code uses.
package dates;

public enum DateStyle {
    FULL, LONG, MEDIUM, SHORT
}
