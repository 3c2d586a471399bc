/*
 * Room table row for one bike, keyed by bikeId, which defaults to an empty string; the brand,
 * model, category and color fields are nullable.
 */
package com.dalratix.myride.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bike_model")
data class BikeModelEntity(
    @PrimaryKey
    val bikeId: String = "",
    val brandId: String? = null,
    val brand: String? = null,
    val modelId: String? = null,
    val model: String? = null,
    val category: String? = null,
    val categoryId: String? = null,
    val colorId: String? = null,
    val color: String? = null
)
