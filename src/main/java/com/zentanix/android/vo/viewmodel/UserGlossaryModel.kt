/*
 * Keeps a user's word glossary and word-mode records as lists in PreferencesHelper, and talks to
 * ApiHelper for word details and for the server-side word book. Local edits follow one pattern:
 * read the stored list, change it in memory, then assign the whole list back to the preference.
 * Network work goes through anonymous NetworkBoundResource subclasses that always fetch and either
 * fill a list captured at call time or return nothing. Results reach callers as LiveData, or
 * through a toast callback driven by an observer bound to the caller's LifecycleOwner.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GetWordMode
import com.zentanix.android.data.api.model.GetWordRecord
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class UserGlossaryModel @Inject constructor(
    val appExecutors: AppExecutors,
    val apiHelper: ApiHelper,
    val dbHelper: DbHelper,
    val preferencesHelper: PreferencesHelper
) : ViewModel() {

    /**
     * Adds the word or refreshes its timestamp and source. Edits made below only persist through
     * the final assignment back to preferencesHelper.userGlossary.
     */
    fun addWordToUserGlossary(wordId: String, source: String) {
        val userGlossary = preferencesHelper.userGlossary

        // Probe holding only wordId, so contains and indexOf find an entry only as far as
        // Glossary's equals lets a wordId-only object match a stored one.
        val item = Glossary().apply {
            this.wordId = wordId
        }

        if (!userGlossary.contains(item)) {

            userGlossary.add(
                Glossary().apply {
                    this.wordId = wordId
                    sourceName = source
                    // Timestamp uses the pattern yyyy/MM/dd HH:mm:ss in the default locale and
                    // time zone, giving two-digit month, day, hour, minute and second.
                    createTime =
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                })

        } else {
            val index = userGlossary.indexOf(item)
            // Guards against contains and indexOf disagreeing; if no index is found, nothing
            // changes but the list is still written back.
            if (index >= 0) {
                userGlossary[index].apply {
                    createTime =
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                    sourceName = source
                }

            }
        }
        preferencesHelper.userGlossary = userGlossary
    }

    fun removeWordsFromUserGlossary(wordIds: ArrayList<String>) {
        val userGlossary = preferencesHelper.userGlossary

        // Keeps every entry whose wordId is not in wordIds. An empty wordIds keeps all entries,
        // and repeated ids act once.
        preferencesHelper.userGlossary = ArrayList(userGlossary.filter {
            !wordIds.contains(it.wordId)
        })
    }

    /**
     * Shared target for every loadUserWordBook call, so all callers of that method see the same
     * stream of results.
     */
    private val glossaryLiveData = MutableLiveData<Resource<ArrayList<Glossary>>>()

    /**
     * Always fetches details for every glossary word and attaches them to the in-memory snapshot.
     * The attached wordEntry values are not saved back to preferences.
     */
    fun loadUserGlossary(): LiveData<Resource<ArrayList<Glossary>>> {

        val userGlossary = preferencesHelper.userGlossary
        val mediatorLiveData = object :
            NetworkBoundResource<ArrayList<Glossary>, ArrayList<UnitWordEntry>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                item.forEach { unitWord ->
                    val index = userGlossary.indexOf(Glossary().apply { wordId = unitWord.wordId })
                    if (index >= 0) {
                        userGlossary[index].wordEntry = unitWord
                    }
                }
            }

            override fun shouldFetch(data: ArrayList<Glossary>?): Boolean {
                return true
            }

            // Returns the same list saveCallResult fills, so data loaded after the save carries
            // the attached entries.
            override fun loadFromDb(): ArrayList<Glossary> {
                return userGlossary
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                // Ids are de-duplicated and comma-joined, so stored ids a, b, a give the query
                // a,b.
                return apiHelper.getWordListByIds(userGlossary.map { it.wordId }.distinct().joinToString(","))
            }
        }.asLiveData()

        return mediatorLiveData

    }

    /**
     * Sends one word to the server word book and reports the server message through toast when the
     * request finishes.
     */
    fun addWordToWordBook(
        wordId: String,
        source: String,
        lifecycleOwner: LifecycleOwner,
        toast: (String) -> Unit
    ) {
        // One-element list with wordId and sourceName only; Gson serialises it as a JSON array for
        // the request body.
        val list = ArrayList<Glossary>().apply {
            this.add(
                Glossary().apply {
                    this.wordId = wordId
                    this.sourceName = source
                }
            )
        }
        var mediatorLiveData = object :
            NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {

            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            // No local copy exists, so an empty string stands in as the local data for the
            // String-typed resource.
            override fun loadFromDb(): String {
                return ""
            }

            override fun createCall(): Call<ApiResponse<String>> {
                return apiHelper.addWordToUserWordBook(Gson().toJson(list))
            }
        }.asLiveData()

        // The observer is tied to lifecycleOwner, so it stops when the owner is destroyed. LOADING
        // is ignored, and a null message toasts an empty string.
        mediatorLiveData.observe(lifecycleOwner, Observer {
            it?.let {
                when (it.status) {
                    Status.SUCCESS, Status.ERROR -> {
                        toast(it.message ?: "")
                    }
                    else -> {
                    }
                }
            }
        })
    }

    fun removeWordsFromWordBook(
        wordIds: ArrayList<String>,
        lifecycleOwner: LifecycleOwner,
        toast: (String) -> Unit
    ) {
        // Each id becomes a Glossary carrying only wordId, serialised together as one JSON array.
        val list = wordIds.map { Glossary().apply { wordId = it } }
        var mediatorLiveData = object :
            NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {

            }

            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun loadFromDb(): String {
                return ""
            }

            override fun createCall(): Call<ApiResponse<String>> {
                return apiHelper.deleteWordToUserWordBook(Gson().toJson(list))
            }
        }.asLiveData()

        // Shows a submitting state while loading and hides it on either outcome. If lifecycleOwner
        // is not a BaseFragment, the safe casts skip the state calls and only the toast runs.
        mediatorLiveData.observe(lifecycleOwner, Observer {
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        toast(it.message ?: "")
                        (lifecycleOwner as? BaseFragment)?.hideState()
                    }
                    Status.ERROR -> {
                        toast(it.message ?: "")
                        (lifecycleOwner as? BaseFragment)?.hideState()
                    }
                    Status.LOADING -> {
                        (lifecycleOwner as? BaseFragment)?.showState(R.string.submiting)
                    }
                }
            }
        })
    }


    /**
     * Replaces a fresh local list with the server word book and forwards each Resource into
     * glossaryLiveData.
     */
    fun loadUserWordBook(): LiveData<Resource<ArrayList<Glossary>>> {
        val userWordBook = ArrayList<Glossary>()
        val source = object :
            NetworkBoundResource<ArrayList<Glossary>, ArrayList<Glossary>>(appExecutors) {

            // Clearing first means the list holds exactly the last server response, not a merge.
            override fun saveCallResult(item: ArrayList<Glossary>) {
                userWordBook.clear()
                userWordBook.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<Glossary>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<Glossary> {
                return userWordBook
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Glossary>>> {
                return apiHelper.getUserWordBook()
            }

        }.asLiveData()
        // observeForever is used because no LifecycleOwner is available here. The observer
        // detaches itself on SUCCESS or ERROR, and stays attached if neither arrives.
        source.observeForever(object : Observer<Resource<ArrayList<Glossary>>> {
            override fun onChanged(t: Resource<ArrayList<Glossary>>?) {
                // postValue can be called off the main thread. Values posted in quick succession
                // may collapse into the last one before observers see them.
                glossaryLiveData.postValue(t)
                if (t?.status == Status.SUCCESS || t?.status == Status.ERROR) {
                    source.removeObserver(this)
                }
            }
        })

        return glossaryLiveData
    }

    /**
     * Creates a record with the given mode, or refreshes only updateTime on an existing one. The
     * mode of an existing record is left unchanged.
     */
    fun recordWordMode(wordId: String, mode: GetWordMode) {
        val userGetWordRecord = preferencesHelper.userGetWordRecord
        // wordId-only probe; matching depends on GetWordRecord's equals, as with the glossary
        // probe above.
        val item = GetWordRecord().apply {
            this.wordId = wordId
        }
        if (!userGetWordRecord.contains(item)) {

            userGetWordRecord.add(
                GetWordRecord().apply {
                    this.wordId = wordId
                    this.mode = mode
                    this.updateTime = System.currentTimeMillis()
                })

        } else {
            val index = userGetWordRecord.indexOf(item)
            if (index >= 0) {
                userGetWordRecord[index].apply {
                    this.updateTime = System.currentTimeMillis()
                }
            }
        }
        // Persists the edited list; without this assignment the new or updated record would not be
        // saved.
        preferencesHelper.userGetWordRecord = userGetWordRecord
    }

    /**
     * Mirrors loadUserGlossary for word-mode records: it always fetches by the distinct ids and
     * attaches entries to the snapshot without saving them.
     */
    fun loadUserGetWordRecords(): LiveData<Resource<ArrayList<GetWordRecord>>> {

        val userGetWordRecord = preferencesHelper.userGetWordRecord
        val mediatorLiveData = object :
            NetworkBoundResource<ArrayList<GetWordRecord>, ArrayList<UnitWordEntry>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<UnitWordEntry>) {
                item.forEach { unitWord ->
                    val index =
                        userGetWordRecord.indexOf(GetWordRecord().apply {
                            wordId = unitWord.wordId
                        })
                    if (index >= 0) {
                        userGetWordRecord[index].wordEntry = unitWord
                    }
                }
            }

            override fun shouldFetch(data: ArrayList<GetWordRecord>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<GetWordRecord> {
                return userGetWordRecord
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitWordEntry>>> {
                return apiHelper.getWordListByIds(userGetWordRecord.map { it.wordId }.distinct().joinToString(","))
            }
        }.asLiveData()

        return mediatorLiveData

    }
}
