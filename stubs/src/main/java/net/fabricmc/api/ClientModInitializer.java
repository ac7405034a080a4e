// Stand-in for the Fabric loader's ClientModInitializer (not the real class): only the members this project calls.
package net.fabricmc.api;

/** A mod's client entrypoint, named under "client" in its fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
