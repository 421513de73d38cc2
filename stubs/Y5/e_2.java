// Stand-in for a react-native-screens type under the shrunk name the code uses (only passed around).
package Y5;

public class e_2 {
}
