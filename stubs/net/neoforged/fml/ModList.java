// Stand-in for FML's ModList: the mods whose mods.toml is on the class path.
package net.neoforged.fml;

import host.loader.WeavingClassLoader;

public class ModList {
    public static ModList get() { return new ModList(); }
    public boolean isLoaded(String modId) { return WeavingClassLoader.modsToml("modId").contains(modId); }
}
