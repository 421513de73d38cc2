// Stand-in for kotlinx.coroutines' ScopeCoroutine under the shrunk name the code uses: Q is
// afterCompletionUndispatched.
package g7;

public class r_2 extends c7.b0_2 {
    public void Q() {
    }
}
