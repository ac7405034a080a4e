/*
 * Exposes the private key field of KeyMapping, which gives the input key the mapping is currently
 * bound to.
 */
package foo.starred.kontext.mixin.accessors;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {

    @Accessor("key")
    InputConstants.Key boundKey();

}
