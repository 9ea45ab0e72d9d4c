// Stand-in for Fabric Loader's ClientModInitializer (host, not shipped with the mod): a client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
