// Stand-in for OkHttp's RealCall under the shrunk name the code uses: l0 is canceled.
package B7;

public class i_2 {
    public volatile boolean l0;
}
