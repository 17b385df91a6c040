// Stand-in for Minecraft (intermediary names): ids, registries, entities, NBT, levels, the client.
package net.minecraft

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
        @JvmStatic fun method_60656(path: String) = class_2960("minecraft", path)
        /**
         * A string without a colon throws here and no characters are checked. Minecraft's parser
         * gives the minecraft namespace and rejects invalid ids.
         */
        @JvmStatic fun method_60654(id: String) = id.split(":").let { class_2960(it[0], it[1]) }
    }
}

class class_2378<T> {
    @JvmField val entries = LinkedHashMap<class_2960, T>()
    /**
     * An unregistered value throws NoSuchElementException here, where Minecraft's registry returns
     * null.
     */
    fun method_10221(value: T) = entries.keys.first { entries[it] === value }
    fun method_10223(id: class_2960): T? = entries[id]

    companion object {
        @JvmStatic fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, value: T): T {
            // A duplicate id overwrites the entry here. Minecraft's registry refuses a duplicate
            // id, and any registration once it is frozen.
            registry.entries[id] = value
            return value
        }
    }
}

object class_7923 {
    @JvmField val field_41177 = class_2378<class_1299<*>>()
}

enum class class_1311 { field_17715 }

fun interface class_4049<T : class_1297> {
    fun create(type: class_1299<T>, level: class_1937): T
}

class class_1299<T : class_1297>(private val factory: class_4049<T>) {
    fun method_5883(level: class_1937): T = factory.create(this, level)

    class class_1300<T : class_1297>(private val factory: class_4049<T>) {
        fun method_5905(name: String) = class_1299(factory)

        companion object {
            @JvmStatic fun <T : class_1297> method_5903(factory: class_4049<T>, category: class_1311) = class_1300(factory)
        }
    }
}

class class_2945 {
    class class_9222
}

class class_2487 {
    @JvmField val values = LinkedHashMap<String, String>()
    fun method_10558(key: String) = values[key] ?: ""
    fun method_10582(key: String, value: String) { values[key] = value }
    override fun toString() = values.toString()
}

class class_3231(entity: class_1297)

abstract class class_1297(@JvmField val type: class_1299<*>, private var level: class_1937) {
    private var id = ++lastId
    @JvmField var x = 0.0
    @JvmField var y = 0.0
    @JvmField var z = 0.0
    @JvmField var yaw = 0f

    init { method_5693(class_2945.class_9222()) }

    fun method_5628() = id
    fun method_5838(id: Int) { this.id = id }
    fun method_37908() = level

    abstract fun method_5693(builder: class_2945.class_9222)
    abstract fun method_5749(compound: class_2487)
    abstract fun method_5652(compound: class_2487)
    open fun method_18002(serverEntity: class_3231): class_2596<class_2602> = class_2604(this, serverEntity)

    fun method_5647(compound: class_2487) = compound.apply {
        method_10582("id", class_7923.field_41177.method_10221(type).toString())
        method_5652(this)
    }

    fun method_5651(compound: class_2487) = method_5749(compound)

    companion object {
        private var lastId = 0
    }
}

class class_3222(@JvmField val client: class_310)

open class class_1937 {
    @JvmField val entities = LinkedHashMap<Int, class_1297>()
    @JvmField val players = ArrayList<class_3222>()
    fun method_18456(): List<class_3222> = players
    fun method_8469(id: Int): class_1297? = entities[id]
    open fun method_8649(entity: class_1297) {
        entities[entity.method_5628()] = entity
    }
}

class class_638 : class_1937() {
    override fun method_8649(entity: class_1297) {
        super.method_8649(entity)
        ClientEntityEvents.ENTITY_LOAD.listeners.forEach { it.onLoad(entity, this) }
    }
}

class class_634(@JvmField val level: class_638) : class_2602

class class_746(@JvmField val field_3944: class_634)

class class_310 {
    @JvmField var field_1687: class_638? = null
    @JvmField var field_1724: class_746? = null
    private val tasks = ArrayList<Runnable>()
    private val mainTarget = class_276(1920, 1080)
    private val textures = class_1060()

    fun execute(task: Runnable) { tasks.add(task) }
    fun method_1522() = mainTarget
    fun method_1531() = textures

    /** One client tick: the queued tasks, then the end-of-tick listeners. */
    fun method_1574() {
        val run = ArrayList(tasks)
        tasks.clear()
        for (task in run) {
            try { task.run() } catch (e: Exception) { println("Error executing task on Client: $e") }
        }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(this) }
    }

    companion object {
        private val instance = class_310()
        @JvmStatic fun method_1551() = instance
    }
}
