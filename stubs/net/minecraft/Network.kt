// Stand-in for Minecraft's packets, byte buffers, stream codecs and payloads (intermediary names).
package net.minecraft

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

interface class_2602

interface class_2596<T> {
    fun method_11054(listener: T)
}

interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(val id: class_2960)
}

/**
 * Reads come only from the bytes given here and writes go to a separate stream, so nothing written
 * can be read back, unlike Minecraft's buffer, which keeps one store for both.
 */
open class class_2540(bytes: ByteArray = ByteArray(0)) {
    private val out = ByteArrayOutputStream()
    private val writer = DataOutputStream(out)
    private val reader = DataInputStream(ByteArrayInputStream(bytes))

    fun array(): ByteArray = out.toByteArray()
    fun method_53002(value: Int): class_2540 = apply { writer.writeInt(value) }
    fun readInt() = reader.readInt()
    fun writeDouble(value: Double): class_2540 = apply { writer.writeDouble(value) }
    fun readDouble() = reader.readDouble()
    /**
     * Strings go out as modified UTF-8 with a two-byte length, where Minecraft writes a VarInt
     * length and checks a maximum.
     */
    fun method_10814(value: String): class_2540 = apply { writer.writeUTF(value) }
    fun method_19772(): String = reader.readUTF()
}

open class class_9129(bytes: ByteArray = ByteArray(0)) : class_2540(bytes)

interface class_9139<B, V> {
    fun decode(buf: B): V
    fun encode(buf: B, value: V)

    companion object {
        @JvmStatic fun <B, V> method_56438(encoder: (V, B) -> Unit, decoder: (B) -> V) = object : class_9139<B, V> {
            override fun decode(buf: B) = decoder(buf)
            override fun encode(buf: B, value: V) = encoder(value, buf)
        }
    }
}

/** Add-entity packet: id, type, position and yaw; handled, it adds a new entity of that type. */
class class_2604 private constructor(private val id: Int, private val type: String, private val at: DoubleArray) : class_2596<class_2602> {
    constructor(entity: class_1297) : this(entity.method_5628(), class_7923.field_41177.method_10221(entity.type).toString(),
        doubleArrayOf(entity.x, entity.y, entity.z, entity.yaw.toDouble()))

    constructor(entity: class_1297, serverEntity: class_3231) : this(entity)

    fun method_11167() = id

    fun method_55855(buf: class_9129) {
        buf.method_53002(id).method_10814(type)
        at.forEach { buf.writeDouble(it) }
    }

    override fun method_11054(listener: class_2602) = method_11178(listener)

    fun method_11178(listener: class_2602) {
        val level = (listener as class_634).level
        val entity = class_7923.field_41177.method_10223(class_2960.method_60654(type))!!.method_5883(level)
        entity.method_5838(id)
        entity.x = at[0]; entity.y = at[1]; entity.z = at[2]; entity.yaw = at[3].toFloat()
        level.method_8649(entity)
    }

    companion object {
        @JvmField val field_47896: class_9139<class_9129, class_2604> = class_9139.method_56438(
            { packet: class_2604, buf: class_9129 -> packet.method_55855(buf) },
            { buf: class_9129 -> class_2604(buf.readInt(), buf.method_19772(), DoubleArray(4) { buf.readDouble() }) })
    }
}
