// Stand-in for Sodium's builder: writes each staged vertex through the original one when it ends.
package me.jellysquid.mods.sodium.client.render.vertex.buffer

import net.minecraft.class_287
import net.minecraft.class_4588
import org.joml.Matrix4f

/**
 * Stages one vertex's position, colour, UV and light, and replays them through the wrapped builder
 * when the vertex ends.
 */
open class SodiumBufferBuilder(@JvmField val originalBufferBuilder: class_287) : class_4588 {
    private val matrix = Matrix4f()
    private val vertex = FloatArray(9)
    private var light = 0

    override fun method_22918(matrix: Matrix4f, x: Float, y: Float, z: Float) = apply { this.matrix.set(matrix); floatArrayOf(x, y, z).copyInto(vertex) }
    override fun method_22915(r: Float, g: Float, b: Float, a: Float) = apply { floatArrayOf(r, g, b, a).copyInto(vertex, 3) }
    override fun method_22913(u: Float, v: Float) = apply { vertex[7] = u; vertex[8] = v }
    override fun method_60803(light: Int) = apply { this.light = light }

    override fun method_1344() {
        originalBufferBuilder.method_22918(matrix, vertex[0], vertex[1], vertex[2]).method_22915(vertex[3], vertex[4], vertex[5], vertex[6])
            .method_22913(vertex[7], vertex[8]).method_60803(light).method_1344()
    }
}
