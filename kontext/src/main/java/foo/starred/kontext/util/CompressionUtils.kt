/*
 * Converts strings to and from compact text: compress deflates the string's bytes and
 * Base64-encodes them, and decompress reverses both steps. So decompress expects output made by
 * compress.
 */
package foo.starred.kontext.util

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.Deflater
import java.util.zip.Inflater

/** Compresses a string using Deflate and encodes the result as Base64 **/
fun String.compress(): String {
    val encoder = Base64.getEncoder()
    val result = ByteArrayOutputStream()
    val buffer = ByteArray(1024)

    val deflater = Deflater()
    deflater.setInput(this.toByteArray())
    // This marks the end of input, so the deflater can eventually report finished and the loop
    // below stops.
    deflater.finish()

    while (!deflater.finished()) {
        // Each pass writes up to 1024 compressed bytes and appends only the count actually
        // produced.
        val byteCount = deflater.deflate(buffer)
        result.write(buffer, 0, byteCount)
    }
    deflater.end()

    return encoder.encodeToString(result.toByteArray())
}

/** Decodes a Base64 string and decompresses it using Inflate **/
fun String.decompress(): String {
    val result = ByteArrayOutputStream()
    val buffer = ByteArray(1024)

    val decompressor = Inflater()
    decompressor.setInput(Base64.getDecoder().decode(this))

    while (!decompressor.finished()) {
        val length = decompressor.inflate(buffer)
        result.write(buffer, 0, length)
    }
    decompressor.end()

    // compress encodes with toByteArray, which is UTF-8.
    return result.toString(Charsets.UTF_8)
}
