/*
 * Content kinds, each with a lowercase title; implements java.io.Serializable.
 */
package com.bramerix.gemovies.presentation.main.model

import java.io.Serializable

enum class ContentType(val title: String): Serializable {
    Movie("movie"),
    Serie("serie"),
    Unknown("unknown"),
}
