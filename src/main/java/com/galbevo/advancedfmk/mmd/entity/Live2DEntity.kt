/*
 * Entity holding a model name and path as strings, saved to and read from a compound under
 * ModelName and ModelPath and sent to clients in the spawn packet. On the client, setModel stores
 * both strings and constructs the Live2DModel. In this class only setModel assigns model, so
 * reading from a compound restores the strings but leaves model unchanged.
 */
package com.galbevo.advancedfmk.mmd.entity

import com.galbevo.advancedfmk.live2d.Live2DModel
import com.galbevo.advancedfmk.network.Live2DEntityAddPacket
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1937
import net.minecraft.class_2487
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2945
import net.minecraft.class_3231

class Live2DEntity(entityType: class_1299<out class_1297>, level: class_1937) : class_1297(entityType, level) {
    var modelName = ""

    var modelPath = ""

    @Environment(EnvType.CLIENT)
    var model: Live2DModel? = null

    @Environment(EnvType.CLIENT)
    fun setModel(modelName: String, modelPath: String) {
        this.modelName = modelName; this.modelPath = modelPath
        model = Live2DModel(modelName, modelPath)
    }

    /**
     * Defines no tracked data entries.
     */
    override fun method_5693(builder: class_2945.class_9222) {}
    override fun method_5749(compound: class_2487) {
        modelName = compound.method_10558("ModelName")
        modelPath = compound.method_10558("ModelPath")
    }

    override fun method_5652(compound: class_2487) {
        compound.method_10582("ModelName", modelName)
        compound.method_10582("ModelPath", modelPath)
    }

    /**
     * Packs the current name and path into the spawn packet, so a client learns them when the
     * entity appears.
     */
    override fun method_18002(serverEntity: class_3231): class_2596<class_2602> {
        return ServerPlayNetworking.createS2CPacket(
            Live2DEntityAddPacket(this, serverEntity, modelName, modelPath)
        ) as class_2596<class_2602>
    }
}
