// Stand-in for Fabric API's payload registry and server networking: payloads travel as codec bytes.
package net.fabricmc.fabric.api.networking.v1

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

object PayloadTypeRegistry {
    @JvmField val codecs = HashMap<class_2960, class_9139<in class_9129, out class_8710>>()
    fun playS2C() = this

    fun <T : class_8710> register(type: class_8710.class_9154<T>, codec: class_9139<in class_9129, T>) {
        // A duplicate id overwrites its codec here, where Fabric API's registry throws.
        codecs[type.id] = codec
    }
}

object ServerPlayNetworking {
    @Suppress("UNCHECKED_CAST")
    fun createS2CPacket(payload: class_8710): class_2596<class_2602> {
        val id = payload.method_56479().id
        val buf = class_9129()
        buf.method_10814(id.toString())
        (PayloadTypeRegistry.playS2C().codecs[id] as class_9139<class_9129, class_8710>).encode(buf, payload)
        return CustomPayloadPacket(buf.array())
    }

    fun send(player: class_3222, payload: class_8710) {
        // The packet goes at once to the one client's listener, with no connection between them.
        createS2CPacket(payload).method_11054(player.client.field_1724!!.field_3944)
    }

    class CustomPayloadPacket(val bytes: ByteArray) : class_2596<class_2602> {
        override fun method_11054(listener: class_2602) = ClientPlayNetworking.receive(bytes)
    }
}
