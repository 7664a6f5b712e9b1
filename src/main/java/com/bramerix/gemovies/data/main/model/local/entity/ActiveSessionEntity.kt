/*
 * Room row for a session keyed by token; convertToItemView drops status and type, and passes as
 * its third value whether the token equals userToken.
 */
package com.bramerix.gemovies.data.main.model.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.bramerix.gemovies.presentation.main.model.ActiveSessionItemView

@Entity(tableName = "active_session")
data class ActiveSessionEntity(
    @PrimaryKey(autoGenerate = false) val token: String = "",
    val deviceName: String = "",
    val isPhone: Boolean = true,
    val status: String = "",
    val type: Byte = 1
) {
    fun convertToItemView(userToken: String): ActiveSessionItemView {
        return ActiveSessionItemView(deviceName, isPhone, token == userToken)
    }
}
