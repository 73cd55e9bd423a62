// Stand-in for FML's FMLEnvironment: production when -Dfml.production=true.
package net.neoforged.fml.loading;

public class FMLEnvironment {
    public static boolean isProduction() { return Boolean.getBoolean("fml.production"); }
}
