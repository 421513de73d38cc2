// Stand-in for React Native's LogicalEdge (spacing types).
package com.facebook.react.uimanager.style;

public enum LogicalEdge {
    ALL, LEFT, RIGHT, TOP, BOTTOM, START, END, HORIZONTAL, VERTICAL, BLOCK_START, BLOCK_END, BLOCK
}
