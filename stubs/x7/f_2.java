// Stand-in for OkHttp's Cache under the shrunk name the code uses (its monitor guards a cache request).
package x7;

public class f_2 {
}
