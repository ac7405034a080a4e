// Stand-in for Fabric API's Event (not the real class): only the members this project calls.
package net.fabricmc.fabric.api.event;

/** A list of listeners; invoker() calls them all. */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
