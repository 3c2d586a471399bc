/*
 * Room table row that pairs a reminder typeId with its text; Gson reads and writes the two fields
 * under the keys typeId and text.
 */
package com.dalratix.myride.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "reminder_data_type")
data class ReminderDataTypeEntity(
    @PrimaryKey
    @SerializedName(value = "typeId")
    var typeId : String = "",
    @SerializedName(value = "text")
    var text: String? = null
)
