/*
 * Parses a PMX file's header, vertices, face indices, texture paths and materials, and skips the
 * fields it does not use. Each distinct material texture is stacked into one atlas image
 * registered under an id built from the file name, and per-face UVs are remapped into it. render
 * then writes one vertex per face index, transformed by matrices and ints read from a constants
 * buffer.
 */
package com.galbevo.advancedfmk.mmd

import com.galbevo.advancedfmk.client.MOD_ID
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_2960
import net.minecraft.class_310
import org.joml.Matrix3f
import org.joml.Matrix4f
import org.joml.Vector3f

/** A PMX 2.0/2.1 model in its rest pose: triangles, one vertex per face index, over one texture. */
class PMXModel(file: File) {
    /**
     * TestEntityRenderer uses this id as the entity's texture.
     */
    class TextureManager(val id: class_2960)

    val textureManager: TextureManager
    /**
     * This counts face indices rather than model vertices, because render emits one vertex per
     * index.
     */
    val vertexCount: Int
    private val faces: IntArray
    private val vertices: FloatArray // 6 per vertex: position, normal
    private val uvs: FloatArray // per face index, mapped into the stacked texture

    init {
        val bytes = file.readBytes()
        // The magic has a trailing space; position 8 skips it and the 4-byte version.
        require(String(bytes.copyOf(4)) == "PMX ") { "$file is not a PMX file" }
        val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).position(8)
        // Globals are a count byte followed by that many bytes. g[0] picks the text encoding, g[1]
        // counts 16-byte extra UV vectors per vertex, g[2] is the face index width, g[3] is the
        // texture index width, and g[5] is the index width inside the weight blocks.
        val g = ByteArray(b.get().toInt()).also { b.get(it) }.map { it.toInt() }
        fun text() = String(ByteArray(b.int).also { b.get(it) }, if (g[0] == 0) Charsets.UTF_16LE else Charsets.UTF_8)
        fun skip(n: Int) = b.position(b.position() + n)
        // Widths 1 and 2 are read signed, and any other width reads 4 bytes.
        fun index(size: Int) = when (size) { 1 -> b.get().toInt(); 2 -> b.short.toInt(); else -> b.int }
        // Four header texts are read and dropped.
        repeat(4) { text() }

        val n = b.int
        vertices = FloatArray(n * 6)
        val uv = FloatArray(n * 2)
        for (i in 0..<n) {
            for (k in 0..5) vertices[i * 6 + k] = b.float
            uv[i * 2] = b.float
            uv[i * 2 + 1] = b.float
            // After the extra UVs come the weight data and a 4-byte edge scale. For example, type
            // 1 with 2-byte indices skips 4 + 2*2 + 4 + 4 = 16 bytes after the type byte.
            skip(16 * g[1])
            // Weights by type (BDEF1, BDEF2, BDEF4/QDEF, SDEF), then edge scale
            skip(4 + when (b.get().toInt()) { 0 -> g[5]; 1 -> 2 * g[5] + 4; 3 -> 2 * g[5] + 40; else -> 4 * g[5] + 16 })
        }
        // Masking undoes the signed read: byte 0xFF becomes 255, and a 2-byte index is masked with
        // 0xFFFF. 4-byte indices are kept as they are.
        faces = IntArray(b.int) { index(g[2]).let { if (g[2] < 4) it and (1 shl 8 * g[2]) - 1 else it } }
        vertexCount = faces.size

        val dir = file.absoluteFile.parentFile
        // Paths are relative to the model's folder, with backslashes turned into slashes.
        val paths = List(b.int) { File(dir, text().replace('\\', '/')) }
        val materials = List(b.int) {
            // Two texts and a fixed 65-byte block are skipped, then the texture index is read. A
            // second index and one byte follow; a zero flag byte is followed by an index, any
            // other by one byte; a memo text follows. The face-index count is last.
            text(); text(); skip(65)
            val texture = index(g[3])
            index(g[3]); skip(1)
            if (b.get().toInt() == 0) index(g[3]) else skip(1)
            text()
            // Each material is a pair of its texture index and the number of consecutive face
            // indices it covers.
            texture to b.int
        }

        // Each texture once, stacked vertically; none is a white square
        val images = materials.map { it.first }.distinct().associateWith { t ->
            paths.getOrNull(t)?.let { it.inputStream().use(class_1011::method_4309) }
                ?: class_1011(4, 4, false).apply { for (x in 0..3) for (y in 0..3) method_4305(x, y, -1) }
        }
        // The atlas is as wide as the widest image and as tall as all images together, at least
        // 1x1. For example, red 4x4 over blue 2x8 gives 4x12.
        val w = images.values.maxOfOrNull { it.method_4307() } ?: 1
        val h = images.values.sumOf { it.method_4323() }.coerceAtLeast(1)
        val atlas = class_1011(w, h, false)
        val top = HashMap<Int, Int>()
        var y = 0
        // associateWith keeps first-use order, so textures stack top-down in the order materials
        // first name them.
        for ((t, img) in images) {
            top[t] = y
            for (i in 0..<img.method_4307()) for (j in 0..<img.method_4323())
                atlas.method_4305(i, y + j, img.method_4315(i, j))
            y += img.method_4323()
        }
        uvs = FloatArray(faces.size * 2)
        var f = 0
        // Materials claim consecutive face indices in order; minOf stops counts past the end from
        // overrunning uvs.
        for ((t, count) in materials) {
            val img = images.getValue(t)
            for (i in f..<minOf(f + count, faces.size)) {
                // Blue 2x8 placed at top 4 of a 4x12 atlas maps uv (.5, .5) to u .5*2/4 = .25 and
                // v (4 + .5*8)/12 = 8/12.
                uvs[i * 2] = uv[faces[i] * 2] * img.method_4307() / w
                uvs[i * 2 + 1] = (top.getValue(t) + uv[faces[i] * 2 + 1] * img.method_4323()) / h
            }
            f += count
        }

        // Characters outside a-z, 0-9 and _./- become underscores after lowercasing, so "B.pmx"
        // becomes "b.pmx".
        val id = class_2960.method_60655(MOD_ID, file.name.lowercase().replace(Regex("[^a-z0-9_./-]"), "_"))
        class_310.method_1551().method_1531().method_4616(id, class_1043(atlas))
        textureManager = TextureManager(id)
    }

    fun updateAnimation() {
        // No motion is loaded and no physics run, so the model stays in its rest pose.
    }

    /** [vertexCount] entity-format vertices from byte 0 of [dst]; [constants] as EntityRenderWrapper fills it. */
    fun render(dst: ByteBuffer, constants: ByteBuffer) {
        // The pose is 4x4 from byte 0 and the normal matrix 3x3 from byte 64. Ints at 100 and 104
        // are copied into every vertex, and the int at 108 pads the 36-byte vertex.
        val pose = Matrix4f().set(0, constants)
        val normal = Matrix3f().set(64, constants)
        // Padding 8 gives a 44-byte stride; dst must hold vertexCount times stride bytes.
        val stride = 36 + constants.getInt(108)
        val p = Vector3f()
        val n = Vector3f()
        for (i in faces.indices) {
            val v = faces[i] * 6
            val at = i * stride
            pose.transformPosition(vertices[v], vertices[v + 1], vertices[v + 2], p)
            // Scaling the unit normal by 127 keeps each component within a byte: -z gives -127.
            normal.transform(vertices[v + 3], vertices[v + 4], vertices[v + 5], n).normalize().mul(127f)
            // Absolute puts leave dst's position unchanged and leave padding bytes unwritten. The
            // layout is position at 0, int -1 at 12, UV at 16, the two copied ints at 24 and 28,
            // and the normal bytes at 32 to 35.
            dst.putFloat(at, p.x).putFloat(at + 4, p.y).putFloat(at + 8, p.z).putInt(at + 12, -1)
                .putFloat(at + 16, uvs[i * 2]).putFloat(at + 20, uvs[i * 2 + 1])
                .putInt(at + 24, constants.getInt(100)).putInt(at + 28, constants.getInt(104))
                .put(at + 32, n.x.toInt().toByte()).put(at + 33, n.y.toInt().toByte())
                .put(at + 34, n.z.toInt().toByte()).put(at + 35, 0)
        }
    }
}
