// Stand-in for authlib's Property (not the real class): only the members this project calls.
package com.mojang.authlib.properties;

/** One named value of a profile, such as its skin textures. */
public record Property(String name, String value) {
}
