// Stand-in for an entry of androidx.core's MenuHostHelper (a registered MenuProvider) under the name the code uses.
package menuhost;

public class ListenerEntry {
    public Listener listener;

    public interface Listener {
        boolean handleSelection();
    }
}
