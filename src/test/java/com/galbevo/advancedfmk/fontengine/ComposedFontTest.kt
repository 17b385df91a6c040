/*
 * Draws text at size 16 with ComposedFont into a quad builder and reads back each vertex's x and
 * y. The tests check that wrapping moves only the glyph that overflows, and that a character the
 * first font lacks comes from the fallback font.
 */
package com.galbevo.advancedfmk.fontengine

import java.nio.ByteOrder
import net.minecraft.class_287
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_4587
import org.joml.Vector4f
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ComposedFontTest {
    private val font = ComposedFont()

    /**
     * Each vertex is 16 bytes, three floats and then colour, and only x and y are read.
     */
    private fun points(text: String, width: Int = 100): List<Pair<Float, Float>> {
        val builder = class_287(256)
        builder.method_1328(class_293.class_5596.field_27382, class_290.field_1576)
        font.drawWrapText(builder, class_4587(), text, 0, 0, 16, width, Vector4f(1f))
        val ended = builder.method_1326()
        // Native order reads the floats as the builder wrote them.
        val data = ended.data.order(ByteOrder.nativeOrder())
        return List(ended.vertexCount) { data.getFloat(it * 16) to data.getFloat(it * 16 + 4) }
    }

    @Test
    fun wrapsOnlyGlyphsThatDoNotFit() {
        val a = points("a")
        assertEquals(a.size * 2, points("aa").size)
        assertEquals(a.maxOf { it.second }, points("aa").maxOf { it.second })
        // At width 12 the second 'a' does not fit, so it restarts at x 0, 16 pixels lower, with
        // the same points.
        assertEquals(a.toSet() + a.map { it.first to it.second + 16 }, points("aa", 12).toSet())
    }

    @Test
    fun chineseComesFromTheFallbackFont() {
        val missing = points("\uDBFF\uDFFD") // no font has it: the first font's missing glyph
        // U+6D4B is drawn by the fallback face, so its points must differ from the missing
        // glyph's.
        val chinese = points("\u6D4B")
        assertNotEquals(missing.toSet(), chinese.toSet())
        assertTrue(chinese.maxOf { it.first } - chinese.minOf { it.first } >= 12) // full width
    }
}
