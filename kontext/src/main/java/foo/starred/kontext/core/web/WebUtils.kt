/*
 * Holds one shared instance of the API's WebUtils, named "Kontext".
 */
package foo.starred.kontext.core.web

object WebUtils: foo.starred.kontext.api.network.WebUtils("Kontext")
