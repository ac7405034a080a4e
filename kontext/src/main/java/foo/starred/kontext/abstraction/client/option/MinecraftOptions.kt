/*
 * Gives access to the client's Options and resolves a KeyMapping's bound key. Both getters read
 * the same field on each access, and instanceNullable only widens the type to nullable.
 */
package foo.starred.kontext.abstraction.client.option

import com.mojang.blaze3d.platform.InputConstants

import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import foo.starred.kontext.mixin.accessors.KeyMappingAccessor

import net.minecraft.client.KeyMapping
import net.minecraft.client.Options

object MinecraftOptions {

    val instance: Options
        get() = MinecraftClient.instance.options

    val instanceNullable: Options?
        get() = MinecraftClient.instance.options

    /**
     * The cast works only if KeyMappingAccessor has been applied to KeyMapping.
     */
    fun findBound(key: KeyMapping): InputConstants.Key =
        (key as KeyMappingAccessor).boundKey()
}
