// Stand-in for the game's DepthTestFunction (not the real class): only the members this project calls.
package com.mojang.blaze3d.platform;

/** Whether a pipeline tests its fragments against the depth buffer. */
public enum DepthTestFunction {
    NO_DEPTH_TEST,
    LEQUAL_DEPTH_TEST
}
