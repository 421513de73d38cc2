/*
 * Shows what the JS side gets back from a few module calls made by name through the started host.
 * show prints each resolved value or rejection message; any other throwable fails the test. The
 * resizeJpeg call names an input file that does not exist, so that line prints a rejection.
 */
package com.pelrafen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** README's example (`mvn -q test -Dtest=Example`): the JS side's calls, through the started host, by module name. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void callModules() {
        JsCaller app = JsCaller.start();
        show(app, "InventoryDatabase", "initialize");
        show(app, "InventoryDatabase", "setActiveChecklist", "checklist-1");
        show(app, "InventoryDatabase", "getActiveChecklistId");
        show(app, "InventoryAppUpdate", "getInfo");
        show(app, "IncomingDocument", "consumeIncomingFile");
        show(app, "ImageProcess", "resizeJpeg", "/no/such/photo.jpg", "/tmp/out.jpg", 1600, 90);
    }

    private static void show(JsCaller app, String module, String method, Object... args) {
        try {
            System.out.println(module + "." + method + " resolved " + app.call(module, method, args));
        } catch (JsCaller.Rejected rejected) {
            System.out.println(module + "." + method + " rejected " + rejected.getMessage());
        } catch (Throwable thrown) {
            throw new AssertionError(thrown);
        }
    }
}
