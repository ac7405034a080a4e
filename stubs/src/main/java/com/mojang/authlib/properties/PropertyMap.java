// Stand-in for authlib's PropertyMap (not the real class): only the members this project calls.
package com.mojang.authlib.properties;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;

/** A profile's properties by name. */
public final class PropertyMap {
    public static final PropertyMap EMPTY = new PropertyMap(ImmutableMultimap.of());

    private final Multimap<String, Property> properties;

    public PropertyMap(Multimap<String, Property> properties) {
        this.properties = properties;
    }

    public Collection<Property> get(String name) {
        return properties.get(name);
    }
}
