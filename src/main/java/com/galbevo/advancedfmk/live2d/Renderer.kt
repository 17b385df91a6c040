/*
 * Creates a fixed 1920 by 1080 target and a render type named live2d_deferred whose
 * CustomTextureStateShard binds that same target's texture, linking the two.
 */
package com.galbevo.advancedfmk.live2d

import net.minecraft.class_1921
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_4668
import net.minecraft.class_6367

val target = class_6367(1920, 1080, false, false)
val renderType: class_1921.class_4687 = class_1921.method_24049("live2d_deferred",
    class_290.field_1585, class_293.class_5596.field_27382, 512, false, false,
    class_1921.class_4688.method_23598().method_34578(class_4668.field_29440)
        .method_34577(CustomTextureStateShard()).method_23607(class_4668.field_22241)
        .method_23615(class_4668.field_21370).method_23617(true)
)
