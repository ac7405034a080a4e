/*
 * Measures text in font pixels with the client's font.
 */
package foo.starred.kontext.abstraction.text.measurer

import foo.starred.kontext.abstraction.client.extension.client

object MinecraftFontMeasurer {

    fun width(text: String): Int = client.font.width(text)

}
