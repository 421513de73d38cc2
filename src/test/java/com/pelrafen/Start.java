package com.pelrafen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric (README: `mvn -q test -Dtest=Start`) and prints what the React host registered. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        JsCaller app = JsCaller.start();
        System.out.println("Started " + app.activity.getApplication().getClass().getName() + ", " + app.activity.getClass().getName() + " and its React host");
        System.out.println("Native modules: " + String.join(", ", app.context.nativeModules.keySet()));
        System.out.println("View managers: " + String.join(", ", app.context.viewManagers.keySet()));
    }
}
