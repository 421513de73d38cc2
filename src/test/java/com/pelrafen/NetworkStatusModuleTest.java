package com.pelrafen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the started host registers NetworkStatus with the app's other modules, reachable by its name. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusModuleTest {
    @Test
    public void registeredByName() {
        JsCaller app = JsCaller.start();
        assertTrue(app.context.getNativeModule("NetworkStatus") instanceof NetworkStatusModule);
    }
}
