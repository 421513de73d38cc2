// Stand-in for a library type under the shrunk name the code uses (only passed around or cast to).
package R5;

public class v_2 {
}
