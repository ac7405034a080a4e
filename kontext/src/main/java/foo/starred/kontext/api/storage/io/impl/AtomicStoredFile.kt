/*
 * Stores text in one file. Writes go to a temporary file beside it that is then moved over the
 * target atomically, so a reader never sees half a file; missing parent folders are created.
 */
package foo.starred.kontext.api.storage.io.impl

import foo.starred.kontext.api.storage.io.base.AbstractStoredFile
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class AtomicStoredFile(val file: File) : AbstractStoredFile() {
    override fun read(): String? = if (file.isFile) file.readText() else null

    override fun write(text: String) {
        val parent = file.absoluteFile.parentFile.toPath()
        Files.createDirectories(parent)
        val temp = Files.createTempFile(parent, file.name, ".tmp")
        try {
            Files.writeString(temp, text)
            Files.move(temp, file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
        } finally {
            Files.deleteIfExists(temp)
        }
    }
}
