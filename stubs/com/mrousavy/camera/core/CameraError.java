// Stand-in for vision-camera's CameraError.
package com.mrousavy.camera.core;

public class CameraError extends RuntimeException {
    public final String domain;
    public final String id;

    public CameraError(String domain, String id, String message, Throwable cause) {
        super("[" + domain + "/" + id + "] " + message, cause);
        this.domain = domain;
        this.id = id;
    }
}
