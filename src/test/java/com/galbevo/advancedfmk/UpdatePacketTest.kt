/*
 * Runs both entrypoints on the stub host, then wires a client world, a player on a connection
 * built from it, and a server player for that client. The test sets a model on a server-side
 * TestEntity before its add packet is handled, and checks that the entity created on the client
 * carries the model.
 */
package com.galbevo.advancedfmk

import com.galbevo.advancedfmk.client.AdvancedFrameworkFontEngineClient
import com.galbevo.advancedfmk.mmd.entity.TestEntity
import net.minecraft.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** An update that reaches the client before its entity, on the host stand-in without mixins. */
class UpdatePacketTest {
    companion object {
        private val server = class_1937()
        private val client = class_310.method_1551()

        /**
         * Runs once before the tests. The client world must be set before the player, whose
         * connection is built from it.
         */
        init {
            AdvancedFrameworkFontEngine().onInitialize()
            AdvancedFrameworkFontEngineClient().onInitializeClient()
            client.field_1687 = class_638()
            client.field_1724 = class_746(class_634(client.field_1687!!))
            server.players.add(class_3222(client))
        }

        /**
         * The entity type is looked up by id in the registry and created in the server world. The
         * caller's T is not checked, so a wrong T fails only where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> spawn(type: String) =
            class_7923.field_41177.method_10223(class_2960("advancedfmk", type))!!.method_5883(server) as T
    }

    @Test
    fun updateBeforeTheEntityReachesTheClientAppliesWhenAdded() {
        val test = spawn<TestEntity>("test_entity")
        // The model is set before the client knows the entity.
        test.updateModel("src/test/resources/model/b.pmx")
        // Handling the add packet on the client's connection creates the entity in the client
        // world.
        class_2604(test).method_11178(client.field_1724!!.field_3944)
        val added = client.field_1687!!.method_8469(test.method_5628()) as TestEntity
        // 3 is b.pmx's face index count.
        assertEquals(3, added.wrap!!.model.vertexCount)
    }
}
