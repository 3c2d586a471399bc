/*
 * Sealed result wrapper: Success carries only data, and Error carries a message plus optional
 * data.
 */
package com.dalratix.myride.data

sealed class ResultModel<out T>(
    val data: T? = null,
    val message: String?=null
) {
    class Success<out T>(data: T) : ResultModel<T>(data)
    class Error<out T>(message: String?, data: T? = null) : ResultModel<T>(data=data, message=message)
}
