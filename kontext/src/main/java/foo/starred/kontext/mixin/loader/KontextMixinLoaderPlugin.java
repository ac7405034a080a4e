/*
 * Mixin plugin that passes the foo.starred.kontext.mixin package name to the KlassMixinPlugin
 * constructor.
 */
package foo.starred.kontext.mixin.loader;

import foo.starred.klassgraph.mixin.KlassMixinPlugin;

public class KontextMixinLoaderPlugin extends KlassMixinPlugin {

    public KontextMixinLoaderPlugin() {
        super("foo.starred.kontext.mixin");
    }

}
