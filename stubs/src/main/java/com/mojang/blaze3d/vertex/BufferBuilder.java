// Stand-in for the game's BufferBuilder (not the real class): records the vertices it receives instead of uploading them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

/**
 * A VertexConsumer that keeps every vertex in a list. The position is moved by the pose it comes
 * with; colour, uv, normal and line width are kept as given.
 */
public final class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();

    public List<Vertex> vertices() {
        return vertices;
    }

    private Vertex last() {
        if (vertices.isEmpty()) throw new IllegalStateException("no vertex started");
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.position = pose.pose().transformPosition(x, y, z, new Vector3f());
        vertices.add(vertex);
        return this;
    }

    @Override
    public VertexConsumer setColor(int color) {
        last().color = color;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        last().normal = new Vector3f(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return setNormal(x, y, z);
    }

    @Override
    public VertexConsumer setLineWidth(float width) {
        last().lineWidth = width;
        return this;
    }

    /** One recorded vertex; fields not set stay 0 / null. */
    public static final class Vertex {
        public Vector3f position;
        public int color;
        public float u;
        public float v;
        public Vector3f normal;
        public float lineWidth;

        @Override
        public String toString() {
            return "(" + position.x + ", " + position.y + ", " + position.z + ") #" + Integer.toHexString(color)
                + (normal != null ? " n(" + normal.x + ", " + normal.y + ", " + normal.z + ")" : "")
                + " uv(" + u + ", " + v + ")" + (lineWidth != 0 ? " w" + lineWidth : "");
        }
    }
}
