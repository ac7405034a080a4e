/*
 * Reads a compiled class file and keeps only its header data: the dotted class name, the
 * superclass, the interfaces and the class-level annotation descriptors. ASM's ClassReader drives
 * MetaVisitor, which fills its fields during the visit. get then copies those fields into a
 * BytecodeKlassMetaData.
 */
package foo.starred.klassgraph.core.scan.helper

import foo.starred.klassgraph.core.data.internal.BytecodeKlassMetaData
import org.objectweb.asm.AnnotationVisitor
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.Opcodes
import java.io.InputStream

/**
 * Reader for bytecode class files. Processes source bytes into [BytecodeKlassMetaData].
 */
object BytecodeKlassReader {

    /**
     * Reads the class file provided by [stream] and processes it into a [BytecodeKlassMetaData].
     *
     * @param stream the stream to read the class file from - will not be closed afterwards
     * @return the meta data of the read class file or `null` if the stream could not be read
     */
    fun get(stream: InputStream): BytecodeKlassMetaData? {
        return try {
            val reader = ClassReader(stream)
            val visitor = MetaVisitor()
            // With these flags ASM passes over method bodies, debug data and frames, so only the
            // header and annotation callbacks below fire.
            reader.accept(visitor, ClassReader.SKIP_DEBUG or ClassReader.SKIP_CODE or ClassReader.SKIP_FRAMES)
            BytecodeKlassMetaData(
                name = visitor.name,
                superName = visitor.superName,
                interfaces = visitor.interfaces,
                annotations = visitor.annotations
            )
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Collects state across ASM callbacks; an instance is used for a single accept call only.
     */
    private class MetaVisitor : ClassVisitor(Opcodes.ASM9) {
        val interfaces = mutableListOf<String>()
        /**
         * Holds raw descriptors such as the form L...; with slashes, which are not converted to
         * dotted names like the other fields.
         */
        val annotations = hashSetOf<String>()
        var name = ""
        var superName: String? = null

        override fun visit(
            version: Int,
            access: Int,
            name: String,
            sig: String?,
            superName: String?,
            interfaces: Array<String>?
        ) {
            // Internal names use slashes, so a/b/C becomes a.b.C here and in the two lines below.
            this.name = name.replace('/', '.')
            this.superName = superName?.replace('/', '.')
            // ASM may pass null when there are no interfaces; the list then stays empty.
            interfaces?.let { for (item in it) this.interfaces.add(item.replace('/', '.')) }
        }

        override fun visitAnnotation(descriptor: String, visible: Boolean): AnnotationVisitor? {
            annotations.add(descriptor)
            // Returning null tells ASM not to visit the annotation's values, so only its type is
            // kept.
            return null
        }
    }
}
