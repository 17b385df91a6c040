package com.galbevo.advancedfmk.mmd.entity

import com.galbevo.advancedfmk.live2d.renderType
import com.galbevo.advancedfmk.live2d.target
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5617
import net.minecraft.class_7833
import net.minecraft.class_897

class Live2DEntityRenderer(context: class_5617.class_5618) : class_897<Live2DEntity>(context) {
    override fun method_3931(entity: Live2DEntity): class_2960 {
        return class_2960.method_60656("")
    }

    override fun method_3936(
        entity: Live2DEntity,
        entityYaw: Float,
        partialTick: Float,
        poseStack: class_4587,
        buffer: class_4597,
        packedLight: Int
    ) {
        if (entity.model == null) return

        // Draw the model into the offscreen target, then switch back to the main target
        target.method_1230(false)
        target.method_1235(true)

        val model = entity.model!!
        // The model is always drawn at a fixed 1920x1080, whatever the window size.
        model.update(1920, 1080)

        class_310.method_1551().method_1522().method_1235(true)

        val buff = buffer.getBuffer(renderType)
        // Push and pop keep the yaw rotation from reaching anything drawn afterwards.
        poseStack.method_22903()

        poseStack.method_22907(class_7833.field_40715.rotationDegrees(entityYaw))
        val matrix = poseStack.method_23760().method_23761()
        // The quad is 1.92 wide (x from -1 to 0.92) and 1.08 tall, a 16:9 shape matching the
        // 1920x1080 target. UVs 0..1 map the whole target onto it.
        buff.method_22918(matrix, -1f, 0f, 0f).method_22913(0f, 0f)
        buff.method_22918(matrix, 0.92f, 0f, 0f).method_22913(1f, 0f)
        buff.method_22918(matrix, 0.92f, 1.08f, 0f).method_22913(1f, 1f)
        buff.method_22918(matrix, -1f, 1.08f, 0f).method_22913(0f, 1f)

        poseStack.method_22909()
    }
}
