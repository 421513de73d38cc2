package com.pelrafen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Db2SmokeTest {
    @Test
    public void a() throws Throwable {
        JsCaller app = JsCaller.start();
        System.out.println("A module " + System.identityHashCode(app.context.getNativeModule("InventoryDatabase")) + " " + app.call("InventoryDatabase", "initialize"));
    }
    @Test
    public void b() throws Throwable {
        JsCaller app = JsCaller.start();
        System.out.println("B module " + System.identityHashCode(app.context.getNativeModule("InventoryDatabase")) + " " + app.call("InventoryDatabase", "initialize"));
    }
}
