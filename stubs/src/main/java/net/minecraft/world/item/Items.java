// Stand-in for the game's Items (not the real class): only the members this project calls.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item PLAYER_HEAD = new Item("player_head");
    public static final Item STONE = new Item("stone");

    private Items() {
    }
}
