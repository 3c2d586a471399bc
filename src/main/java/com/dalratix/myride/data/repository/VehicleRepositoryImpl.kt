/*
 * Keeps vehicle data in step between the remote service and the local database. Write operations
 * (create, update, delete, set default, image upload) call the service first, and cache the
 * returned vehicle in the database only on success. Every outcome is wrapped in a ResultModel. An
 * unsuccessful response or a thrown exception becomes an Error carrying the user-facing message
 * from errorUtil, and a Crashlytics report is sent when that message resource asks for analytics.
 * Read operations use only the database, converting rows with toModel, and are offered as suspend
 * calls, Flows or RxJava Singles. createVehicle hands off to updateVehicleWithImage when an image
 * is supplied.
 */
package com.dalratix.myride.data.repository

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalratix.myride.api.BodyException
import com.dalratix.myride.api.CodeException
import com.dalratix.myride.api.ErrorUtil
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.api.OnErrorException
import com.dalratix.myride.api.QueryException
import com.dalratix.myride.api.UnsuccessfulEndPointException
import com.dalratix.myride.bluetooth.data.AppDatabase
import com.dalratix.myride.configuration.ConfigPreferences
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.entities.ReminderDataTypeEntity
import com.dalratix.myride.data.entities.relations.toModel
import com.dalratix.myride.data.entities.toModel
import com.dalratix.myride.data.models.BikeModelNetworkModel
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.data.models.ReminderDataNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.helper.MediaUtilsKotlin
import com.dalratix.myride.model.EditImage
import com.dalratix.myride.model.bike.reminders.ReminderDataType
import io.reactivex.Single
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Scoped as a singleton, so every injection point in that scope shares one instance and its cached
 * models list.
 */
@Singleton
class VehicleRepositoryImpl @Inject constructor(
    val myRideService: MyRideService,
    val errorUtil: ErrorUtil,
    val db: AppDatabase,
    val configPreferences: ConfigPreferences
) : VehicleRepository {

    /**
     * Holds the bike models from the last successful fetchBikeModels. It starts empty and stays
     * unchanged when a fetch fails or throws.
     */
    private var models: List<BikeModelNetworkModel> = emptyList()


    /**
     * There are three outcomes: a successful response returns the models, an unsuccessful response
     * is mapped from its error code and message, and a thrown exception is mapped by getErrorText.
     * The same shape is repeated by every network method below.
     */
    override suspend fun fetchBikeModels(): ResultModel<List<BikeModelNetworkModel>> {
        return try {
            val result = myRideService.getBikeModels()
            if (result.isSuccess) {
                // A successful response is expected to carry data. If data were null, the !! would
                // throw inside the try, and the catch below would return it as an Error.
                models = result.data!!
                ResultModel.Success(models)
            } else {
                // errorUtil turns the response's code and message into a resource holding the text
                // to show and a flag telling whether to report it.
                val errorMessageResource =
                    errorUtil.getErrorMessageFromRequest(result.errorCode, result.errorMessage)
                // Only reported when the resource asks for it. The endpoint string is the label
                // the report is filed under.
                if (errorMessageResource.collectAnalytics) {
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes/bikemodelslist",
                            CodeException(result.errorCode)
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            // kotlinx.coroutines CancellationException is an alias of this Java class, so
            // coroutine cancellation is rethrown here. Without it, a cancelled call would return
            // an Error and keep running as if nothing happened.
            if (ex is CancellationException) throw ex
            // Builds the message resource from the thrown exception itself, because there is no
            // response code in this path.
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                FirebaseCrashlytics.getInstance()
                    .recordException(OnErrorException("v1.35/bikes/bikemodelslist", ex))
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }
    }

    /**
     * On success, the fetched list is written to the database before it is returned. Flows from
     * getVehiclesFlow and getVehicleFlow then emit the new rows.
     */
    override suspend fun fetchVehicles(status: String): ResultModel<List<VehicleNetworkModel>> {
        return try {
            val networkData = myRideService.getVehicles(status)
            if (networkData.isSuccess) {
                // Null entries in the server list are dropped before storing. For example, [A,
                // null, B] stores and returns [A, B].
                val vehicles = networkData.data!!.filterNotNull()
                db.vehicleDao().insertAll(vehicles)
                ResultModel.Success(vehicles)
            } else {
                val errorMessageResource = errorUtil.getErrorMessageFromRequest(
                    networkData.errorCode,
                    networkData.errorMessage
                )
                if (errorMessageResource.collectAnalytics) {
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes",
                            CodeException(networkData.errorCode)
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            // Coroutine cancellation reaches this catch as CancellationException, and is passed on
            // to the caller.
            if (ex is CancellationException) throw ex
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                FirebaseCrashlytics.getInstance()
                    .recordException(OnErrorException("v1.35/bikes", ex))
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }
    }

    /**
     * Creates the vehicle on the server, marks it as the default if none is stored, and then
     * either caches it or uploads its image. An image error makes the whole call an Error, even
     * though the vehicle already exists on the server.
     */
    override suspend fun createVehicle(
        context: Context,
        editedBike: NewVehicleNetworkModel,
        image: EditImage?,
        photoPath: String?,
    ): ResultModel<VehicleNetworkModel> {
        return try {
            val networkData = myRideService.postVehicle(editedBike)
            if (networkData.isSuccess) {
                val bikeId = configPreferences.getBikeId()
                // update the default bike if no bike id is stored yet
                if (bikeId.isEmpty()) {
                    // Runs only on the first successful creation while the stored bike id is
                    // empty; later creations leave the default alone.
                    configPreferences.setDefaultBike(networkData.data)
                }
                // Both image and photoPath are needed for the upload path. If either is missing,
                // the created vehicle is only cached locally.
                if (image == null || photoPath == null) {
                    db.vehicleDao().insertWithModel(networkData.data!!)
                    ResultModel.Success(networkData.data)
                } else {
                    // Rebuilt from the server's reply so that the server-assigned id is used, both
                    // for the image and for the follow-up update.
                    val vehicleModel = NewVehicleNetworkModel.create(networkData.data!!)
                    image.setBikeId(vehicleModel.id)

                    // Here the local save is done by updateVehicleWithImage, which writes only
                    // after a successful upload. The empty lambda means no progress or result
                    // callback reaches the caller.
                    when (val result = updateVehicleWithImage(
                        context = context,
                        editedBike = vehicleModel,
                        image = image,
                        photoPath = photoPath,
                        function = {})) {
                        is ResultModel.Error -> {
                            ResultModel.Error(result.message)
                        }

                        is ResultModel.Success -> {
                            // Returns the vehicle as the POST returned it, not the copy with the
                            // uploaded image link.
                            ResultModel.Success(networkData.data)
                        }
                    }
                }
            } else {
                // This overload takes the whole response instead of a separate code and message.
                val errorMessageResource = errorUtil.getErrorMessageFromRequest(networkData)
                if (errorMessageResource.collectAnalytics) {
                    // The report body lists the bike, the image (empty text when null) and the
                    // path, so a failed create can be traced to its input.
                    val bodyErrorText =
                        "bike: $editedBike image: ${if (image != null) image.toString() else ""} path: $photoPath"
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes",
                            CodeException(
                                networkData.errorCode,
                                BodyException(bodyErrorText)
                            )
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                val bodyErrorText =
                    "bike: $editedBike image: ${if (image != null) image.toString() else ""} path: $photoPath"
                FirebaseCrashlytics.getInstance().recordException(
                    OnErrorException(
                        "v1.35/bikes",
                        BodyException(bodyErrorText, ex)
                    )
                )
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }

    }

    /**
     * Sends the edited bike under its own id and caches the server's reply, not the local edit.
     */
    override suspend fun updateVehicle(editedBike: NewVehicleNetworkModel): ResultModel<VehicleNetworkModel> {
        return try {
            val networkData = myRideService.updateBike(editedBike.id, editedBike)
            if (networkData.isSuccess) {
                db.vehicleDao().insertWithModel(networkData.data!!)
                ResultModel.Success(networkData.data)
            } else {
                val errorMessageResource = errorUtil.getErrorMessageFromRequest(networkData)
                if (errorMessageResource.collectAnalytics) {
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes",
                            CodeException(networkData.errorCode, BodyException("bike: $editedBike"))
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                FirebaseCrashlytics.getInstance().recordException(
                    OnErrorException(
                        "v1.35/bikes",
                        BodyException("bike: $editedBike", ex)
                    )
                )
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }
    }

    /**
     * Needs two server calls, the bike update and the image record, and then a file upload. The
     * database is written only when all three succeed. The caller's function is passed through to
     * uploadImageFile.
     */
    override suspend fun updateVehicleWithImage(
        context: Context,
        editedBike: NewVehicleNetworkModel,
        image: EditImage,
        photoPath: String?,
        function: (ResultModel<Boolean>) -> Unit
    ): ResultModel<Boolean> {
        return try {
            val networkData = myRideService.updateBike(editedBike.id, editedBike)
            // Called even when the bike update failed, because neither response is checked until
            // both have returned.
            val result2 = myRideService.saveVehicleImageData(image)
            if (networkData.isSuccess && result2.isSuccess) {
                // result2.data gives the upload target. The upload result alone decides success or
                // failure here.
                when (val result = MediaUtilsKotlin.uploadImageFile(
                    context,
                    result2.data!!,
                    photoPath,
                    function
                )) {
                    is ResultModel.Error -> {
                        ResultModel.Error(result.message)
                    }
                    is ResultModel.Success -> {
                        val localDbEntity = networkData.data!!
                        // The cached row gets the new image link before saving, so local readers
                        // see the image without another fetch.
                        localDbEntity.image = result2.data.link
                        db.vehicleDao().insertWithModel(localDbEntity)
                        // Success is reported 500 ms after the database write. Being a suspending
                        // delay, it also gives cancellation a chance to end the call.
                        delay(500)
                        ResultModel.Success(true)
                    }
                }
            } else {
                // The message is built from whichever response failed, the bike update first.
                val errorCode = if (networkData.isSuccess) result2.errorCode else networkData.errorCode
                val errorMessage =
                    if (networkData.isSuccess) result2.errorMessage else networkData.errorMessage
                val errorMessageResource =
                    errorUtil.getErrorMessageFromRequest(
                        errorCode,
                        errorMessage
                    )
                if (errorMessageResource.collectAnalytics) {
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes",
                            CodeException(
                                errorCode,
                                BodyException("bike: $editedBike")
                            )
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                FirebaseCrashlytics.getInstance().recordException(
                    OnErrorException("v1.35/bikes", BodyException("bike: $editedBike", ex))
                )
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }
    }


    /**
     * The local row is removed only after the server confirms the delete, and the server's
     * returned data is passed back.
     */
    override suspend fun deleteVehicle(vehicleId: String): ResultModel<VehicleNetworkModel> {
        return try {
            val networkData = myRideService.deleteVehicle(vehicleId)
            if (networkData.isSuccess) {
                deleteVehicleFromDb(vehicleId)
                ResultModel.Success(networkData.data!!)
            } else {
                val errorMessageResource = errorUtil.getErrorMessageFromRequest(networkData)
                if (errorMessageResource.collectAnalytics) {
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes",
                            CodeException(networkData.errorCode, QueryException("bikeId: $vehicleId"))
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                FirebaseCrashlytics.getInstance().recordException(
                    OnErrorException(
                        "v1.35/bikes",
                        QueryException("bikeId: $vehicleId", ex)
                    )
                )
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }
    }

    /**
     * The DAO returns a list, so this takes its first entry or null when no vehicle is marked
     * default.
     */
    override suspend fun getDefaultVehicle(): VehicleNetworkModel? {
        return db.vehicleDao().getDefaultVehicle().firstOrNull()?.toModel()
    }

    /**
     * Returns null when no row matches bikeId.
     */
    override suspend fun getVehicle(bikeId: String): VehicleNetworkModel? {
        return db.vehicleDao().getVehicleWithRelations(bikeId)?.toModel()
    }

    override suspend fun getVehicleFlow(bikeId: String): Flow<VehicleNetworkModel?> {
        // The mapping runs on every emission of the DAO flow, so each update gives a freshly
        // converted model; Room emits null once the vehicle is deleted.
        return db.vehicleDao().getVehicleWithRelationsFlow(bikeId).map { it?.toModel() }
    }

    /**
     * One-shot read filtered by status in the DAO, with each row plus its relations converted to a
     * model.
     */
    override suspend fun getVehicles(mBikeStatus: String): List<VehicleNetworkModel> {
        return db.vehicleDao().getVehiclesWithRelations(mBikeStatus).map { it.toModel() }
    }

    /**
     * Emits the full converted list again on each database change, not only the changed rows.
     */
    override fun getVehiclesFlow(): Flow<List<VehicleNetworkModel>> {
        return db.vehicleDao().getVehiclesWithRelationsFlow().map { list -> list.map { it.toModel() } }
    }

    /**
     * What happens when no row matches depends on the DAO's Single; the map here only converts an
     * emitted row.
     */
    override fun getVehicleRx(bikeId: String): Single<VehicleNetworkModel> {
        return db.vehicleDao().getVehicleWithRelationsSingle(bikeId).map { it.toModel() }
    }

    override fun getVehiclesRx(): Single<List<VehicleNetworkModel>> {
        return db.vehicleDao().getVehiclesWithRelationsSingle().map { list -> list.map { it.toModel() } }
    }

    /**
     * The server picks the default, and the reply is stored through a DAO call that both inserts
     * the vehicle and marks it default.
     */
    override suspend fun setDefaultBike(bikeId: String): ResultModel<VehicleNetworkModel?> {
        return try {
            val networkData = myRideService.setDefaultVehicle(bikeId)
            if (networkData.isSuccess) {
                db.vehicleDao().insertVehicleAndSetAsDefault(networkData.data!!)
                ResultModel.Success(networkData.data)
            } else {
                val errorMessageResource = errorUtil.getErrorMessageFromRequest(networkData)
                if (errorMessageResource.collectAnalytics) {
                    FirebaseCrashlytics.getInstance().recordException(
                        UnsuccessfulEndPointException(
                            "v1.35/bikes/default",
                            CodeException(
                                networkData.errorCode,
                                QueryException("bikeId: $bikeId")
                            )
                        )
                    )
                }
                ResultModel.Error(errorMessageResource.errorMessage)
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            val errorMessageResource = errorUtil.getErrorText(ex)
            if (errorMessageResource.collectAnalytics) {
                FirebaseCrashlytics.getInstance().recordException(
                    OnErrorException(
                        "v1.35/bikes/default",
                        QueryException("bikeId: $bikeId", ex)
                    )
                )
            }
            ResultModel.Error(errorMessageResource.errorMessage)
        }
    }

    /**
     * Local only: the server is not contacted, so the next fetchVehicles can bring the row back.
     */
    override suspend fun deleteVehicleFromDb(vehicleId: String) {
       db.vehicleDao().deleteVehicle(vehicleId)
    }

    /**
     * Takes the first stored reminder of that type, or null when none exists.
     */
    override suspend fun getLocallyStoredReminderByType(reminderTypeId: String): ReminderDataNetworkModel? {
        return db.reminderDataDao().getReminderDataByType(reminderTypeId).firstOrNull()?.toModel()
    }

    /**
     * Builds a new mutable list on each call, with the three types in this fixed order.
     */
    private fun getInitialReminderTypes() = mutableListOf<ReminderDataType>().also {
        it.add(ReminderDataType("INS"))
        it.add(ReminderDataType("MAINT"))
        it.add(ReminderDataType("VINSPECT"))
    }

    /**
     * Returns at once. The insert runs later in a new IO scope tied to no caller, so callers
     * cannot wait for it or cancel it, and a failure is not returned to them.
     */
    override fun insertReminderDataTypes(types: List<ReminderDataTypeEntity>) {
        CoroutineScope(Dispatchers.IO).launch {
            db.reminderDataTypeDao().insertAll(types)
        }
    }


}
