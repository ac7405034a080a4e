// Stand-in for the game's PrimitiveTopology (not the real class): only the members this project calls.
package com.mojang.blaze3d;

/** How a pipeline's vertices join: pairs into line segments, or fours into quads. */
public enum PrimitiveTopology {
    LINES,
    QUADS
}
