/*
 * Draws a Live2DEntity by having its model update at 1920 by 1080 and then drawing one flat quad
 * with the shared `renderType`, turned by the entity's yaw. Entities without a model draw nothing.
 */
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
    override fun method_3931(entity: Live2DEntity): class_2960 = class_2960.method_60656("")

    override fun method_3936(
        entity: Live2DEntity,
        entityYaw: Float,
        partialTick: Float,
        poseStack: class_4587,
        buffer: class_4597,
        packedLight: Int
    ) {
        // The early return means the later `!!` on `model` only runs when a model was seen here.
        if (entity.model == null) return
        // `target` is configured before the model update, and the object reached through class_310
        // gets the same method_1235(true) call after it.
        target.method_1230(false)
        target.method_1235(true)
        entity.model!!.update(1920, 1080)
        class_310.method_1551().method_1522().method_1235(true)
        val buff = buffer.getBuffer(renderType)
        poseStack.method_22903()
        // Rotating by entityYaw before reading the matrix makes all four vertices turn with the
        // entity.
        poseStack.method_22907(class_7833.field_40715.rotationDegrees(entityYaw))
        val matrix = poseStack.method_23760().method_23761()
        // The corners span x from -1 to 0.92 and y from 0 to 1.08. That is 1.92 by 1.08, the same
        // ratio as the 1920 by 1080 update. UVs (0,0), (1,0), (1,1), (0,1) map the texture once,
        // with white opaque color.
        buff.method_22918(matrix, -1F, 0F, 0F).method_22915(1F, 1F, 1F, 1F).method_22913(0F, 0F).method_60803(packedLight)
        buff.method_22918(matrix, 0.92F, 0F, 0F).method_22915(1F, 1F, 1F, 1F).method_22913(1F, 0F).method_60803(packedLight)
        buff.method_22918(matrix, 0.92F, 1.08F, 0F).method_22915(1F, 1F, 1F, 1F).method_22913(1F, 1F).method_60803(packedLight)
        buff.method_22918(matrix, -1F, 1.08F, 0F).method_22915(1F, 1F, 1F, 1F).method_22913(0F, 1F).method_60803(packedLight)
        // Popping the matrix entry pushed earlier keeps this rotation out of later draws that
        // share poseStack.
        poseStack.method_22909()
    }
}
