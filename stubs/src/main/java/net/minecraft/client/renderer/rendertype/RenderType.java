// Stand-in for the game's RenderType (not the real class): only the members this project calls.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** A named way to draw: a render setup (and so a pipeline). Vertices sent to it are recorded by SubmitNodeCollector. */
public final class RenderType {
    private final String name;
    private final RenderSetup setup;

    private RenderType(String name, RenderSetup setup) {
        this.name = name;
        this.setup = setup;
    }

    public static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, setup);
    }

    public String name() {
        return name;
    }

    public RenderPipeline pipeline() {
        return setup.pipeline();
    }

    @Override
    public String toString() {
        return name;
    }
}
