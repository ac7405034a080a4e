// Stand-in for the game's SubmitNodeCollector (not the real class): records what a frame submits instead of drawing it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Vector3f;

/**
 * Collects one frame's draws. Custom geometry is written at once, with the pose stack's current
 * pose, into a recording buffer kept under its render type; text is kept with the world position
 * its pose places it at. Nothing is rasterised.
 */
public class SubmitNodeCollector {
    private final List<Geometry> geometries = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        BufferBuilder buffer = new BufferBuilder();
        renderer.render(poseStack.last(), buffer);
        geometries.add(new Geometry(renderType, buffer.vertices()));
    }

    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean shadow,
                           Font.DisplayMode displayMode, int light, int color, int background, int outlineColor) {
        StringBuilder plain = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            return true;
        });
        Vector3f anchor = poseStack.last().pose().transformPosition(0f, 0f, 0f, new Vector3f());
        texts.add(new Text(plain.toString(), anchor, x, y, shadow, displayMode, light, color, background, outlineColor));
    }

    /** Each custom geometry submit, in order. */
    public List<Geometry> geometries() {
        return geometries;
    }

    /** Each text submit, in order. */
    public List<Text> texts() {
        return texts;
    }

    public boolean isEmpty() {
        return geometries.isEmpty() && texts.isEmpty();
    }

    /** The vertices one submit sent to one render type. */
    public record Geometry(RenderType renderType, List<BufferBuilder.Vertex> vertices) {
        @Override
        public String toString() {
            return renderType + " " + vertices;
        }
    }

    /** One text submit: the world position of its pose's origin, the offset within it, and how it is drawn. */
    public record Text(String text, Vector3f anchor, float x, float y, boolean shadow, Font.DisplayMode displayMode,
                       int light, int color, int background, int outlineColor) {
        @Override
        public String toString() {
            return "\"" + text + "\" at (" + anchor.x + ", " + anchor.y + ", " + anchor.z + ") #" + Integer.toHexString(color)
                + " bg #" + Integer.toHexString(background) + " " + displayMode + (shadow ? " shadow" : "");
        }
    }
}
