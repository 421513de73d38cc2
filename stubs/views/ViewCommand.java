// Stand-in for a React Native view operation aimed at one view (its mTag is the view tag).
package views;

import com.facebook.react.uimanager.UIViewOperationQueue;

public class ViewCommand extends UIViewOperationQueue.ViewOperation {
}
