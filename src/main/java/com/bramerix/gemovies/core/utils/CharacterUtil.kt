/*
 * Returns true if the text holds any lowercase ASCII letter; null, empty or uppercase-only text
 * gives false.
 */
package com.bramerix.gemovies.core.utils

object CharacterUtil {
    fun isEnglishWord(text: String?): Boolean {

        val str = text ?: ""

        val lowercaseLetters = "abcdefghijklmnopqrstuvwxyz"

        lowercaseLetters.forEach { c ->
            str.forEach {
                if (it == c) return true
            }
        }
        return false
    }
}
