/*
 * Describes an image record exchanged with the server as JSON through Jackson. Every property has
 * a private setter, so code outside the class can read these values but not assign them.
 */
package com.dalratix.myride.data.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Keys in the JSON without a matching property are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ImageNetworkModel {

    /**
     * A false JsonIgnore leaves the property bound to JSON under its own name, as with the three
     * that follow.
     */
    @JsonIgnore(false)
    var userId: String? = null
        private set

    @JsonIgnore(false)
    var riderId: String? = null
        private set

    @JsonIgnore(false)
    var vehicleId: String? = null
        private set

    @JsonIgnore(false)
    var bikeId: String? = null
        private set

    /**
     * Ignored for JSON in both directions, so it is neither read from nor written to the payload.
     */
    @JsonIgnore
    var localTripId: String? = null
        private set

    /**
     * The JSON key tripId is held here as serverTripId, separate from the local trip id above.
     */
    @JsonProperty("tripId")
    var serverTripId: String? = null
        private set

    @JsonProperty("sasUri")
    var sasUri: String? = null
        private set

    @JsonProperty("updatedAt")
    var updatedAt: Date? = null
        private set

    @JsonProperty("containerUri")
    var containerUri: String? = null
        private set

    /** File type **/
    @JsonProperty("imageType")
    var imageType: String? = null
        private set

    /** Image unique identifier **/
    @JsonProperty("id")
    var id: String? = null
        private set

    /** Image name **/
    @JsonProperty("name")
    var name: String? = null
        private set

    /** true if file is successfully uploaded **/
    @JsonProperty("isUploaded")
    var isUploaded: Boolean = false
        private set

    /** File extension **/
    @JsonProperty("fileExtension")
    var fileExtension: String? = null
        private set

    @JsonProperty("link")
    var link: String? = null
        private set

    @JsonProperty("identificationId")
    var identificationId: String? = null
        private set

    /** Image description **/
    @JsonProperty("description")
    var description: String? = null
        private set

    /**
     * Field-name strings for code that refers to these properties by name; the first matches the
     * id JSON key.
     */
    companion object {
        const val ID_FIELD_NAME = "id"
        const val LOCAL_TRIP_ID_FIELD_NAME = "mLocalTripId"
    }
}
