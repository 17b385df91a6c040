// Stand-in for Minecraft's RenderSystem: keeps the render state that is set, draws nothing.
package com.mojang.blaze3d.systems

object RenderSystem {
    val shaderTextures = arrayOfNulls<Any>(12)
    val shaderColor = floatArrayOf(1f, 1f, 1f, 1f)
    var blend = false
    var cull = true

    fun setShaderTexture(slot: Int, texture: Any) { shaderTextures[slot] = texture }
    fun setShaderColor(r: Float, g: Float, b: Float, a: Float) { floatArrayOf(r, g, b, a).copyInto(shaderColor) }
    fun enableBlend() { blend = true }
    fun disableBlend() { blend = false }
    fun enableCull() { cull = true }
    fun disableCull() { cull = false }
}
