// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served here and there is no camera device).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds use cases (until the owner is destroyed) to a camera without a flash unit that produces no frames. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Completes at once with one shared instance, and the context is ignored.
        return Futures.immediateFuture(INSTANCE);
    }

    public void unbindAll() {
        bound.clear();
    }

    /**
     * The selector is ignored, so a camera is always returned, where CameraX throws when no camera
     * matches the selector.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                bound.removeAll(Arrays.asList(useCases));
            }
        });
        MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
        CameraInfo info = new CameraInfo() {
            @Override
            public boolean hasFlashUnit() {
                return false;
            }

            @Override
            public LiveData<Integer> getTorchState() {
                return torchState;
            }
        };
        // Torch requests always fail here, in keeping with hasFlashUnit giving false.
        CameraControl control = torch -> Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        return new Camera() {
            @Override
            public CameraControl getCameraControl() {
                return control;
            }

            @Override
            public CameraInfo getCameraInfo() {
                return info;
            }
        };
    }
}
