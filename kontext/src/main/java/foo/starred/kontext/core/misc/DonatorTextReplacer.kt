/*
 * Puts each donator's emblem before their name in shown text. The table holds every name
 * DonatorEmblem has fetched, mapped to DonatorEmblem.fn(name, name), and is rebuilt after each
 * emblem fetch. Replacements and DonatorEmblem's separator carry the kontext_dts_bypass insertion,
 * so text already replaced is not replaced again. enabled is DonatorEmblem's stored setting, so
 * `kontext emblem toggle` turns the names off too.
 */
package foo.starred.kontext.core.misc

import foo.starred.kontext.api.format.extension.component.literal
import foo.starred.kontext.api.storage.impl.generic.property.base.AbstractStorageProperty
import foo.starred.kontext.api.text.replacer.AbstractTextReplacer

object DonatorTextReplacer : AbstractTextReplacer() {

    @JvmField var enabled: AbstractStorageProperty<Boolean> = DonatorEmblem.enabled

    init {
        skips = "kontext_dts_bypass"
    }

    /**
     * Called by DonatorEmblem with the names of a fetch; names from earlier fetches stay.
     */
    fun update(names: Collection<String>) {
        for (name in names) {
            val component = DonatorEmblem.fn(name, name.literal())
            put(name, component.string, component)
        }
        build()
    }

}
