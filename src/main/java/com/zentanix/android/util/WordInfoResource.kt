/*
 * Adapts NetworkOnlyResource to fetch one word's entry. createCall appends the word to a fixed
 * endpoint, saveCallResult keeps the response in memory, and loadFromDb hands back that stored
 * entry, so nothing is persisted. shouldFetch answers true for any cached value, including the
 * initial null.
 */
package com.zentanix.android.util

import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import retrofit2.Call

class WordInfoResource
(private val apiHelper: ApiHelper, private val word: String, private val executors: AppExecutors, executors1: AppExecutors) : NetworkOnlyResource<UnitWordEntry?, UnitWordEntry>(executors1){

    private var fetchedEntry: UnitWordEntry? = null


    override fun saveCallResult(item: UnitWordEntry) {
        fetchedEntry=item
    }

    override fun loadFromDb(): UnitWordEntry? = fetchedEntry

    override fun shouldFetch(entry: UnitWordEntry?): Boolean = true

    override fun createCall(): Call<UnitWordEntry> =  apiHelper.getWordInfo("http://api.wordapp.example/word/cache2/" + word)

}
