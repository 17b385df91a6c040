/*
 * Builds synthetic MOC3 buffers in which each 4-byte slot from 0x40 holds its own offset, except
 * 0x44, which points at a canvas block placed right after the table. The tests check a full
 * version 5 parse, a big-endian version 1 parse with null newer groups, and rejection of a wrong
 * magic.
 */
package com.galbevo.advancedfmk.bin.moc3

import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class MOC3InputStreamTest {
    /** Each table slot holds its own offset; the canvas info follows the version's last group. */
    private fun parse(version: Int, order: ByteOrder = ByteOrder.LITTLE_ENDIAN, magic: String = "MOC3"): MOC3Model {
        // The table ends after the last group the version reads: for example, 0x294 + 12 = 0x2A0
        // for version 5, and 0x25C + 8 = 0x264 for version 4.
        val end = if (version >= 5) 0x2A0 else if (version >= 4) 0x264 else 0x1E4
        // The extra 21 bytes hold five floats and one byte.
        val b = ByteBuffer.allocate(end + 21).order(order)
        // Byte 5 is 1 for big-endian, since the parser treats only 0 as little-endian.
        b.put(magic.toByteArray()).put(version.toByte()).put(if (order == ByteOrder.BIG_ENDIAN) 1 else 0)
        for (o in 0x40 until end step 4) b.putInt(o, if (o == 0x44) end else o)
        // Whole-number floats survive the parser's truncation to int.
        listOf(3508f, 1754f, 2480f, 3508f, 4960f).forEachIndexed { i, f -> b.putFloat(end + i * 4, f) }
        // 0x81 tests the unsigned read: 129, not -127.
        b.put(end + 20, 0x81.toByte())
        return MOC3InputStream(ByteArrayInputStream(b.array())).parse()
    }

    private val canvas = MOC3CanvasInfo(3508, 1754, 2480, 3508, 4960, 0x81)

    @Test
    fun readsVersion5() = assertEquals(MOC3Model(
        5, canvas, MOC3ArtMeshKeyformsPointerMap(0x150, 0x154, 0x158),
        MOC3BlendShapeParameterBindingsPointerMap(0x214, 0x218, 0x21C),
        MOC3BlendShapeKeyformBindingsPointerMap(0x220, 0x224, 0x228, 0x22C, 0x230),
        MOC3BlendShapesWarpDeformersPointerMap(0x234, 0x238, 0x23C),
        MOC3BlendShapesArtMeshesPointerMap(0x240, 0x244, 0x248),
        MOC3BlendShapesConstraintsPointerMap(0x250, 0x254, 0x258),
        MOC3BlendShapesConstraintValuesPointerMap(0x25C, 0x260),
        MOC3ArtMeshKeyformsV50PointerMap(0x274, 0x278),
        MOC3BlendShapesPartsPointerMap(0x27C, 0x280, 0x284),
        MOC3BlendShapesRotateDeformersPointerMap(0x288, 0x28C, 0x290),
        MOC3BlendShapesGluePointerMap(0x294, 0x298, 0x29C),
    ), parse(5))

    /**
     * With big-endian order, the same offsets are still read, and every group that needs version 4
     * or 5 is null.
     */
    @Test
    fun readsVersion1BigEndianWithoutNewerMaps() = assertEquals(
        MOC3Model(1, canvas, MOC3ArtMeshKeyformsPointerMap(0x150, 0x154, 0x158), null, null, null, null, null, null, null, null, null, null),
        parse(1, ByteOrder.BIG_ENDIAN)
    )

    @Test
    fun rejectsWrongMagic() {
        // The magic check fails before the version is looked at.
        val e = assertThrows(IllegalArgumentException::class.java) { parse(5, magic = "MOC2") }
        assertTrue(e.message!!.contains("not MOC3"))
    }
}
