/*
 * Compresses a local photo and uploads it as a block blob to an Azure storage container, addressed
 * by a shared access signature. Compression runs through Luban's listener, and on success the
 * compressed file, not the original, is uploaded. The outcome arrives only through the result
 * callback, which may fire after the method has returned. The returned value is Success(true) on
 * every path, so callers must rely on the callback.
 */
package com.dalratix.myride.helper

import android.content.Context
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature
import com.microsoft.azure.storage.StorageException
import com.microsoft.azure.storage.blob.CloudBlob
import com.microsoft.azure.storage.blob.CloudBlobContainer
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.ImageNetworkModel
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.net.URI

/**
 * Holds only companion members and is used without an instance.
 */
class MediaUtilsKotlin {

    companion object {

        /**
         * Passed to Luban's setMaxSize as the compression cap.
         */
        private const val MAX_IMAGE_SIZE = 1000

        /**
         * Pulls the upload fields out of the image model and forwards them to the general
         * overload.
         */
        fun uploadImageFile(
            context: Context,
            image: ImageNetworkModel,
            photoPath: String?,
            result: (ResultModel<Boolean>) -> Unit
        ): ResultModel<Boolean> = uploadImageFile(
            context, image.isUploaded, image.sasUri, image.containerUri, image.identificationId, photoPath, result
        )

        /**
         * The same upload for any image record, given its upload fields.
         */
        fun uploadImageFile(
            context: Context,
            isUploaded: Boolean,
            sasUri: String?,
            containerUri: String?,
            identificationId: String?,
            photoPath: String?,
            result: (ResultModel<Boolean>) -> Unit
        ): ResultModel<Boolean> {

            // An image already marked as uploaded reports success at once, with no compression or
            // network access.
            if (isUploaded) {

                result(ResultModel.Success(true))

            } else if (sasUri != null && containerUri != null) {

                try {
                    // The SAS string serves as the container's credentials.
                    val sharedAccessSignature = StorageCredentialsSharedAccessSignature(sasUri)
                    // photoPath is parsed as a URI and only its path component is used. A null or
                    // malformed value throws here and is reported by the outer catch.
                    val uri = URI(photoPath)
                    // The blob is named by identificationId inside the container.
                    val blob: CloudBlob = CloudBlobContainer(URI.create(containerUri), sharedAccessSignature)
                        .getBlockBlobReference(identificationId)
                    // Compression is asynchronous, so this try only covers setup errors. Upload
                    // failures are handled inside onSuccess.
                    Luban.compress(context, File(uri.path))
                        .putGear(4)
                        .setMaxSize(MAX_IMAGE_SIZE)
                        .launch(object : OnCompressListener {
                            override fun onStart() {
                                Timber.d("start")
                            }

                            override fun onSuccess(file: File) {
                                try {
                                    Timber.d("Uploading blob: %s", System.currentTimeMillis())
                                    // Runs in the compressor's callback, and its StorageException
                                    // and IOException are turned into an Error result.
                                    blob.uploadFromFile(file.path)
                                    Timber.d("Successfully uploaded image: %s", System.currentTimeMillis())
                                    result(ResultModel.Success(true))

                                } catch (e: StorageException) {
                                    Timber.e("Unable to upload from file")
                                    result(ResultModel.Error("Unable to upload from file"))
                                } catch (e: IOException) {
                                    Timber.e("Unable to upload from file")
                                    result(ResultModel.Error("Unable to upload from file"))
                                }
                            }

                            // A compression failure skips the upload entirely.
                            override fun onError(e: Throwable) {
                                result(ResultModel.Error("Failed to compress image"))
                            }
                        })
                } catch (e: Exception) {
                    result(ResultModel.Error("Unable to upload from file"))
                }
            } else {
                // Missing either URI means there is nothing to upload to, so an Error is reported
                // without touching the file.
                Timber.e("Got no sasUri or ContainerUri")
                result(ResultModel.Error("Got no sasUri or ContainerUri"))
            }

            // Returned regardless of the branch taken, even after an Error was sent to result.
            return ResultModel.Success(true)
        }

    }

}
