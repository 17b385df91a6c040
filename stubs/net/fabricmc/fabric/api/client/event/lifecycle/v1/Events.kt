// Stand-in for Fabric API's client entity and tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1297
import net.minecraft.class_310
import net.minecraft.class_638

object ClientEntityEvents {
    fun interface Load {
        fun onLoad(entity: class_1297, world: class_638)
    }

    @JvmField val ENTITY_LOAD = Event<Load>()
}

object ClientTickEvents {
    fun interface EndTick {
        fun onEndTick(client: class_310)
    }

    @JvmField val END_CLIENT_TICK = Event<EndTick>()
}
