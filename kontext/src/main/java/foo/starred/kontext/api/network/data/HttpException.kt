package foo.starred.kontext.api.network.data

/**
 * Exception describing a failed HTTP request.
 *
 * It contains both the error message and the HTTP status code.
 *
 * @property message The error message describing the failure
 * @property statusCode The HTTP status code from the response (e.g., 404, 500)
 */
data class HttpException(
    override val message: String,
    val statusCode: Int
) : Exception(message)
