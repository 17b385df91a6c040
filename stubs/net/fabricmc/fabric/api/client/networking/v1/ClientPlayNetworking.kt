// Stand-in for Fabric API's client networking: decodes payload bytes and hands them to receivers.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_746
import net.minecraft.class_8710
import net.minecraft.class_9129

object ClientPlayNetworking {
    private val receivers = HashMap<class_2960, PlayPayloadHandler<*>>()

    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    interface Context {
        fun client(): class_310
        fun player(): class_746
    }

    fun <T : class_8710> registerGlobalReceiver(type: class_8710.class_9154<T>, handler: PlayPayloadHandler<T>): Boolean {
        // A second handler for an id replaces the first and true is still returned, where Fabric
        // API keeps the first and returns false.
        receivers[type.id] = handler
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun receive(bytes: ByteArray) {
        val buf = class_9129(bytes)
        val id = class_2960.method_60654(buf.method_19772())
        val payload = PayloadTypeRegistry.playS2C().codecs[id]!!.decode(buf)
        val client = class_310.method_1551()
        (receivers[id] as PlayPayloadHandler<class_8710>).receive(payload, object : Context {
            override fun client() = client
            override fun player() = client.field_1724!!
        })
    }
}
