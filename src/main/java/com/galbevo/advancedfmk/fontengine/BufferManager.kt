/*
 * Keeps one ARGB colour, set by updateBufferColor. renderText begins the tesselator's buffer as
 * quads, lets the caller's draw write vertices into it with the graphics pose, then applies the
 * colour as shader tint and draws the ended buffer with blending on.
 */
package com.galbevo.advancedfmk.fontengine

import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.class_286
import net.minecraft.class_287
import net.minecraft.class_289
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_332
import net.minecraft.class_4587

/** Collects text quads in the tesselator's buffer and draws them, tinted by the kept colour. */
object BufferManager {
    /**
     * -1 is 0xFFFFFFFF, so the tint is opaque white (1, 1, 1, 1) until a colour is set.
     */
    private var colour = -1

    fun updateBufferColor(argb: Int) { colour = argb }

    fun renderText(draw: (class_287, class_4587) -> Unit, graphics: class_332, partialTick: Float) {
        val buffer = class_289.method_1348().method_1349()
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576)
        draw(buffer, graphics.method_51448())
        // For example, 0x80FF0000 gives r 1, g 0, b 0 and a 128/255. ushr keeps alpha positive,
        // where shr would sign-extend it.
        RenderSystem.setShaderColor(
            (colour shr 16 and 255) / 255f, (colour shr 8 and 255) / 255f, (colour and 255) / 255f, (colour ushr 24) / 255f
        )
        // Blending is not turned off again here.
        RenderSystem.enableBlend()
        class_286.method_43433(buffer.method_1326())
    }
}
