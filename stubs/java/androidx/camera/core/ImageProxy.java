// Stand-in for CameraX's ImageProxy (CameraX is not served here and there is no camera device).
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
