// Stand-in for the game's VertexFormat (not the real class): only the members this project calls.
package com.mojang.blaze3d.vertex;

/** A named vertex layout; the stand-in keeps only its name (nothing is uploaded). */
public final class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
