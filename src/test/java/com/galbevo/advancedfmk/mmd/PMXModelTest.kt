/*
 * Loads a two-face PMX model and two textures, renders it with a known constants buffer, and
 * checks positions, UVs, copied ints and packed normals at a 44-byte stride. A non-PMX file must
 * be rejected.
 */
package com.galbevo.advancedfmk.mmd

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.joml.Matrix3f
import org.joml.Matrix4f
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class PMXModelTest {
    private fun file(name: String) = File(javaClass.getResource("/model/$name")!!.toURI())

    @Test
    fun rendersVertices() {
        // a.pmx: faces 0 1 2 (red 4x4) | 1 3 2 (blue 2x8), stacked into a 4x12 texture
        val m = PMXModel(file("a.pmx"))
        // Pose at byte 0, normal matrix at 64, ints at 100 and 104, and padding 8 at 108, which
        // gives a stride of 44.
        val c = ByteBuffer.allocateDirect(128).order(ByteOrder.nativeOrder())
        // Translate (1, 2, 3) after scale 2 maps (1, 0, 0) to (3, 2, 3) and (1, 1, 2) to (3, 4,
        // 7).
        Matrix4f().translation(1f, 2f, 3f).scale(2f).get(0, c)
        Matrix3f().scale(2f).get(64, c)
        c.putInt(100, 0xA0000).putInt(104, 0xF000F0).putInt(108, 8)
        val d = ByteBuffer.allocate(6 * 44).order(ByteOrder.nativeOrder())
        m.render(d, c)
        // Two faces of three indices each give 6.
        assertEquals(6, m.vertexCount)

        // Face index 1: vertex (1, 0, 0), normal +x, uv (1, 0) in red
        assertEquals(listOf(3f, 2f, 3f, 1f, 0f), listOf(0, 4, 8, 16, 20).map { d.getFloat(44 + it) })
        // Colour is -1, all four bytes 0xFF.
        assertEquals(-1, d.getInt(44 + 12))
        assertEquals(0xA0000, d.getInt(44 + 24))
        assertEquals(0xF000F0, d.getInt(44 + 28))
        // Normalising removes the matrix's scale of 2, so +x packs to 127.
        assertEquals(listOf<Byte>(127, 0, 0, 0), (32..35).map { d.get(44 + it) })

        // Face index 4: vertex (1, 1, 2), normal -z, uv (.5, .5) in blue
        val at = 4 * 44
        // Blue 2x8 at top 4 of 12 maps u .5 to .5*2/4 = .25.
        assertEquals(listOf(3f, 4f, 7f, .25f), listOf(0, 4, 8, 16).map { d.getFloat(at + it) })
        assertEquals(8f / 12, d.getFloat(at + 20), 1e-6f)
        assertEquals(listOf<Byte>(0, 0, -127, 0), (32..35).map { d.get(at + it) })
    }

    @Test
    fun rejectsNonPmx() {
        // A PNG lacks the "PMX " magic.
        val e = assertThrows(IllegalArgumentException::class.java) { PMXModel(file("red.png")) }
        assertTrue(e.message!!.contains("not a PMX file"))
    }
}
