/*
 * Reads the mod's common toggles once, from a JSON file in the config folder, and first writes
 * that file with every toggle on if it is absent. ConfigFile parses the file through Gson into a
 * CommonConfiguration, which callers get from getCommonConfig and read field by field.
 */
package com.zenlafen.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The toggles of config/zenlafen-common.json, written with the defaults when missing.
 */
public class CommonConfiguration {
    /**
     * Built when the class is first used, so an IO failure at that point arrives wrapped in
     * ExceptionInInitializerError.
     */
    public static final ConfigFile config = new ConfigFile(FMLPaths.CONFIGDIR.get().resolve("zenlafen-common.json"));

    public boolean enableItemSmoothing = true;
    public boolean enableSkySmoothing = true;
    public boolean enableLivingEntitySmoothing = true;
    public boolean enableMinecartSmoothing = true;
    public boolean enableLivingEntityLagAdjustedMovement = true;

    public static final class ConfigFile {
        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

        private final CommonConfiguration common;

        public ConfigFile(Path file) {
            try {
                if (Files.notExists(file)) {
                    Files.createDirectories(file.getParent());
                    Files.writeString(file, GSON.toJson(new CommonConfiguration()));
                }
                // Gson builds the object through its no-argument constructor, so a key absent from
                // the file keeps its default of true.
                this.common = GSON.fromJson(Files.readString(file), CommonConfiguration.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public CommonConfiguration getCommonConfig() {
            return this.common;
        }
    }
}
