// Stand-in for advancedluban's Luban (library not served).
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Decodes the image upright, scales it into the max width/height, and re-encodes it as JPEG (lowering the
 * quality until it fits the max size in KB) into a cache file.
 */
public class Luban {
    /** The gear that compresses by the max width, height and size set here. */
    public static final int CUSTOM_GEAR = 4;

    private final Context context;
    private final File file;
    private int maxSize, maxWidth, maxHeight;

    private Luban(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    /** Every gear compresses the custom way here. */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setMaxSize(int kiloBytes) {
        maxSize = kiloBytes;
        return this;
    }

    public Luban setMaxWidth(int pixels) {
        maxWidth = pixels;
        return this;
    }

    public Luban setMaxHeight(int pixels) {
        maxHeight = pixels;
        return this;
    }

    /** Compresses on an io thread; the listener hears on the main thread. */
    public void launch(OnCompressListener listener) {
        listener.onStart();
        asObservable().subscribe(listener::onSuccess, listener::onError);
    }

    /** Compresses on an io thread and emits the compressed file on the main thread. */
    public Observable<File> asObservable() {
        return Observable.fromCallable(this::compressNow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private File compressNow() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Cannot decode " + file);
        int degrees = new ExifInterface(file.getPath()).getRotationDegrees();
        boolean turned = degrees % 180 != 0;
        float scale = 1;
        if (maxWidth > 0) scale = Math.min(scale, maxWidth / (float) (turned ? bounds.outHeight : bounds.outWidth));
        if (maxHeight > 0) scale = Math.min(scale, maxHeight / (float) (turned ? bounds.outWidth : bounds.outHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("Cannot decode " + file);
        Matrix matrix = new Matrix();
        float rest = Math.min(1, scale * bounds.outWidth / bitmap.getWidth());
        matrix.postScale(rest, rest);
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int quality = 90;
        do {
            jpeg.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            quality -= 10;
        } while (maxSize > 0 && jpeg.size() > maxSize * 1024 && quality > 0);
        File folder = new File(context != null ? context.getCacheDir() : file.getParentFile(), "luban_disk_cache");
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("Cannot create " + folder);
        File compressed = new File(folder, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(compressed)) {
            jpeg.writeTo(out);
        }
        return compressed;
    }
}
