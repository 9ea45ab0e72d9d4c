// Stand-in for Fabric Loader's FabricLoader (host, not shipped with the mod).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ under the working directory, as in a game folder. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
