package com.dalratix.myride.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.dalratix.myride.data.DataSource
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.model.Image
import com.dalratix.myride.shared.BuildType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import rx.Observable
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pictures: taking or picking them (results come back with request code 2001), storing and
 * loading them, and uploading them to the blob store. Photos are kept in the app's external
 * pictures folder, where the ride summary looks for the ones taken during a ride.
 */
object MediaUtils {

    private const val IMAGE_REQUEST_CODE = 2001
    private val mBlobClient by lazy { OkHttpClient() }

    fun interface MediaErrorListener {
        fun onError(error: String?)
    }

    /**
     * IMG_yyyyMMdd_HHmmss: the time the picture is taken, which places it in its ride.
     */
    @JvmStatic
    val rideImageName: String
        get() = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

    @JvmStatic
    fun getUniqueImageID(offset: Long): Long = System.currentTimeMillis() + offset

    @JvmStatic
    fun getFileProvider(): String = BuildType.getFileProvider()

    @JvmStatic
    fun getUriFromFile(context: Context, file: File): Uri = FileProvider.getUriForFile(context, getFileProvider(), file)

    @JvmStatic
    fun isExternalStorageWritable(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    @JvmStatic
    fun getBitmapFromAsset(context: Context, assetName: String): Bitmap? = try {
        context.assets.open(assetName).use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        Timber.e(e)
        null
    }

    @JvmStatic
    fun loadBitmapFromStorage(path: String?): Bitmap? = if (path == null) null else BitmapFactory.decodeFile(path)

    /**
     * Keeps one bitmap (the last ride's map snapshot) in internal storage; returns its path, or
     * null when it could not be written.
     */
    @JvmStatic
    fun saveBitmapToInternalStorage(context: Context, bitmap: Bitmap): String? {
        val file = File(context.filesDir, "map_snapshot.png")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    /**
     * Copies a picked picture into the target file and returns its path; on failure the listener
     * gets the message and null is returned.
     */
    @JvmStatic
    fun saveGalleryImage(
        context: Context,
        stringSupplier: StringResources.StringSupplier,
        uri: Uri?,
        target: File?,
        listener: MediaErrorListener
    ): String? {
        try {
            val file = target ?: File(getPicturesDir(context), getUniqueImageID(0L).toString() + ".jpg")
            val input = context.contentResolver.openInputStream(uri!!) ?: throw IOException("No content at $uri")
            input.use { inputStream -> FileOutputStream(file).use { inputStream.copyTo(it) } }
            return file.absolutePath
        } catch (e: Exception) {
            Timber.e(e)
            listener.onError(stringSupplier.showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED))
            return null
        }
    }

    /**
     * Starts the camera to take a picture into the returned file.
     */
    @JvmStatic
    fun showCameraIntent(activity: Activity, name: String, listener: MediaErrorListener): File? {
        return try {
            val file = File(getPicturesDir(activity), "$name.jpg")
            activity.startActivityForResult(getCameraIntent(activity, file), IMAGE_REQUEST_CODE)
            file
        } catch (e: Exception) {
            // No camera app, or no place to store the picture.
            Timber.e(e)
            listener.onError(activity.getString(StringKey.APP_ERROR_CAPTURING_IMAGE.stringResource))
            null
        }
    }

    /**
     * Lets the user pick a picture from the gallery or take one with the camera; a picked one
     * comes back as the result's data, a taken one is written to the returned file.
     */
    @JvmStatic
    fun showChooserIntent(activity: Activity, name: String): File {
        val file = File(getPicturesDir(activity), "$name.jpg")
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val chooser = Intent.createChooser(gallery, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(getCameraIntent(activity, file)))
        activity.startActivityForResult(chooser, IMAGE_REQUEST_CODE)
        return file
    }

    /**
     * Uploads a ride or bike picture to the blob store the image record names; the callback gets
     * the outcome.
     */
    @JvmStatic
    fun uploadImageFile(context: Context, image: Image, photoPath: String?, callback: DataSource.DataSourceSyncCallback?) {
        MediaUtilsKotlin.uploadImageFile(
            context, image.isUploaded, image.sasUri, image.containerUri, image.identificationId, photoPath
        ) { result ->
            if (result is ResultModel.Success) callback?.onOk() else callback?.onError(result.message)
        }
    }

    /**
     * PUTs the file as a block blob to the URL, which carries its shared-access signature.
     */
    @JvmStatic
    fun uploadImageFile(context: Context, file: File, blobUrl: String): Observable<Response> = Observable.fromCallable {
        val request = Request.Builder()
            .url(blobUrl)
            .header("x-ms-blob-type", "BlockBlob")
            .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
            .build()
        mBlobClient.newCall(request).execute().also { it.close() }
    }

    private fun getCameraIntent(context: Context, file: File): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(context, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    private fun getPicturesDir(context: Context): File =
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
}
