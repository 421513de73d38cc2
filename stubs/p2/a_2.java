// Stand-in for a library holder under the shrunk name the code uses: X is its held value.
package p2;

public class a_2 {
    public Object X;
}
