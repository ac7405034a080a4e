package foo.starred.updater.logic.core

import com.mojang.serialization.Codec
import foo.starred.snowbird.api.storage.AbstractJsonStore

object UpdaterJsonStore: AbstractJsonStore(
    name = "updater",
    fileName = "config"
) {
    /**
     * Source id to skipped version, compared with the new version of a found update.
     */
    var skipped = mutableMap(
        key = "skipped",
        keys = Codec.STRING,
        values = Codec.STRING
    )

    /**
     * Source id to the last version passed to track.
     */
    var versions = mutableMap(
        key = "versions",
        keys = Codec.STRING,
        values = Codec.STRING
    )
}
