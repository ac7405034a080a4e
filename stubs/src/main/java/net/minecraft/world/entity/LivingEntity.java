// Stand-in for the game's LivingEntity (not the real class): only the members this project calls.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.ai.attributes.Attributes;

import java.util.HashMap;
import java.util.Map;

/** An entity with health, kept in its synced data, and attributes. */
public class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = new EntityDataAccessor<>(9);
    private final Map<String, Attributes.AttributeInstance> attributes = new HashMap<>();

    public LivingEntity() {
        attributes.put(Attributes.MAX_HEALTH, new Attributes.AttributeInstance(20));
        entityData.define(DATA_HEALTH_ID, 20F);
    }

    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, health); }
    public float getMaxHealth() { return (float) attributes.get(Attributes.MAX_HEALTH).getBaseValue(); }

    public Attributes.AttributeInstance getAttribute(String attribute) {
        return attributes.get(attribute);
    }
}
