// Stand-in for the game's VertexConsumer (not the real class): only the members this project calls.
package com.mojang.blaze3d.vertex;

/** Receives vertices: addVertex starts one, the setters fill the vertex last added. */
public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int color);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setNormal(float x, float y, float z);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setLineWidth(float width);
}
