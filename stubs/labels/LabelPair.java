// Stand-in for a library pair under the name the code uses.
package labels;

public class LabelPair {
    public Object first;
    public Object second;
}
