/*
 * Registers the test_entity and live2d_entity types under the advancedfmk namespace, each built
 * from a lambda that constructs the entity from its type and level. Renderer binding uses the
 * registered types returned by those calls, so it must run after them.
 */
package com.galbevo.advancedfmk.mmd.entity

import net.fabricmc.api.EnvType
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923

object Entities {
    fun register() {
        val entity = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("advancedfmk", "test_entity"),
            class_1299.class_1300.method_5903<TestEntity>({
                    entityType, level -> TestEntity(entityType, level)
            }, class_1311.field_17715).method_5905("test_entity"),
        )

        val live2d_entity = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("advancedfmk", "live2d_entity"),
            class_1299.class_1300.method_5903<Live2DEntity>({
                    entityType, level -> Live2DEntity(entityType, level)
            }, class_1311.field_17715).method_5905("live2d_entity"),
        )

        // Renderers are bound only when the loader reports a client environment, so a server run
        // skips them.
        if (FabricLoader.getInstance().environmentType == EnvType.CLIENT) {
            EntityRendererRegistry.register(entity) { TestEntityRenderer(it) }
            EntityRendererRegistry.register(live2d_entity) { Live2DEntityRenderer(it) }
        }
    }
}
