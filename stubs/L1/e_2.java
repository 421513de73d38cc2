// Stand-in for a Fresco option type under the shrunk name the code uses (only passed around).
package L1;

public class e_2 {
}
