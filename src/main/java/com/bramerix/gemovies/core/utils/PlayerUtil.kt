/*
 * Formats media3 playback positions as clock text, reusing one StringBuilder and Formatter held by
 * the object.
 */
package com.bramerix.gemovies.core.utils

import androidx.media3.common.util.Util
import java.util.Formatter
import java.util.Locale

object PlayerUtil {

    private val formatBuilder = StringBuilder()
    private var formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * Negative positions clamp to 0, and 65000 ms gives "01:05".
     */
    fun getPositionString(position: Long): String {
        return Util.getStringForTime(
            formatBuilder,
            formatter,
            if (position <= 0) 0 else position
        )
    }
}
