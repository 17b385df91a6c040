/*
 * Common mod entry point. It registers the mod's entity types first, and then the three
 * server-to-client payload types with their codecs. Once this has run, either side can encode and
 * decode those payloads.
 */
package com.galbevo.advancedfmk

import com.galbevo.advancedfmk.mmd.entity.Entities
import com.galbevo.advancedfmk.network.Live2DEntityAddPacket
import com.galbevo.advancedfmk.network.TestEntityAddPacket
import com.galbevo.advancedfmk.network.UpdatePacket
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry

class AdvancedFrameworkFontEngine : ModInitializer {
    override fun onInitialize() {
        Entities.register()
        PayloadTypeRegistry.playS2C().register(Live2DEntityAddPacket.TYPE, Live2DEntityAddPacket.CODEC)
        PayloadTypeRegistry.playS2C().register(TestEntityAddPacket.TYPE, TestEntityAddPacket.CODEC)
        PayloadTypeRegistry.playS2C().register(UpdatePacket.TYPE, UpdatePacket.CODEC)
    }
}
