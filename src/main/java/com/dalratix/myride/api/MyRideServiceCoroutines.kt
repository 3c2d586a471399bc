/*
 * Declares the Retrofit REST endpoints for a user's bikes and their images as suspend functions,
 * so callers must invoke them from a coroutine. Every call returns its payload inside a
 * MyRideResponseModel wrapper. Bike endpoints sit under the v1.35 path prefix, while the image
 * upload uses v1.30.
 */
package com.dalratix.myride.api

import com.dalratix.myride.data.MyRideResponseModel
import com.dalratix.myride.data.models.BikeModelNetworkModel
import com.dalratix.myride.data.models.ImageNetworkModel
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.model.EditImage
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyRideServiceCoroutines {

    // Bikes

    @GET("v1.35/bikes")
    suspend fun getVehicles(@Query("status") bikeStatus: String): MyRideResponseModel<List<VehicleNetworkModel?>>

    /**
     * The bike id travels as a query parameter here, not as a path segment as in the update and
     * delete calls.
     */
    @PUT("v1.35/bikes/default")
    suspend fun setDefaultVehicle(@Query("bikeId") bikeId: String): MyRideResponseModel<VehicleNetworkModel?>

    @POST("v1.35/bikes")
    suspend fun postVehicle(@Body newBike: NewVehicleNetworkModel): MyRideResponseModel<VehicleNetworkModel>

    /**
     * Sends the bike fields in the body and addresses the bike through its id in the URL path.
     */
    @PATCH("v1.35/bikes/{bikeId}")
    suspend fun updateBike(@Path("bikeId") bikeId: String?, @Body bike: NewVehicleNetworkModel?): MyRideResponseModel<VehicleNetworkModel>

    @DELETE("v1.35/bikes/{bikeId}")
    suspend fun deleteVehicle(@Path("bikeId") bikeId: String?): MyRideResponseModel<VehicleNetworkModel?>

    /**
     * The list inside the wrapper is nullable, so callers must handle a null list as well as an
     * empty one.
     */
    @GET("v1.35/bikes/bikemodelslist")
    suspend fun getBikeModels(): MyRideResponseModel<List<BikeModelNetworkModel>?>

    // Images

    @POST("v1.30/image")
    suspend fun saveVehicleImageData(@Body imageData: EditImage): MyRideResponseModel<ImageNetworkModel>

}
