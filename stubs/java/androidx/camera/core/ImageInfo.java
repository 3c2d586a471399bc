// Stand-in for CameraX's ImageInfo (CameraX is not served here and there is no camera device).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
