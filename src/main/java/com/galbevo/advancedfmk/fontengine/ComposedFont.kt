/*
 * Loads two TrueType fonts from the mod's resources into FreeType faces once, at construction.
 * drawWrapText then rasterises each code point with the first face that maps it and advances a
 * pen, wrapping to a new line at width. For each non-zero bitmap pixel it emits a 1x1 quad, with
 * alpha scaled by coverage.
 */
package com.galbevo.advancedfmk.fontengine

import java.nio.ByteBuffer
import net.minecraft.class_4587
import net.minecraft.class_4588
import org.joml.Vector4f
import org.lwjgl.system.MemoryStack
import org.lwjgl.util.freetype.FT_Face
import org.lwjgl.util.freetype.FreeType.*

/** The mod's fonts, composed: each character is drawn by the first font that has a glyph for it. */
class ComposedFont() {
    // FreeType memory faces read from these buffers in place, so the buffers must outlive the
    // faces.
    private val data = ArrayList<ByteBuffer>() // font bytes, kept alive as long as the faces
    private val faces: List<FT_Face>

    init {
        // One stack pointer slot is reused for the library and then for each face, so each result
        // is read right after the call that fills it.
        MemoryStack.stackPush().use { stack ->
            val p = stack.mallocPointer(1)
            FT_Init_FreeType(p)
            val library = p.get(0)
            // Order decides priority: DejaVuSans serves every character it maps, and the fallback
            // font serves only the rest.
            faces = listOf("DejaVuSans.ttf", "DroidSansFallbackFull.ttf").map { name ->
                val bytes = ComposedFont::class.java.getResourceAsStream("/assets/advancedfmk/fonts/$name")!!.use { it.readBytes() }
                // flip sets position 0 and limit to the font size, so FreeType sees the whole
                // font.
                data += ByteBuffer.allocateDirect(bytes.size).put(bytes).flip()
                // A non-zero FreeType error becomes an IllegalStateException naming the file.
                check(FT_New_Memory_Face(library, data.last(), 0, p) == 0) { "cannot load $name" }
                FT_Face.create(p.get(0))
            }
        }
    }

    /** Draws [text] from ([x], [y]), [size] pixels high, [width] wide, a 1x1 quad per covered pixel. */
    fun drawWrapText(buffer: class_4588, pose: class_4587, text: String, x: Int, y: Int, size: Int, width: Int, colour: Vector4f) {
        val matrix = pose.method_23760().method_23761()
        // The faces are shared by all calls, so the size is set again on each call; a width of 0
        // follows the height.
        faces.forEach { FT_Set_Pixel_Sizes(it, 0, size) }
        var penX = x
        var top = y
        // codePoints keeps a surrogate pair such as U+10FFFD as one character.
        text.codePoints().forEach { c ->
            val face = faces.firstOrNull { FT_Get_Char_Index(it, c.toLong()) != 0 } ?: faces[0]
            FT_Load_Char(face, c.toLong(), FT_LOAD_RENDER)
            val glyph = face.glyph()!!
            // Advance is 26.6 fixed point, so 640 shifted right by 6 gives 10 pixels, and any
            // fraction is dropped.
            val advance = (glyph.advance().x() shr 6).toInt()
            // Wrapping needs something already on the line, so a glyph wider than width still
            // draws alone instead of wrapping forever. With width 12 and advance 10, the second
            // glyph ends at 20, which is past 12, so it moves down by size.
            if (penX > x && penX + advance > x + width) {
                penX = x
                top += size
            }
            val bitmap = glyph.bitmap()
            // pitch can exceed width, so rows are indexed by pitch, not width.
            val pixels = bitmap.buffer(bitmap.pitch() * bitmap.rows())
            for (row in 0..<bitmap.rows()) for (col in 0..<bitmap.width()) {
                val coverage = pixels!!.get(row * bitmap.pitch() + col).toInt() and 0xFF
                if (coverage == 0) continue
                val px = (penX + glyph.bitmap_left() + col).toFloat()
                // top + size is the baseline, and bitmap_top is the glyph's rise above it, so y
                // grows downward.
                val py = (top + size - glyph.bitmap_top() + row).toFloat()
                for ((dx, dy) in CORNERS) {
                    // Coverage 255 keeps colour.w, and coverage 128 gives about half of it.
                    buffer.method_22918(matrix, px + dx, py + dy, 0f).method_22915(colour.x, colour.y, colour.z, colour.w * coverage / 255f)
                }
            }
            penX += advance
        }
    }

    private companion object {
        val CORNERS = listOf(0f to 0f, 0f to 1f, 1f to 1f, 1f to 0f)
    }
}
