package foo.starred.kontext.api.network.data

/**
 * Enumeration of supported HTTP request methods.
 */
enum class HttpRequest {
    /** HTTP GET method - used for retrieving data */
    GET,

    /** HTTP PUT method - used for updating/replacing resources */
    PUT,

    /** HTTP POST method - used for creating or submitting data */
    POST,

    /** HTTP DELETE method - used for removing resources */
    DELETE
}
