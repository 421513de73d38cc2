// Stand-in for async-storage's legacy storage DAO under the shrunk name the code uses: a gives the stored entries
// among the given keys.
package P7;

import java.util.List;

public interface k_2 {
    List<a_2> a(List<String> keys);
}
