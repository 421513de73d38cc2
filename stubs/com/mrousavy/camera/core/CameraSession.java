// Stand-in for vision-camera's CameraSession: callback is its callback, the camera view.
package com.mrousavy.camera.core;

import com.mrousavy.camera.react.CameraView;

public class CameraSession {
    public CameraView callback;
}
