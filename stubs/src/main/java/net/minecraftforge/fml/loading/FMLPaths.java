// Stand-in for Minecraft/Forge (not the real class).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** The game dir is the system property fml.gameDir (default: run, under the working directory). */
    public Path get() { return Path.of(System.getProperty("fml.gameDir", "run")).toAbsolutePath().resolve("config"); }
}
