// Stand-in for the game's Attributes (not the real class): only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final String MAX_HEALTH = "max_health";

    /** One attribute of an entity. */
    public static class AttributeInstance {
        private double baseValue;

        public AttributeInstance(double baseValue) {
            this.baseValue = baseValue;
        }

        public double getBaseValue() {
            return baseValue;
        }

        public void setBaseValue(double baseValue) {
            this.baseValue = baseValue;
        }
    }
}
