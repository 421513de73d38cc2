// Stand-in for a Kotlin coroutine function type under the shrunk name the code uses (only cast to).
package I6;

public interface f_2 {
}
