/*
 * Declares two cached resolvers for an entity's name and custom name, each passed through
 * stripped; CUSTOM_NAME resolves to null when the entity has no custom name.
 */
package foo.starred.kontext.api.entity.resolver.impl

import foo.starred.kontext.api.entity.resolver.base.LambdaKontextEntityDataResolver
import foo.starred.kontext.api.format.extension.string.stripped
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule

@LoadableKontextModule
object GenericKontextEntityDataResolver {
    object NAME : LambdaKontextEntityDataResolver<String>(resolver = {
        it.name.stripped()
    }, cache = true)

    object CUSTOM_NAME : LambdaKontextEntityDataResolver<String>(resolver = {
        it.customName?.stripped()
    }, cache = true)
}
