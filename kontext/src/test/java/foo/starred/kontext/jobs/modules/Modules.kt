package foo.starred.kontext.jobs.modules

import foo.starred.kontext.core.annotations.loader.LoadableKontextModule

/** Three modules for the loader, the second failing in its static initializer. */
val loadedModules = mutableListOf<String>()

@LoadableKontextModule
object Aaa { init { loadedModules += "Aaa" } }

@LoadableKontextModule
object Bbb { init { error("Bbb fails to start") } }

@LoadableKontextModule
object Ccc { init { loadedModules += "Ccc" } }
