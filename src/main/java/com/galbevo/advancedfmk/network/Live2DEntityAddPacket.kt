/*
 * Sends a Live2D entity's inner packet plus its model name and path to the client. CODEC writes
 * the inner packet and then both strings, and the buffer constructor reads them back in that
 * order. On receipt, Handler applies the inner packet on the client thread, finds the entity by
 * the packet's id and sets its model.
 */
package com.galbevo.advancedfmk.network

import com.galbevo.advancedfmk.client.MOD_ID
import com.galbevo.advancedfmk.mmd.entity.Live2DEntity
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2604
import net.minecraft.class_2960
import net.minecraft.class_3231
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

class Live2DEntityAddPacket(
    val packet: class_2604,
    val modelName: String,
    val modelPath: String
) : class_8710
{
    // Reads must match the order in write: inner packet, modelName, modelPath. Swapping the two
    // string reads would mix up name and path.
    constructor(buf: class_9129): this(
        class_2604.field_47896.decode(buf),
        buf.method_19772(),
        buf.method_19772()
    )

    constructor(entity: Live2DEntity, serverEntity: class_3231, modelName: String, modelPath: String): this(
        class_2604(entity, serverEntity),
        modelName,
        modelPath
    )

    override fun method_56479(): class_8710.class_9154<out Live2DEntityAddPacket> {
        return TYPE
    }

    fun write(buf: class_9129) {
        packet.method_55855(buf)
        buf.method_10814(modelName)
        buf.method_10814(modelPath)
    }

    companion object {
        val TYPE: class_8710.class_9154<Live2DEntityAddPacket> = class_8710.class_9154(class_2960.method_60655(MOD_ID, "live2d_entity_add"))
        val CODEC: class_9139<class_9129, Live2DEntityAddPacket> = class_9139.method_56438(
            { obj: Live2DEntityAddPacket, buf: class_9129 -> obj.write(buf) },
            { buf: class_9129 -> Live2DEntityAddPacket(buf) })
    }

    object Handler: ClientPlayNetworking.PlayPayloadHandler<Live2DEntityAddPacket> {
        override fun receive(pk: Live2DEntityAddPacket, ctx: ClientPlayNetworking.Context) {
            val client = ctx.client()
            client.execute {
                pk.packet.method_11178(ctx.player().field_3944)
                val level = client.field_1687!!
                // This runs after the inner packet is applied. The cast throws if no Live2DEntity
                // has this id in the level.
                val entity = level.method_8469(pk.packet.method_11167()) as Live2DEntity
                entity.setModel(pk.modelName, pk.modelPath)
            }
        }
    }
}
