// Stand-in for CameraX's CameraControl (CameraX is not served here and there is no camera device).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
