// The launcher, standing in for Fabric Loader's launch: Mixin, class loader, entrypoints, then the host.
package stubs.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    /** Left to the parent: the JDK, Mixin and its libraries, LWJGL (its natives bind to one loader), the launcher. */
    private static final List<String> PARENT = List.of("java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.lwjgl.", "stubs.launch.");

    static ClassLoader game;

    /** Boots once per JVM, as Mixin does: the mixins, the game's class loader, the entrypoints. */
    public static synchronized ClassLoader boot() throws Exception {
        if (game != null) return game;
        JsonObject mod;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        MixinBootstrap.init();
        // Only plain string entries work here. Fabric Loader also accepts objects that name a
        // config and its environment.
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        HostMixinService service = (HostMixinService) MixinService.getService();
        service.phase.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.factory.createTransformer();
        game = new ClassLoader(Launcher.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    if (PARENT.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
                    byte[] bytes;
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) return super.loadClass(name, resolve);
                        bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        Thread.currentThread().setContextClassLoader(game);
        for (String[] kind : new String[][] {{"main", "onInitialize"}, {"client", "onInitializeClient"}}) {
            // Each entry must be a plain class name string. Fabric Loader also accepts objects
            // with an adapter and a value, and member references.
            for (var entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind[0])) {
                Object initializer = Class.forName(entry.getAsString(), true, game).getDeclaredConstructor().newInstance();
                initializer.getClass().getMethod(kind[1]).invoke(initializer);
            }
        }
        return game;
    }

    public static void main(String[] args) throws Exception {
        Class.forName("stubs.host.Host", true, boot()).getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
