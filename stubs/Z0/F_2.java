// Stand-in for an unidentified library class under the shrunk name the code uses: its field d0 holds an object
// whose S() the code calls.
package Z0;

public class F_2 {
    public Action d0;

    public interface Action {
        void S();
    }
}
