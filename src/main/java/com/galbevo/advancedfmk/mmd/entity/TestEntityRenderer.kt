/*
 * Entity renderer that names the entity's model atlas as its texture, or an empty id when the
 * entity has no wrap or model. Drawing goes through the wrap's render with yaw, pose, buffers and
 * light, and an entity without a wrap draws nothing.
 */
package com.galbevo.advancedfmk.mmd.entity

import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5617
import net.minecraft.class_897

class TestEntityRenderer(context: class_5617.class_5618) : class_897<TestEntity>(context) {
    override fun method_3931(entity: TestEntity): class_2960 =
        entity.wrap?.model?.textureManager?.id ?: class_2960.method_60656("")

    override fun method_3936(
        entity: TestEntity,
        entityYaw: Float,
        partialTick: Float,
        poseStack: class_4587,
        buffer: class_4597,
        packedLight: Int
    ) {
        entity.wrap?.render(entityYaw, poseStack, buffer, packedLight)
    }
}
