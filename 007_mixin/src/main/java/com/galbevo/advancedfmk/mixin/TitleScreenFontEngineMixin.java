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
     * Static, so every title screen shares one font, built once.
     */
    @Unique
    private static final ComposedFont font = new ComposedFont();
    @Unique
    private static final String TEXT = "مرحبا بالعالم!";

    /**
     * Injected at RETURN, so this text is drawn after the title screen's own rendering and sits on
     * top of it.
     */
    @Inject(at = @At("RETURN"), method = "render")
    public void render(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The colour must be set before the text is rendered.
        BufferManager.INSTANCE.updateBufferColor(0xFFFFFF);
        BufferManager.INSTANCE.renderText((consumer, stack) -> {
            font.drawWrapText(consumer, stack, TEXT, 0, 48, 9, 240, new Vector4f(1));
            return null;
        }, graphics, partialTick);
    }
}
