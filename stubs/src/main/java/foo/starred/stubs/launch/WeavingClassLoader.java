// Stand-in for the Fabric loader's class loader: defines the game's and the mods' classes itself, their bytes
// taken from the class path and passed through the mixin transformer; everything else comes from the parent.
package foo.starred.stubs.launch;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WeavingClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();
    volatile IMixinTransformer transformer;

    WeavingClassLoader(ClassLoader parent) {
        super("starred-weaving", parent);
    }

    /** The game stand-in's, the loader's and the mods' classes; not the launch code, the JDK or libraries. */
    static boolean woven(String name) {
        if (name.startsWith("foo.starred.stubs.launch.")) return false;
        return name.startsWith("foo.starred.") || name.startsWith("net.minecraft.")
                || name.startsWith("com.mojang.") || name.startsWith("net.fabricmc.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!woven(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        byte[] bytes = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        // With no bytes the transformer may still generate the class (mixin's synthetic classes).
        IMixinTransformer t = transformer;
        if (t != null) bytes = t.transformClassBytes(name, name, bytes);
        if (bytes == null) throw new ClassNotFoundException(name);
        int dot = name.lastIndexOf('.');
        if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
            try {
                definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
            } catch (IllegalArgumentException alreadyDefined) {
                // another thread defined it first
            }
        }
        return defineClass(name, bytes, 0, bytes.length, url == null ? null : domain(url, name));
    }

    /** The jar or directory the class file came from, as the class's code source. */
    private ProtectionDomain domain(URL url, String name) {
        String s = url.toString();
        String root = s.startsWith("jar:") ? s.substring(4, s.indexOf("!/"))
                : s.substring(0, s.length() - (name.length() + ".class".length()));
        return domains.computeIfAbsent(root, r -> {
            try {
                return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null, this, null);
            } catch (IOException e) {
                return null;
            }
        });
    }
}
