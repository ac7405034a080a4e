/*
 * Test classes: a plugin subclass with no overrides, and an empty class.
 */
package foo.starred.klassgraph.mixins

import foo.starred.klassgraph.mixin.KlassMixinPlugin

class TestMixinPlugin : KlassMixinPlugin()
class AMixin
