// Stand-in for the mod loader: weaves every game and mod class with Mixin, through its own service.
package host.loader;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class WeavingClassLoader extends ClassLoader {
    // The JDK's own classes, with jrt: resources, go to the parent too.
    private static final List<String> PARENT_FIRST = List.of("org.spongepowered.", "org.objectweb.asm.", "com.llamalad7.mixinextras.", "host.loader.");
    private IMixinTransformer transformer;

    public WeavingClassLoader(ClassLoader parent) { super(parent); }

    // The quoted values of one key in every META-INF/neoforge.mods.toml on the class path.
    public static List<String> modsToml(String key) {
        List<String> values = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
                try (Scanner toml = new Scanner(url.openStream())) {
                    toml.findAll(key + " = \"(.*)\"").forEach(match -> values.add(match.group(1)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                URL resource = getParent().getResource(name.replace('.', '/') + ".class");
                loaded = PARENT_FIRST.stream().anyMatch(name::startsWith) || resource != null && resource.getProtocol().equals("jrt")
                    ? getParent().loadClass(name)
                    : weave(name, resource);
            }
            return loaded;
        }
    }

    private Class<?> weave(String name, URL resource) throws ClassNotFoundException {
        if (transformer == null) {
            transformer = Service.boot();
        }
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        byte[] bytes;
        // A class with no file is one that Mixin generates itself.
        try (InputStream in = resource == null ? null : resource.openStream()) {
            bytes = in == null ? transformer.generateClass(environment, name)
                : transformer.transformClass(environment, name, in.readAllBytes());
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private final Map<IPropertyKey, Object> properties = new HashMap<>();
        private IConsumer<Phase> phases;

        static IMixinTransformer boot() {
            MixinBootstrap.init();
            modsToml("config").forEach(Mixins::addConfiguration);
            // Always the client side, unlike the game's loader, which sets the side of the
            // distribution actually running.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Service service = (Service) MixinService.getService();
            // Configs added this way apply only from the DEFAULT phase on.
            service.phases.accept(Phase.DEFAULT);
            IMixinTransformer transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
            MixinExtrasBootstrap.init();
            return transformer;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phases = phaseConsumer;
        }

        @Override protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }
        @Override public String getName() { return "zenlafen host"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, ClassLoader.getSystemClassLoader()); }
        @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
        @Override public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
        @Override public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }

        @Override
        public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws IOException {
            ClassNode node = new ClassNode();
            // The transform flag is ignored, so Mixin always gets the class as stored on the class
            // path, while ModLauncher's service applies its transformers first when asked.
            new ClassReader(name).accept(node, readerFlags);
            return node;
        }

        private record Key(String name) implements IPropertyKey {
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
        @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
        @Override public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(getProperty(key), fallback); }
    }
}
