// Stand-in for Kotlin's Ref.ObjectRef under the shrunk name the code uses.
package R6;

public final class o_2 {
    public Object X;
}
