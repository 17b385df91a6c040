// Stand-in for Fabric API's Event: the listeners registered, which the host calls in turn.
package net.fabricmc.fabric.api.event

class Event<T> {
    @JvmField val listeners = ArrayList<T>()
    fun register(listener: T) { listeners.add(listener) }
}
