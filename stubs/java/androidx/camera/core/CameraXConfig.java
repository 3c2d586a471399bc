// Stand-in for CameraX's CameraXConfig (CameraX is not served here and there is no camera device).
package androidx.camera.core;

public final class CameraXConfig {
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
