// Stand-in for CameraX's Camera2Config (CameraX is not served here and there is no camera device).
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    private Camera2Config() {}

    public static CameraXConfig defaultConfig() {
        return new CameraXConfig();
    }
}
