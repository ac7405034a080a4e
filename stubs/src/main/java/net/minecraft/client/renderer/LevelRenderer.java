// Stand-in for the game's LevelRenderer (not the real class): fires the level render events of one frame and keeps what it collected.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;

/**
 * renderLevel plays one frame: a fresh pose stack and collector, START_MAIN, then COLLECT_SUBMITS.
 * It returns the frame's collector, which holds everything drawn (nothing is rasterised).
 */
public class LevelRenderer {
    public SubmitNodeCollector renderLevel() {
        PoseStack poseStack = new PoseStack();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderContext context = new LevelRenderContext() {
            @Override
            public PoseStack poseStack() {
                return poseStack;
            }

            @Override
            public SubmitNodeCollector submitNodeCollector() {
                return collector;
            }
        };
        LevelRenderEvents.START_MAIN.invoker().startMain(context);
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(context);
        return collector;
    }
}
