// Stand-in for DataFixerUpper's JsonOps (not the real class; that library is not served): only the members this project calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Gson's JSON tree as the encoded form. */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
