// Stand-in for React Native's ReactHost: starts the React instance and hears the activity's lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import com.facebook.react.bridge.ReactContext;

public interface ReactHost {
    void start();

    ReactContext getCurrentReactContext();

    void onHostResume(Activity activity);

    void onHostDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
