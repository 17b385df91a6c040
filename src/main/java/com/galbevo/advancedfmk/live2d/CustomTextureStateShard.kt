/*
 * Binds target's texture to sampler slot 0 with face culling disabled.
 */
package com.galbevo.advancedfmk.live2d

import com.mojang.blaze3d.systems.RenderSystem

import net.minecraft.class_4668

class CustomTextureStateShard : class_4668.class_5939(
    {
        RenderSystem.setShaderTexture(0, target.method_30277())
        RenderSystem.disableCull()
    }, {
        // The second callback re-enables culling, undoing the first callback's change.
        RenderSystem.enableCull()
    }
)
