/*
 * Watches assignments to synced entity data. Whenever a living entity's health item receives a
 * value, it copies that float into the entity's server-health slot through LivingEntityDuck.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.api.entity.duck.LivingEntityDuck;
import foo.starred.kontext.mixin.accessors.LivingEntityAccessor;

import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SynchedEntityData.class)
public class SynchedEntityDataMixin {

    /**
     * The holder this data belongs to, used to reach the entity whose health changed.
     */
    @Final
    @Shadow private SyncedDataHolder entity;

    @Inject(method = "assignValue", at = @At("TAIL"))
    private <T> void kontext$onAssign(SynchedEntityData.DataItem<T> dataItem, SynchedEntityData.DataValue<?> dataValue, CallbackInfo ci) {
        // An identity comparison against the health accessor from LivingEntityAccessor filters out
        // every other data item.
        if (dataItem.getAccessor() != LivingEntityAccessor.kontext$dataHealthId()) return;
        if (!(entity instanceof LivingEntityDuck duck)) return;

        // Values that are not a Float are ignored.
        if (dataValue.value() instanceof Float value) {
            duck.kontext$serverHealth(value);
        }
    }

}
