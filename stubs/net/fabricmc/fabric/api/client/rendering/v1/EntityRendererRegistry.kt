// Stand-in for Fabric API's entity renderer registry: the renderer provider of each entity type.
package net.fabricmc.fabric.api.client.rendering.v1

import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_5617

object EntityRendererRegistry {
    @JvmField val providers = LinkedHashMap<class_1299<*>, class_5617<*>>()

    fun <E : class_1297> register(type: class_1299<out E>, provider: class_5617<E>) { providers[type] = provider }
}
