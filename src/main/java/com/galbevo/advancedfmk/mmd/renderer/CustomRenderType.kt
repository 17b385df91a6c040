package com.galbevo.advancedfmk.mmd.renderer

import net.minecraft.class_1921
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_2960
import net.minecraft.class_4668

object CustomRenderType {
    /** Triangles in the host's entity vertex format, with the model's texture bound. */
    fun saba(texture: class_2960): class_1921 = class_1921.method_24049(
        "saba", class_290.field_1580, class_293.class_5596.field_27379, 256, true, false,
        class_1921.class_4688.method_23598().method_34577(class_4668.class_4683(texture, false, false))
            .method_23617(true)
    )
}
