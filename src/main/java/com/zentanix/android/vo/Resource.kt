/*
 * Wraps a loaded value with a Status and an optional message; the factory functions set the
 * status, and only error sets a message.
 */
package com.zentanix.android.vo

data class Resource<out T>(val status: Status, val data: T?, var message: String?) {
    companion object Factory{
        fun<T> success(data:T?):Resource<T> = Resource(status = Status.SUCCESS,data = data,message = null)

        fun<T> error(msg:String,data:T?):Resource<T> = Resource(status = Status.ERROR,data = data,message = msg)

        fun<T> loading(data:T?):Resource<T> = Resource(status = Status.LOADING,data = data,message = null)
    }
}
