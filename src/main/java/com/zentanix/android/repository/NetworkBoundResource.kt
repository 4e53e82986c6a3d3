/*
 * Drives a single load that first reads a local copy on the disk executor and asks the subclass
 * whether to fetch. It then either emits that copy or enqueues a Retrofit call whose ApiResponse
 * body decides between saving and reloading, or reporting an error. Every state change goes
 * through setValue into one MediatorLiveData that callers get from asLiveData. The order is
 * loading(null), then loading(cache) if a fetch starts, then a success or error Resource.
 */
package com.zentanix.android.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.vo.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Creates a LiveData that can fetch from the database and/or network to load the data to observe.
 * This class will dispatch the results in the LiveData as Resource
 */
abstract class NetworkBoundResource<ResultType, RequestType>
constructor(private val appExecutors: AppExecutors) {
    // the merged result as a individual LiveData to observe
    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * Runs during construction, so the subclass overrides are first called from the disk and main
     * executors rather than from the constructor itself.
     */
    init {
        //first set the value as loading
        setValue(Resource.loading(null))
        //Then get the data from local db
        appExecutors.diskIO().execute {
            val cache = loadFromDb()
            appExecutors.mainThread().execute {
                val toFetch = shouldFetch(cache)
                if (toFetch) {
                    fetchFromNetwork(cache)
                } else {
                    setValue(Resource.success(cache))
                }
            }

        }
    }

    /**
     * postValue lets this be called from any executor; a value equal to the current one is
     * dropped, so repeated identical states are not re-delivered.
     */
    private fun setValue(value: Resource<ResultType>?) {
        if (result.value != value) {
            result.postValue(value)
        }
    }

    /**
     * createCall runs on the main thread, and loading(cache) is posted before the request is
     * enqueued.
     */
    private fun fetchFromNetwork(cache: ResultType?) {
        val apiResponse = createCall()
        setValue(Resource.loading(cache))
        apiResponse.enqueue(NetworkBoundFetchCallback(cache))
    }

    protected abstract fun saveCallResult(item: RequestType)

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract fun loadFromDb(): ResultType?

    protected abstract fun createCall(): Call<ApiResponse<RequestType>>

    /**
     * Subclasses can override this to extract or transform the payload; returning null skips
     * saveCallResult but still reloads and emits success.
     */
    protected open fun processResponse(response: ApiResponse<RequestType>): RequestType? {
        return response.data
    }

    protected open fun onFetchFailed() {

    }

    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    /**
     * Keeps the pre-fetch cache so that error Resources can still carry it as data.
     */
    private inner class NetworkBoundFetchCallback(private val cache: ResultType?
    ) : Callback<ApiResponse<RequestType>> {

        override fun onResponse(call: Call<ApiResponse<RequestType>>, response: Response<ApiResponse<RequestType>>) {
            // A missing body, for example on an HTTP error status, is routed into onFailure with
            // an HttpException wrapping the raw response.
            val response = response.body() ?: return onFailure(call, HttpException(response))
            // Three outcomes follow. A succeeded response with data is saved off the main thread.
            // A succeeded response with null data skips saving and only reloads. A failed response
            // becomes an error carrying the server message and the old cache.
            if (response.isSucceed) {
                if (response.data != null) {
                    appExecutors.networkIO().execute(SaveResultRunnable(response, response))
                } else {
                    appExecutors.networkIO().execute(NotifyErrorRunnable(response))
                }
            } else {
                onFetchFailed()
                setValue(Resource.error(response.message, cache))
            }
        }

        /**
         * Null throwable messages become an empty string.
         */
        override fun onFailure(call: Call<ApiResponse<RequestType>>, throwable: Throwable) {
            onFetchFailed()
            setValue(Resource.error(throwable.message ?: "", cache))
        }

        /**
         * Both arguments receive the same object at the single call site: one supplies the payload
         * and the other supplies the message copied onto the success Resource.
         */
        private inner class SaveResultRunnable(private val response: ApiResponse<RequestType>, private val messageSource: ApiResponse<RequestType>) : Runnable {

            override fun run() {
                val requestType = processResponse(response)
                if(requestType!=null){
                    saveCallResult(requestType)
                }
                val data=loadFromDb()
                appExecutors.mainThread().execute({
                    val resource=Resource.success(data)
                    resource.message = messageSource.message
                    resource.let {
                        setValue(it)}
                })
            }
        }

        /**
         * Despite the name, this emits success with whatever loadFromDb returns and attaches the
         * server message.
         */
        private inner class NotifyErrorRunnable(private val response: ApiResponse<RequestType>) : Runnable {
            override fun run() {
                val data=loadFromDb()
                appExecutors.mainThread().execute {
                    val resource=Resource.success(data)
                    resource.message = response.message
                    resource.let{setValue(it)}
                }
            }
        }
    }
}
