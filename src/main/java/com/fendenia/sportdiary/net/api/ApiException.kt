/*
 * Business error that carries an optional code, and its message doubles as the RuntimeException
 * message.
 */
package com.fendenia.sportdiary.net.api

/**
 * API 业务异常，携带业务错误码和消息。
 */
class ApiException(
    val errorCode: Int?,
    val errorMessage: String
) : RuntimeException(errorMessage) {

    constructor(errorMessage: String) : this(null, errorMessage)

    override fun toString(): String =
        "ApiException(code=$errorCode, message=$errorMessage)"
}
