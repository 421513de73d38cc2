// Stand-in for OkHttp's Headers (not a contour filter): names and values in order.
package net;

public final class ContourFilter {
    public final String[] namesAndValues;

    public ContourFilter(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
