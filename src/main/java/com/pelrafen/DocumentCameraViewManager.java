/*
 * Registers InventoryDocumentCamera with React Native as InventoryDocumentCameraView, with two
 * props, one capture command and five direct events. Props and commands go straight to the view,
 * and a dropped view has its camera stopped before the base class cleanup.
 */
package com.pelrafen;

import camera.DocumentCameraCompanion;
import app.scan.InventoryDocumentCamera;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Collections;
import java.util.Map;

public final class DocumentCameraViewManager extends ViewGroupManager<InventoryDocumentCamera> {
    public static final String NAME = "InventoryDocumentCameraView";
    public static final DocumentCameraCompanion Companion = new DocumentCameraCompanion();
    public static final int COMMAND_CAPTURE = 1;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // JavaScript may dispatch by this number or by the name itself, so both receiveCommand
        // overloads handle capture.
        return Collections.singletonMap("capture", COMMAND_CAPTURE);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps each native event name to the JavaScript prop that receives it, for example
        // topDocumentDetected to onDocumentDetected; 2 is only a starting capacity, and all five
        // entries are kept.
        Map<String, Object> builder = MapsKt.createMapBuilder(2);
        builder.put("topDocumentDetected", MapsKt.mapOf(new Pair("registrationName", "onDocumentDetected")));
        builder.put("topDocumentCameraReady", MapsKt.mapOf(new Pair("registrationName", "onCameraReady")));
        builder.put("topDocumentPhotoCaptured", MapsKt.mapOf(new Pair("registrationName", "onPhotoCaptured")));
        builder.put("topDocumentPageSelected", MapsKt.mapOf(new Pair("registrationName", "onPageSelected")));
        builder.put("topDocumentCameraError", MapsKt.mapOf(new Pair("registrationName", "onCameraError")));
        return MapsKt.build(builder);
    }

    @Override
    public InventoryDocumentCamera createViewInstance(ThemedReactContext context) {
        return new InventoryDocumentCamera(context);
    }

    /**
     * React sends the default, true, when the prop is absent or removed.
     */
    @ReactProp(name = "active", defaultBoolean = true)
    public final void setActive(InventoryDocumentCamera view, boolean active) {
        view.setActive(active);
    }

    /**
     * Passed on as is, with no range check here; 0.5 is used when the prop is unset.
     */
    @ReactProp(name = "preferredPageX", defaultDouble = 0.5d)
    public final void setPreferredPageX(InventoryDocumentCamera view, double preferredPageX) {
        view.setPreferredPageX(preferredPageX);
    }

    @Override
    public void onDropViewInstance(InventoryDocumentCamera view) {
        // Clears attached and stops the camera before the base class lets go of the view, so no
        // camera keeps running for a dropped view.
        view.attached = false;
        view.stopCamera();
        super.onDropViewInstance(view);
    }

    @Override
    public void receiveCommand(
            InventoryDocumentCamera view,
            int commandId,
            ReadableArray args
    ) {
        // Any other id is ignored without error.
        if (commandId == COMMAND_CAPTURE) {
            view.takePicture();
        }
    }

    @Override
    public void receiveCommand(
            InventoryDocumentCamera view,
            String commandId,
            ReadableArray args
    ) {
        // Same dispatch by name; any other name is ignored.
        if (commandId.equals("capture")) {
            view.takePicture();
        }
    }
}
