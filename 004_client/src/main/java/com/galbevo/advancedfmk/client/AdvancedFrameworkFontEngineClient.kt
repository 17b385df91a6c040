package com.galbevo.advancedfmk.client

import net.fabricmc.api.ClientModInitializer
import org.lwjgl.util.freetype.FT_Color

class AdvancedFrameworkFontEngineClient : ClientModInitializer {
    override fun onInitializeClient() {
        // Resolving this literal throws NoClassDefFoundError when LWJGL FreeType is absent.
        val colorClass = FT_Color::class
        println(colorClass)
    }
}
