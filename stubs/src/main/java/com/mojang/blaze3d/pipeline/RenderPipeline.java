// Stand-in for the game's RenderPipeline (not the real class): only the members this project calls.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.Identifier;

/**
 * The settings a draw runs with. The stand-in compiles no shaders: it only holds what the builder
 * was given, so a run can read which pipeline a render type uses.
 */
public final class RenderPipeline {
    private final String location;
    private final VertexFormat vertexFormat;
    private final PrimitiveTopology primitiveTopology;
    private final Identifier vertexShader;
    private final Identifier fragmentShader;
    private final boolean cull;
    private final DepthTestFunction depthTestFunction;
    private final boolean writeDepth;

    private RenderPipeline(Builder b) {
        this.location = b.location;
        this.vertexFormat = b.vertexFormats.isEmpty() ? null : b.vertexFormats.get(0);
        this.primitiveTopology = b.topology;
        this.vertexShader = b.vertexShader;
        this.fragmentShader = b.fragmentShader;
        this.cull = b.cull == null || b.cull;
        this.depthTestFunction = b.depthTestFunction == null ? DepthTestFunction.LEQUAL_DEPTH_TEST : b.depthTestFunction;
        this.writeDepth = b.writeDepth == null || b.writeDepth;
    }

    /** A builder starting from the snippets' settings, later snippets overriding earlier ones. */
    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets) builder.apply(snippet.settings);
        return builder;
    }

    public String getLocation() { return location; }
    public VertexFormat getVertexFormat() { return vertexFormat; }
    public PrimitiveTopology getPrimitiveTopology() { return primitiveTopology; }
    public Identifier getVertexShader() { return vertexShader; }
    public Identifier getFragmentShader() { return fragmentShader; }
    public boolean isCull() { return cull; }
    public DepthTestFunction getDepthTestFunction() { return depthTestFunction; }
    public boolean isWriteDepth() { return writeDepth; }

    @Override
    public String toString() {
        return "RenderPipeline[" + location + "]";
    }

    /** A partial set of settings that pipelines are built from. */
    public static final class Snippet {
        private final Builder settings;

        private Snippet(Builder settings) {
            this.settings = settings;
        }

        public List<VertexFormat> vertexFormatPerBuffer() {
            return List.copyOf(settings.vertexFormats);
        }

        public Optional<PrimitiveTopology> vertexFormatMode() {
            return Optional.ofNullable(settings.topology);
        }
    }

    public static final class Builder {
        private String location;
        private final List<VertexFormat> vertexFormats = new ArrayList<>();
        private PrimitiveTopology topology;
        private Identifier vertexShader;
        private Identifier fragmentShader;
        private Boolean cull;
        private DepthTestFunction depthTestFunction;
        private Boolean writeDepth;

        private Builder() {
        }

        private void apply(Builder other) {
            if (other.location != null) location = other.location;
            for (int i = 0; i < other.vertexFormats.size(); i++) withVertexBinding(i, other.vertexFormats.get(i));
            if (other.topology != null) topology = other.topology;
            if (other.vertexShader != null) vertexShader = other.vertexShader;
            if (other.fragmentShader != null) fragmentShader = other.fragmentShader;
            if (other.cull != null) cull = other.cull;
            if (other.depthTestFunction != null) depthTestFunction = other.depthTestFunction;
            if (other.writeDepth != null) writeDepth = other.writeDepth;
        }

        public Builder withLocation(String location) { this.location = location; return this; }

        public Builder withVertexBinding(int index, VertexFormat format) {
            while (vertexFormats.size() <= index) vertexFormats.add(null);
            vertexFormats.set(index, format);
            return this;
        }

        public Builder withPrimitiveTopology(PrimitiveTopology topology) { this.topology = topology; return this; }
        public Builder withVertexShader(Identifier shader) { this.vertexShader = shader; return this; }
        public Builder withFragmentShader(Identifier shader) { this.fragmentShader = shader; return this; }
        public Builder withCull(boolean cull) { this.cull = cull; return this; }
        public Builder withDepthTestFunction(DepthTestFunction function) { this.depthTestFunction = function; return this; }
        public Builder withDepthWrite(boolean write) { this.writeDepth = write; return this; }

        public Snippet buildSnippet() {
            Builder copy = new Builder();
            copy.apply(this);
            return new Snippet(copy);
        }

        public RenderPipeline build() {
            // This stub checks only the location, whereas the game's builder also refuses to build
            // a pipeline that lacks its shaders or vertex format.
            if (location == null) throw new IllegalStateException("render pipeline without a location");
            return new RenderPipeline(this);
        }
    }
}
