/*
 * Client entry point that first checks the LWJGL FreeType classes can be loaded, then registers
 * global receivers for three packet types and ties UpdatePacket flushing to the client tick loop.
 */
package com.galbevo.advancedfmk.client

import com.galbevo.advancedfmk.network.Live2DEntityAddPacket
import com.galbevo.advancedfmk.network.TestEntityAddPacket
import com.galbevo.advancedfmk.network.UpdatePacket
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import org.lwjgl.util.freetype.FT_Color

const val MOD_ID = "advancedfmk"

class AdvancedFrameworkFontEngineClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Resolving this literal throws NoClassDefFoundError when LWJGL FreeType is absent.
        val colorClass = FT_Color::class
        // Printing uses the resolved class, so the check above runs at startup.
        println(colorClass)
        ClientPlayNetworking.registerGlobalReceiver(Live2DEntityAddPacket.TYPE, Live2DEntityAddPacket.Handler)
        ClientPlayNetworking.registerGlobalReceiver(TestEntityAddPacket.TYPE, TestEntityAddPacket.Handler)
        ClientPlayNetworking.registerGlobalReceiver(UpdatePacket.TYPE, UpdatePacket.Handler)
        // Calls UpdatePacket.flush once at the end of every client tick.
        ClientTickEvents.END_CLIENT_TICK.register { UpdatePacket.flush() }
    }
}
