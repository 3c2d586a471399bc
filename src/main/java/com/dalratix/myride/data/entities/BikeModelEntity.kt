package com.dalratix.myride.data.entities

/**
 * Only bikeId is non-null, defaulting to an empty string; every other field may be absent.
 */
data class BikeModelEntity(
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
