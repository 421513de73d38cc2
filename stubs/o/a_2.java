// Stand-in for androidx.arch's Function under the shrunk names the code uses: apply_3 is apply.
package o;

public interface a_2 {
    Object apply_3(Object input);
}
