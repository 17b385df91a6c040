/*
 * Carries a model path for an entity id from the server to clients, where it waits in a shared map
 * until the matching TestEntity exists. The handler only records the path. The path is applied
 * either when the entity loads, through the listener registered at companion initialisation, or
 * when flush is called. In both cases the map entry is removed once applied. A later packet for
 * the same id overwrites a pending one.
 */
package com.galbevo.advancedfmk.network

import com.galbevo.advancedfmk.client.MOD_ID
import com.galbevo.advancedfmk.mmd.entity.TestEntity
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap
import net.fabricmc.api.EnvType
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1297
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_638
import net.minecraft.class_8710
import net.minecraft.class_9139

class UpdatePacket(private val id: Int, private val path: String) : class_8710 {
    fun write(buf: class_2540) {
        buf.method_53002(id)
        buf.method_10814(path)
    }

    constructor(buf: class_2540) : this(buf.readInt(), buf.method_19772())

    override fun method_56479(): class_8710.class_9154<out class_8710> = TYPE

    companion object {
        // Model paths received for entity ids, applied once the entity is present on the client
        private val map = Int2ObjectOpenHashMap<String>()
        val TYPE: class_8710.class_9154<UpdatePacket> =
            class_8710.class_9154(class_2960(MOD_ID, "update"))

        val CODEC: class_9139<class_2540, UpdatePacket> = class_9139.method_56438(
            UpdatePacket::write,
            ::UpdatePacket
        )

        init {
            // The load listener is registered only in a client environment, and only when the
            // companion object is first initialised.
            if (FabricLoader.getInstance().environmentType == EnvType.CLIENT) {
                ClientEntityEvents.ENTITY_LOAD.register { ent: class_1297, _: class_638 ->
                    if (ent is TestEntity) {
                        if (map.containsKey(ent.method_5628())) {
                            // Applying the path on load covers paths that arrived before the
                            // entity existed on this client.
                            ent.setModel(map[ent.method_5628()])
                            map.remove(ent.method_5628())
                        }
                    }
                }
            }
        }

        fun flush() {
            val level = class_310.method_1551().field_1687
            if (level != null) {
                // Entries whose id resolves to no entity, or to something other than a TestEntity,
                // stay queued for a later flush or load event.
                val entries = map.int2ObjectEntrySet().iterator()
                while (entries.hasNext()) {
                    val entry = entries.next()
                    val entity = level.method_8469(entry.intKey)
                    if(entity is TestEntity) {
                        entity.setModel(entry.value)
                        // Removal goes through the iterator so the walk over the map can continue.
                        entries.remove()
                    }
                }
            }
        }

        /**
         * Sends to every player in the entity's level; a null path goes out as an empty string.
         */
        fun send(entity: TestEntity, path: String?) {
            for (p in entity.method_37908().method_18456()) {
                ServerPlayNetworking.send(p as class_3222, UpdatePacket(entity.method_5628(), path ?: ""))
            }
        }
    }

    object Handler : ClientPlayNetworking.PlayPayloadHandler<UpdatePacket> {
        override fun receive(pk: UpdatePacket, context: ClientPlayNetworking.Context) {
            // The path is not applied here, so nothing changes until flush runs or the entity
            // loads.
            map[pk.id] = pk.path
        }
    }
}
