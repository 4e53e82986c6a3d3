/*
 * Runs a load against a plain Retrofit call whose body is the payload itself, with no ApiResponse
 * wrapper. Success is judged only by the HTTP status and a non-null body. Like
 * NetworkBoundResource, it reads a local copy, asks shouldFetch, and then either emits that copy
 * or fetches, saves and reloads. All states go through setValue into one MediatorLiveData exposed
 * by asLiveData.
 */
package com.zentanix.android.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.vo.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Just fetch data from network
 */
abstract class NetworkOnlyResource<ResultType, RequestType>
constructor(private val appExecutors: AppExecutors) {
    // the merged result as a individual LiveData to observe
    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * Here shouldFetch runs on the disk executor together with loadFromDb, and only the fetch or
     * the emit is moved back to the main thread.
     */
    init {
        //first set the value as loading
        setValue(Resource.loading(null))

        //Then get the data from local db, once the subclass has set its own fields
        appExecutors.mainThread().execute { appExecutors.diskIO().execute {

            val cache = loadFromDb()
            if(shouldFetch(cache)){
                appExecutors.mainThread().execute {
                    fetchFromNetwork(cache)
                }

            }else{
                appExecutors.mainThread().execute {
                    setValue(Resource.success(cache))
                }
            }

        } }

    }

    private fun setValue(value: Resource<ResultType>?) {
        if (result.value != value) {
            result.postValue(value)
        }
    }

    private fun fetchFromNetwork(cache: ResultType?) {
        val apiResponse = createCall()
        setValue(Resource.loading(cache))
        apiResponse.enqueue(NetworkOnlyFetchCallback(cache))
    }

    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun loadFromDb(): ResultType?

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Returns the payload type directly, so there is no server-side success flag or message to
     * inspect.
     */
    protected abstract fun createCall(): Call<RequestType>

    protected open fun onFetchFailed() {

    }

    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    private inner class NetworkOnlyFetchCallback(private val cache: ResultType?) : Callback<RequestType> {

        override fun onResponse(call: Call<RequestType>, response: Response<RequestType>) {
            if (response.isSuccessful) {
                // A successful status with a null body returns without emitting anything, leaving
                // the last loading value in place.
                val body = response.body() ?: return
                appExecutors.networkIO().execute(NetworkOnlySaveRunnable(body))

            } else {
                onFetchFailed()
                // HTTP error statuses produce an error with an empty message and the pre-fetch
                // cache.
                setValue(Resource.error("", cache))
            }
        }

        override fun onFailure(call: Call<RequestType>, throwable: Throwable) {
            onFetchFailed()
            setValue(Resource.error(throwable.message ?: "", cache))
        }

        /**
         * Saves and reloads on the network executor, then posts success from the main thread with
         * the reloaded data.
         */
        private inner class NetworkOnlySaveRunnable(private val response: RequestType) : Runnable {

            override fun run() {
                saveCallResult(response)
                val data=loadFromDb()
                appExecutors.mainThread().execute({
                    setValue(Resource.success(data))
                })

            }
        }


    }
}
