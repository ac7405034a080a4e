/*
 * Keeps the last health value received from the server for each living entity.
 * SynchedEntityDataMixin sets it whenever the health data item is assigned.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.api.entity.duck.LivingEntityDuck;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntity.class)
public class LivingEntityMixin implements LivingEntityDuck {

    /**
     * NaN marks that no value has been received yet.
     */
    @Unique private float kontext$serverHealth = Float.NaN;

    // falls back to the current health until a synced value has been received
    @Override
    public float kontext$serverHealth() {
        return Float.isNaN(kontext$serverHealth) ? kontext$self().getHealth() : kontext$serverHealth;
    }

    @Override
    public void kontext$serverHealth(float health) {
        kontext$serverHealth = health;
    }

    @Unique
    private LivingEntity kontext$self() {
        return (LivingEntity) (Object) this;
    }

}
