// Stand-in for Fabric API's LevelRenderContext (not the real class): only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;

/** What a level render listener gets: the frame's pose stack and its collector. */
public interface LevelRenderContext {
    PoseStack poseStack();

    SubmitNodeCollector submitNodeCollector();
}
