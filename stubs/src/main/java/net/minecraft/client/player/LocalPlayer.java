// Stand-in for the game's LocalPlayer (not the real class): only the members this project calls.
package net.minecraft.client.player;

/** The client's own player; a run sets its position and whether it looks through a spyglass. */
public class LocalPlayer {
    private double x, y, z;
    private boolean scoping;

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public boolean isScoping() { return scoping; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setScoping(boolean scoping) { this.scoping = scoping; }
}
