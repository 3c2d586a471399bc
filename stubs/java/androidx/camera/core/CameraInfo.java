// Stand-in for CameraX's CameraInfo (CameraX is not served here and there is no camera device).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();
}
