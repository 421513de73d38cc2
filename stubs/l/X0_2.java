// Stand-in for an androidx interface under the shrunk name the code implements; the code uses none of its members.
package l;

public interface X0_2 {
}
