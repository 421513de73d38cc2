// Stand-in for react-native-screens' Screen.ActivityState under the name the code uses.
package screens;

public enum ScreenActivityState {
    INACTIVE
}
