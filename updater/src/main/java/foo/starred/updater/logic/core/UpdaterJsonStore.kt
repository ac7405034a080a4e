/*
 * Declares two persisted string maps keyed by source id: versions holds the last version recorded
 * by Main.track, and skipped holds a version whose update Main leaves out.
 */
package foo.starred.updater.logic.core

import com.mojang.serialization.Codec
import foo.starred.kontext.api.storage.impl.generic.extension.mutableMap
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.api.storage.impl.generic.property.base.AbstractStorageProperty

object UpdaterJsonStore : GenericJsonStore("updater", "config") {
    var skipped: AbstractStorageProperty<MutableMap<String, String>> = mutableMap("skipped", Codec.STRING, Codec.STRING)
    var versions: AbstractStorageProperty<MutableMap<String, String>> = mutableMap("versions", Codec.STRING, Codec.STRING)
}
