/*
 * Holds a model file path for an entity. The server side keeps the path in mp, saves and loads it
 * under the "Model" key, sends it inside the spawn packet and pushes changes through UpdatePacket.
 * The client side builds a render wrapper from the file in setModel.
 */
package com.galbevo.advancedfmk.mmd.entity

import com.galbevo.advancedfmk.mmd.PMXModel
import com.galbevo.advancedfmk.mmd.renderer.EntityRenderWrapper
import com.galbevo.advancedfmk.network.TestEntityAddPacket
import com.galbevo.advancedfmk.network.UpdatePacket
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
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

class TestEntity(entityType: class_1299<out class_1297>, level: class_1937) : class_1297(entityType, level) {
    @Environment(EnvType.CLIENT)
    @JvmField
    var wrap: EntityRenderWrapper? = null

    @Environment(EnvType.CLIENT)
    private var processed: Array<FloatArray>? = null

    private var mp: String = ""
    private var modelName: String = ""

    @Environment(EnvType.CLIENT)
    fun setModel(path: String) {
        val modelPath = Paths.get(path)
        // A path with no file behind it leaves the current wrapper and name untouched.
        if (Files.exists(modelPath)) {
            val file = File(path)
            // Each run of non-alphanumeric characters becomes one underscore, so "Miku v2.pmx"
            // gives "Miku_v2_pmx".
            modelName = file.name.replace(Regex("[^a-zA-Z0-9]+"), "_")
            wrap = EntityRenderWrapper(PMXModel(file))
            processed = null
        }
    }

    override fun method_5693(builder: class_2945.class_9222) {}

    override fun method_5749(compound: class_2487) {
        mp = compound.method_10558("Model")
    }

    override fun method_5652(compound: class_2487) {
        compound.method_10582("Model", mp)
    }

    fun updateModel(path: String) {
        // The path is stored before sending, so later saves and spawn packets carry the same path
        // that clients were just told about.
        mp = path
        UpdatePacket.send(this, path)
    }

    /**
     * Clients that start tracking the entity later get the current mp bundled with the spawn data,
     * not through UpdatePacket.
     */
    override fun method_18002(serverEntity: class_3231): class_2596<class_2602> =
        ServerPlayNetworking.createS2CPacket(TestEntityAddPacket(this, serverEntity, mp)) as class_2596<class_2602>
}
