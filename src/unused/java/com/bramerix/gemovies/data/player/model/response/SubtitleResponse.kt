/*
 * Turns a subtitle record into an f0_2 wrapping an e0_2 built from the parsed uri, with id, label,
 * language and MIME type set on it.
 */
package com.bramerix.gemovies.data.player.model.response

import android.net.Uri

import u4.e0_2
import u4.f0_2
import u4.m0_2

data class SubtitleResponse(
    val id:Long? = -1L,
    val uri:String?="",
    val title:String?="",
    val language:String?="fa"
){
    private fun detectSubtitleMimeType(link: String): String {
        // The check is case-sensitive, so only a lower-case .ass suffix gives SSA and every other
        // link is treated as SubRip.
        return if (link.endsWith(".ass")) "text/x-ssa" else "application/x-subrip"
    }

    fun convertToItemView(): f0_2 {
        return f0_2(
            e0_2(Uri.parse(uri)).apply {
                // id, label, language and normalized MIME type of the subtitle track
                g = this@SubtitleResponse.id.toString()
                f = title?:"Subtitle FA"
                e = language?:"fa"
                a = m0_2.m(detectSubtitleMimeType(uri?:""))
            }
        )
    }
}
