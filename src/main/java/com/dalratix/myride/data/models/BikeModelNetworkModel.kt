/*
 * Holds a bike's brand, model, category and color as read from JSON and converts them into the
 * Room entity.
 */
package com.dalratix.myride.data.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.dalratix.myride.data.entities.BikeModelEntity

data class BikeModelNetworkModel(
    @JsonProperty("brandId")
    val brandId: String? = null,
    @JsonProperty("brand")
    val brand: String? = null,
    @JsonProperty("modelId")
    val modelId: String? = null,
    @JsonProperty("model")
    val model: String? = null,
    @JsonProperty("category")
    val category: String? = null,
    @JsonProperty("categoryId")
    val categoryId: String? = null,
    @JsonProperty("colorId")
    val colorId: String? = null,
    @JsonProperty("color")
    val color: String? = null
)

/**
 * Fields are passed positionally after the given id; a null bikeId is stored as an empty string,
 * so every caller that passes null gets that same id.
 */
fun BikeModelNetworkModel.toEntity(bikeId: String?): BikeModelEntity{
    return BikeModelEntity(bikeId ?: "", brandId, brand, modelId,model, category, categoryId, colorId,color)
}
