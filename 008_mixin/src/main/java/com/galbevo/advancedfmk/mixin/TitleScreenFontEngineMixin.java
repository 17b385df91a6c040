package com.galbevo.advancedfmk.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.galbevo.advancedfmk.client.FontManager;
import com.galbevo.advancedfmk.ftwrap.Shaders;

import net.minecraft.class_156;
import net.minecraft.class_286;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_6367;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenFontEngineMixin {
    /**
     * Static, so every title screen instance shares one target. Its 1x1 size is a placeholder that
     * each render call replaces.
     */
    @Unique private static final class_6367 fontInternal = new class_6367(1, 1, true, class_156.method_668() == class_156.class_158.field_1137);

    static {
        fontInternal.method_1236(1.0F, 1.0F, 1.0F, 0.0F);
    }

    /**
     * Runs after the title screen's own render returns, so this output is drawn on top of it.
     */
    @Inject(at = @At("RETURN"), method = "render")
    public void render(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        fontInternal.method_1230(class_156.method_668() == class_156.class_158.field_1137);
        // Resize the offscreen target to four times the window framebuffer size
        fontInternal.method_1234(class_310.method_1551().method_22683().method_4489() * 4, class_310.method_1551().method_22683().method_4506() * 4, class_156.method_668() == class_156.class_158.field_1137);

        fontInternal.method_1235(true);
        RenderSystem.setShader(class_757::method_34540);
        var buff = class_289.method_1348().method_1349();
        var scale = (float) class_310.method_1551().method_22683().method_4495();
        var poseStack = graphics.method_51448();
        poseStack.method_22903();
        // Undoes the window scale. At a scale of 2, coordinates are halved.
        poseStack.method_22905(1.0F / scale, 1.0F / scale, 1.0F);
        buff.method_1328(class_293.class_5596.field_27379, class_290.field_1576);
        poseStack.method_22909();
        FontManager.INSTANCE.drawText(
                buff,
                poseStack,
                "测试abcd？?!"
        );
        // Blend and culling are changed only for this draw and set back right after it.
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        class_286.method_43433(buff.method_1326());
        RenderSystem.enableCull();
        RenderSystem.disableBlend();

        // This must come after the text draw so the blur samples the current frame.
        Shaders.INSTANCE.getTEXT_BLUR().setSamplerUniform("BaseLayer", fontInternal);
        Shaders.INSTANCE.getTEXT_BLUR().render(partialTick);
    }
}
