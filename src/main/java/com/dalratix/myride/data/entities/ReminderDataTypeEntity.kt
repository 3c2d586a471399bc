package com.dalratix.myride.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes these fields under the JSON keys "typeId" and "text".
 */
data class ReminderDataTypeEntity(
    @SerializedName(value = "typeId")
    var typeId : String = "",
    @SerializedName(value = "text")
    var text: String? = null
)
