/*
 * Wraps a standard entity spawn packet together with a model path, so a client creates the entity
 * and loads its model from one message. The client handler applies the spawn first and then looks
 * up the new entity by its id.
 */
package com.galbevo.advancedfmk.network

import com.galbevo.advancedfmk.client.MOD_ID
import com.galbevo.advancedfmk.mmd.entity.TestEntity
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2604
import net.minecraft.class_2960
import net.minecraft.class_3231
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

class TestEntityAddPacket(val packet: class_2604, val path: String) : class_8710 {
    override fun method_56479(): class_8710.class_9154<out TestEntityAddPacket> = TYPE

    /**
     * Field order here must match the buffer constructor: spawn data first, then the path string.
     */
    fun write(buf: class_9129) {
        packet.method_55855(buf)
        buf.method_10814(path)
    }

    constructor(buf: class_9129) : this(class_2604.field_47896.decode(buf), buf.method_19772())
    constructor(entity: TestEntity, serverEntity: class_3231, path: String) : this(class_2604(entity, serverEntity), path)

    companion object {
        val TYPE: class_8710.class_9154<TestEntityAddPacket> =
            class_8710.class_9154(class_2960(MOD_ID, "test_entity_add"))

        val CODEC: class_9139<class_9129, TestEntityAddPacket> = class_9139.method_56438(
            TestEntityAddPacket::write,
            ::TestEntityAddPacket
        )
    }

    object Handler : ClientPlayNetworking.PlayPayloadHandler<TestEntityAddPacket> {
        override fun receive(pk: TestEntityAddPacket, context: ClientPlayNetworking.Context) {
            // Both steps are handed to the client's executor, so spawning and model loading run
            // there rather than on the handler's calling thread.
            context.client().execute {
                pk.packet.method_11178(context.player().field_3944)
                // Expects the entity just spawned under that id to be a TestEntity in the current
                // level; the !! and the cast throw if it is missing or of another type.
                val te = context.client().field_1687!!.method_8469(pk.packet.method_11167()) as TestEntity
                te.setModel(pk.path)
            }
        }
    }
}
