/*
 * Text storage behind the JSON stores: read gives null when nothing is stored yet.
 */
package foo.starred.kontext.api.storage.io.base

abstract class AbstractStoredFile {
    abstract fun read(): String?
    abstract fun write(text: String)
}
