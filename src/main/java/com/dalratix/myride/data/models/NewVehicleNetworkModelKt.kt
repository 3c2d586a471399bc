/*
 * A vehicle counts as valid only when its modelId is non-empty.
 */
@file:JvmName("NewVehicleNetworkModelKt")

package com.dalratix.myride.data.models

fun NewVehicleNetworkModel.isValid(): Boolean = !modelId.isNullOrEmpty()
