// Stand-in for the Fabric loader's mixin start: boots the mixin library with the Starred service, adds the
// mixins jsons, moves the library to its default phase and hands out the weaving class loader.
package foo.starred.stubs.launch;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

import java.lang.reflect.Method;
import java.util.Collection;

public final class MixinLaunch {
    static volatile IMixinTransformerFactory factory;
    private static WeavingClassLoader loader;

    private MixinLaunch() {
    }

    /**
     * Starts the mixin library once per JVM with the given mixins jsons (resources of {@code parent}) and
     * returns the class loader that loads the game's and the mods' classes woven. Later calls return the
     * same loader and add no configs.
     */
    public static synchronized ClassLoader start(ClassLoader parent, Collection<String> configs) {
        if (loader != null) return loader;
        System.setProperty("mixin.service", StarredMixinService.class.getName());
        loader = new WeavingClassLoader(parent);
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (factory == null) throw new IllegalStateException("the mixin library offered no transformer factory");
        loader.transformer = factory.createTransformer();
        MixinExtrasBootstrap.init();
        for (String config : configs) Mixins.addConfiguration(config);
        try {
            // As a loader does when the game starts: the library applies configs from the DEFAULT phase on.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot move the mixin library to its default phase", e);
        }
        return loader;
    }

    static ClassLoader loader() {
        if (loader == null) throw new IllegalStateException("MixinLaunch.start has not run");
        return loader;
    }
}
