package com.galbevo.advancedfmk.live2d

import com.galbevo.advancedfmk.bin.moc3.MOC3InputStream
import com.galbevo.advancedfmk.bin.moc3.MOC3Model
import com.galbevo.advancedfmk.client.MOD_ID
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.blaze3d.systems.RenderSystem
import java.io.File
import java.io.IOException
import java.io.InputStream
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_286
import net.minecraft.class_289
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_2960
import net.minecraft.class_310
import org.joml.Matrix4f

/**
 * A Live2D model: its settings file, its MOC3 data and its first texture. Deforming and drawing the
 * art meshes is the work of Live2D's Cubism core, a native renderer that no registry serves and that
 * is not rebuilt here, so [update] draws the model plainly: its texture as one quad with the
 * proportions of the model's canvas.
 */
class Live2DModel(modelName: String, modelPath: String) {
    private val moc: MOC3Model
    private val texture = class_2960.method_60655(MOD_ID, "live2d/" + modelName.lowercase())

    init {
        val settings = read(File(modelPath, "$modelName.model3.json")) { JsonParser.parseReader(it.reader()) as JsonObject }
        val files = settings.getAsJsonObject("FileReferences")
        moc = read(File(modelPath, files.get("Moc").asString)) { MOC3InputStream(it).parse() }
        val image = read(File(modelPath, files.getAsJsonArray("Textures")[0].asString)) { class_1011.method_4309(it) }
        class_310.method_1551().method_1531().method_4616(texture, class_1043(image))
    }

    private fun <T> read(file: File, reader: (InputStream) -> T): T =
        try { file.inputStream().use(reader) } catch (e: Exception) { throw IOException("Cannot load Live2D file $file: ${e.message}", e) }

    /** Draws the texture fitted and centred in width x height into the bound target. */
    fun update(width: Int, height: Int) {
        val canvas = moc.canvasInfo
        val scale = minOf(width.toFloat() / canvas.width, height.toFloat() / canvas.height)
        val w = canvas.width * scale
        val h = canvas.height * scale
        val x = (width - w) / 2
        val y = (height - h) / 2
        val matrix = Matrix4f()
        RenderSystem.setShaderTexture(0, texture)
        val buffer = class_289.method_1348().method_1349()
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1585)
        buffer.method_22918(matrix, x, y, 0f).method_22913(0f, 0f)
        buffer.method_22918(matrix, x + w, y, 0f).method_22913(1f, 0f)
        buffer.method_22918(matrix, x + w, y + h, 0f).method_22913(1f, 1f)
        buffer.method_22918(matrix, x, y + h, 0f).method_22913(0f, 1f)
        class_286.method_43433(buffer.method_1326())
    }
}
