// Stand-in for CameraX's Camera (CameraX is not served here and there is no camera device).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
