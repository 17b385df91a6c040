/*
 * Reads a whole MOC3 stream into memory and checks its magic and version. It picks the byte order
 * from byte 5, then reads the canvas info through the pointer stored at 0x44. Fixed-offset groups
 * of section pointers are read into a MOC3Model, and a group newer than the file's version is left
 * null.
 */
package com.galbevo.advancedfmk.bin.moc3

import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MOC3InputStream(private val stream: InputStream) {
    fun parse(): MOC3Model {
        // Every later read uses an absolute index, so the buffer's position never matters;
        // ByteBuffer starts out big-endian.
        val buf = ByteBuffer.wrap(stream.readAllBytes())
        // copyOf pads a stream shorter than four bytes with zeros, so short input fails this
        // require instead of throwing an index error.
        require(String(buf.array().copyOf(4)) == "MOC3") { "Stream is not MOC3" }
        // Masking reads the byte as unsigned, so a byte of 0x81 gives 129 and is rejected rather
        // than read as -127.
        val version = buf.get(4).toInt() and 0xFF
        require(version in 1..5) { "Unknown MOC3 version $version" }
        // Only a zero byte switches to little-endian; any other value keeps big-endian. This must
        // happen before any multi-byte read below.
        if (buf.get(5).toInt() == 0) buf.order(ByteOrder.LITTLE_ENDIAN)

        // c is the canvas block's offset. Its five floats are truncated to ints (3508f gives
        // 3508), followed by one unsigned byte at c + 20.
        val c = buf.getInt(0x44)
        val f = IntArray(5) { buf.getFloat(c + it * 4).toInt() }
        val canvas = MOC3CanvasInfo(f[0], f[1], f[2], f[3], f[4], buf.get(c + 20).toInt() and 0xFF)

        // n offsets from at, or null if the file predates version since
        fun ints(at: Int, n: Int, since: Int = 1) =
            if (version < since) null else IntArray(n) { buf.getInt(at + it * 4) }
        // This group is read from version 1 on, so the !! cannot fail here. ints(at, n) reads n
        // ints four bytes apart; for example, ints(0x220, 5, 4) reads 0x220 through 0x230.
        val a = ints(0x150, 3)!!
        // Groups with since 4 are null for versions 1 to 3, and groups with since 5 are null for
        // versions 1 to 4.
        return MOC3Model(
            version, canvas, MOC3ArtMeshKeyformsPointerMap(a[0], a[1], a[2]),
            ints(0x214, 3, 4)?.let { MOC3BlendShapeParameterBindingsPointerMap(it[0], it[1], it[2]) },
            ints(0x220, 5, 4)?.let { MOC3BlendShapeKeyformBindingsPointerMap(it[0], it[1], it[2], it[3], it[4]) },
            ints(0x234, 3, 4)?.let { MOC3BlendShapesWarpDeformersPointerMap(it[0], it[1], it[2]) },
            ints(0x240, 3, 4)?.let { MOC3BlendShapesArtMeshesPointerMap(it[0], it[1], it[2]) },
            ints(0x250, 3, 4)?.let { MOC3BlendShapesConstraintsPointerMap(it[0], it[1], it[2]) },
            ints(0x25C, 2, 4)?.let { MOC3BlendShapesConstraintValuesPointerMap(it[0], it[1]) },
            ints(0x274, 2, 5)?.let { MOC3ArtMeshKeyformsV50PointerMap(it[0], it[1]) },
            ints(0x27C, 3, 5)?.let { MOC3BlendShapesPartsPointerMap(it[0], it[1], it[2]) },
            ints(0x288, 3, 5)?.let { MOC3BlendShapesRotateDeformersPointerMap(it[0], it[1], it[2]) },
            ints(0x294, 3, 5)?.let { MOC3BlendShapesGluePointerMap(it[0], it[1], it[2]) },
        )
    }
}
