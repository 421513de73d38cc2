// Stand-in for a library callee under the shrunk name the code uses (a merged lambda calls w(34)).
package E;

public interface M_2 {
    Object w(int value);
}
