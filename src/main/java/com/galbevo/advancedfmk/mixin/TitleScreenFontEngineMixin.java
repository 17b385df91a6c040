/*
 * After each class_442 render call returns, this sets the shared BufferManager color to opaque
 * white and draws one fixed string through a single static ComposedFont, wrapped in
 * BufferManager.renderText with the frame's graphics and partial tick.
 */
package com.galbevo.advancedfmk.mixin;

import com.galbevo.advancedfmk.fontengine.BufferManager;
import com.galbevo.advancedfmk.fontengine.ComposedFont;

import net.minecraft.class_332;
import net.minecraft.class_442;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenFontEngineMixin {
    /**
     * Being static, one ComposedFont is built when the class loads and is reused on every frame.
     */
    @Unique
    private static final ComposedFont font = new ComposedFont();

    @Inject(at = @At("RETURN"), method = "render")
    public void render(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The color is set before renderText runs the lambda.
        BufferManager.INSTANCE.updateBufferColor(0xFFFFFFFF);
        BufferManager.INSTANCE.renderText((buffer, pose) -> {
            font.drawWrapText(
                    buffer, pose,
                    "\u6D4B\u8BD5\u56DEabcd\uFF1F?!",
                    200, 200, 9, 25,
                    new Vector4f(1f, 1f, 1f, .35f)
            );
            // The lambda yields null because it has no value to pass back.
            return null;
        }, graphics, partialTick);
    }
}
