/*
 * Holds one vehicle as exchanged with the API, with Jackson mapping each JSON key to a mutable
 * field. The JSON key "userId" lands in riderId. Brand, model and bikeType are computed from the
 * nested bikeModel on every read rather than stored. Two methods translate the owningStatus text,
 * one into a localized label and one into a numeric API code.
 */
package com.dalratix.myride.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import java.util.Date

/**
 * With ignoreUnknown set to false, a JSON property with no matching field makes Jackson fail the
 * whole deserialization instead of skipping it.
 */
@JsonIgnoreProperties(ignoreUnknown = false)
data class VehicleNetworkModel constructor(
    @JsonProperty("id") var id: String? = null,
    @JsonProperty("image") var image: String? = null,
    @JsonProperty("description") var description: String? = null,
    @JsonProperty("year") var year: String? = null,
    @JsonProperty("owningStatus") var owningStatus: String? = null,
    @JsonProperty("userId") var riderId: String? = null,
    @JsonProperty("version") var version: String? = null,
    @JsonProperty("nickname") var nickname: String? = null,
    @JsonProperty("vinNumber") var vinNumber: String? = null,
    @JsonProperty("licensePlate") var licensePlate: String? = null,
    @JsonProperty("notes") var notes: String? = null,
    @JsonProperty("totalDistance") var totalDistance: Double = 0.0,
    @JsonProperty("totalTimeRidden") var totalTimeRidden: Int = 0,
    @JsonProperty("isDefault") var isDefault: Boolean = false,
    @JsonProperty("numberOfTrips") var numberOfTrips: Int = 0,
    @JsonProperty("createdAt") var createdAt: Date? = null,
    @JsonProperty("updatedAt") var updatedAt: Date? = null,
    @JsonProperty("deleted") var deleted: Boolean = false,
    @JsonProperty("reminders") var reminders: List<ReminderDataNetworkModel>? = null,
    @JsonProperty("bikeModel") var bikeModel: BikeModelNetworkModel? = null,
    @JsonProperty("vehicleType") var vehicleType: String? = null


) {

    val brand: String?
        get() {
            return bikeModel?.brand
        }
    val name: String?
        get() {
            // The string template prints a null brand or model as the text "null", so a missing
            // bikeModel gives "null null" rather than null.
            return "$brand $model"
        }
    val model: String?
        get() {
            return bikeModel?.model
        }
    val bikeType: String?
        get() {
            // bikeType returns the bike model's color value, not a separate type field.
            return bikeModel?.color
        }

    /**
     * Only the three listed status values get a label; any other value, including null, returns an
     * empty string.
     */
    fun getOwningStatusString(stringSupplier: StringResources.StringSupplier): String {
        return when (owningStatus) {
            "HasOwned" -> stringSupplier.showString(StringKey.APP_PREVIOUS)
            "CurrentlyOwning" -> stringSupplier.showString(StringKey.APP_CURRENT)
            "Tested" -> stringSupplier.showString(StringKey.APP_TESTED)

            else -> {
                ""
            }
        }
    }

    /**
     * Maps the argument, not the owningStatus property: "HasOwned" gives "1", "CurrentlyOwning"
     * gives "0", and anything else, "Tested" included, gives "2".
     */
    fun getAPIOwningStatus(owningStatus: String): String {
        return when (owningStatus) {
            "HasOwned" -> "1"
            "CurrentlyOwning" -> "0"

            else -> "2"
        }
    }


}
