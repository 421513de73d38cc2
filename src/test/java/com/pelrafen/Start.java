package com.pelrafen;

import com.facebook.react.bridge.ReactContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric (README: `mvn -q test -Dtest=Start`) and prints what the React host registered. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainApplication application = (MainApplication) activity.getApplication();
        ReactContext context = application.getReactHost().getCurrentReactContext();
        System.out.println("Started " + application.getClass().getName() + ", " + activity.getClass().getName() + " and its React host");
        System.out.println("Native modules: " + String.join(", ", context.nativeModules.keySet()));
        System.out.println("View managers: " + String.join(", ", context.viewManagers.keySet()));
    }
}
