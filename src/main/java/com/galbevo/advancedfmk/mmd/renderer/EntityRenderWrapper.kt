/*
 * Draws an animated PMX model by having the model write its vertices straight into the game's
 * vertex builder. render unwraps a Sodium builder when present, transforms the pose stack, packs
 * matrices, light and padding into a shared constant buffer, updates the animation, lets the model
 * fill the builder, then submits.
 */
package com.galbevo.advancedfmk.mmd.renderer

import com.galbevo.advancedfmk.interfaces.BufferBuilderExt
import com.galbevo.advancedfmk.interfaces.SodiumBufferBuilderExt
import com.galbevo.advancedfmk.mmd.PMXModel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import me.jellysquid.mods.sodium.client.render.vertex.buffer.SodiumBufferBuilder
import net.minecraft.class_1921
import net.minecraft.class_287
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_7833
import org.joml.Vector2i

class EntityRenderWrapper(val model: PMXModel) {
    private val renderType: class_1921 = CustomRenderType.saba(model.textureManager.id)

    companion object {
        // Shared by every wrapper, so each render call rewrites bytes 0 to 112 before model.render
        // reads them.
        private val constant_buffer = ByteBuffer.allocateDirect(128).order(ByteOrder.nativeOrder())
    }

    fun render(entityYaw: Float, poseStack: class_4587, buffer: class_4597, packedLight: Int) {
        val vc: class_4588 = buffer.getBuffer(renderType)
        // Without Sodium installed its builder class is missing, so fall back to the plain builder
        val buf: class_287 = try {
            (if (vc is SodiumBufferBuilder) vc.originalBufferBuilder else vc) as class_287
        } catch (_: NoClassDefFoundError) {
            vc as class_287
        }

        buf as BufferBuilderExt
        poseStack.method_22903()
        poseStack.method_22905(0.1f, 0.1f, 0.1f)
        poseStack.method_22907(class_7833.field_40715.rotationDegrees(entityYaw))
        val matrixEntry: class_4587.class_4665 = poseStack.method_23760()

        // Layout: a matrix at byte 0, a second matrix at 64, the two ints at 100 and 104, and the
        // padding at 108.
        matrixEntry.method_23761().get(0, constant_buffer)
        matrixEntry.method_23762().get(64, constant_buffer)
        Vector2i(class_4608.field_21444, packedLight).get(100, constant_buffer)
        constant_buffer.putInt(108, buf.padding())

        // The count is set before resize and model.render so both see this model's vertex count.
        buf.field_1554 = model.vertexCount
        buf.resize()
        model.updateAnimation()
        model.render(buf.field_1555, constant_buffer)

        // With nonzero padding the count is cleared, then method_1344 is called once per model
        // vertex between mark and unmark.
        if (buf.padding() != 0) {
            buf.field_1554 = 0
            vc as SodiumBufferBuilderExt
            vc.mark()
            for (i in 0..<model.vertexCount)
                vc.method_1344()
            vc.unmark()
        }


        buf.submit()
        poseStack.method_22909()
    }
}
