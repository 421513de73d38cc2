// Stand-in for a React Native view operation aimed at one view (its a is the view tag).
package views;

public class ViewCommand extends com.facebook.react.uimanager.F_2 {
}
