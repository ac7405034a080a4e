// Stand-in for the game's GuiGraphics (not the real class): only the members this project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Records what is drawn instead of drawing it: each call adds a {@link Draw} to {@link #drawn} with
 * its coordinates already put through {@link #pose()}, so a run can print or check the frame.
 */
public class GuiGraphics {
    /** One recorded call: kind (fill, rounded, outline, text, scissor, unscissor), box, colour, text, text scale. */
    public record Draw(String kind, float x, float y, float width, float height, int color, String text, float scale, float[] radii) {
        @Override
        public String toString() {
            return String.format("%s (%.1f, %.1f) %.1fx%.1f #%08X%s", kind, x, y, width, height, color,
                    text == null ? "" : " \"" + text + "\" x" + scale);
        }
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Draw> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, String text, float[] radii) {
        Vector2f a = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f b = pose.transformPosition(new Vector2f(x2, y2));
        float scale = pose.m00();
        drawn.add(new Draw(kind, a.x, a.y, b.x - a.x, b.y - a.y, color, text, scale, radii));
    }

    /** A filled rectangle with rounded corners (top-left, top-right, bottom-left, bottom-right radii). */
    public void fillRoundedRect(float x, float y, float width, float height, float tl, float tr, float bl, float br, int color) {
        record("rounded", x, y, x + width, y + height, color, null, new float[]{tl, tr, bl, br});
    }

    /** The outline of a rounded rectangle, {@code thickness} wide inside the given box. */
    public void strokeRoundedRect(float x, float y, float width, float height, float tl, float tr, float bl, float br, float thickness, int color) {
        record("outline", x, y, x + width, y + height, color, null, new float[]{tl, tr, bl, br, thickness});
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        record("text", x, y, x + font.width(text), y + font.lineHeight, color, text.getString(), null);
    }

    /** Drawing is clipped to the box until {@link #disableScissor()}. */
    public void enableScissor(float x1, float y1, float x2, float y2) {
        record("scissor", x1, y1, x2, y2, 0, null, null);
    }

    public void disableScissor() {
        drawn.add(new Draw("unscissor", 0, 0, 0, 0, 0, null, 1, null));
    }
}
