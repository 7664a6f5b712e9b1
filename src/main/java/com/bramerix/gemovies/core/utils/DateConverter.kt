/*
 * Room converters store LocalDateTime as ISO-8601 text and parse it back; null maps to null, and
 * malformed text makes parse throw.
 */
package com.bramerix.gemovies.core.utils

import androidx.room.TypeConverter
import java.time.LocalDateTime

class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: String?): LocalDateTime? {
        return value?.let { LocalDateTime.parse(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: LocalDateTime?): String? {
        return date?.toString()
    }
}
