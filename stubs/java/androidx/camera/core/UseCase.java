// Stand-in for CameraX's UseCase (CameraX is not served here and there is no camera device).
package androidx.camera.core;

public abstract class UseCase {
}
