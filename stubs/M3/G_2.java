// Stand-in for React Native's LogicalEdge (spacing types) under the shrunk name the code uses.
package M3;

public enum G_2 {
    ALL, LEFT, RIGHT, TOP, BOTTOM, START, END, HORIZONTAL, VERTICAL, BLOCK_START, BLOCK_END, BLOCK
}
