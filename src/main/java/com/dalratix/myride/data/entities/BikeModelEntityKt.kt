/*
 * Converts a stored bike row into the network model, dropping bikeId.
 */
package com.dalratix.myride.data.entities

import com.dalratix.myride.data.models.BikeModelNetworkModel

fun BikeModelEntity.toModel() = BikeModelNetworkModel(
    brandId,
    brand,
    modelId,
    model,
    category,
    categoryId,
    colorId,
    color
)
