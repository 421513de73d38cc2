// Stand-in for Fresco's BufferedDiskCache under the shrunk name the code uses (only passed around).
package n2;

public class c_2 {
}
