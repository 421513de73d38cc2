// Stand-in for a date library's second style enum under the name the code uses.
package dates;

public enum DateFormatStyle {
    FULL, LONG, MEDIUM, SHORT
}
