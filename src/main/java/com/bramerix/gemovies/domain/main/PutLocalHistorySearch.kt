/*
 * Records a search query in history by passing the text straight to the main repository's insert
 * call.
 */
package com.bramerix.gemovies.domain.main

import com.bramerix.gemovies.data.main.MainRepository

import javax.inject.Inject

class PutLocalHistorySearch @Inject constructor(private val repository: MainRepository) {
    suspend operator fun invoke(textQuery: String) {
        repository.insertSearchHistory(textQuery)
    }
}
