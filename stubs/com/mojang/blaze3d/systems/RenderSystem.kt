// Stand-in for Minecraft's RenderSystem: keeps the render state that is set, draws nothing.
package com.mojang.blaze3d.systems

object RenderSystem {
    @JvmField val shaderTextures = arrayOfNulls<Any>(12)
    @JvmField val shaderColor = floatArrayOf(1f, 1f, 1f, 1f)
    @JvmField var blend = false
    @JvmField var cull = true

    @JvmStatic fun setShaderTexture(slot: Int, texture: Any) { shaderTextures[slot] = texture }
    @JvmStatic fun setShaderColor(r: Float, g: Float, b: Float, a: Float) { floatArrayOf(r, g, b, a).copyInto(shaderColor) }
    @JvmStatic fun enableBlend() { blend = true }
    @JvmStatic fun disableBlend() { blend = false }
    @JvmStatic fun enableCull() { cull = true }
    @JvmStatic fun disableCull() { cull = false }
}
