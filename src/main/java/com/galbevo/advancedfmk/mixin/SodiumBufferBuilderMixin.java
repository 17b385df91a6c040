/*
 * Adds a per-instance marked flag to Sodium's builder. While the flag is set, ending a vertex does
 * not write Sodium's staged vertex. Instead it advances the wrapped original builder's counter and
 * write pointer past a vertex already written into its memory.
 */
package com.galbevo.advancedfmk.mixin;

import com.galbevo.advancedfmk.interfaces.BufferBuilderExt;
import com.galbevo.advancedfmk.interfaces.SodiumBufferBuilderExt;

import me.jellysquid.mods.sodium.client.render.vertex.buffer.SodiumBufferBuilder;

import net.minecraft.class_287;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SodiumBufferBuilder.class)
public abstract class SodiumBufferBuilderMixin implements SodiumBufferBuilderExt {
	@Shadow @Final public class_287 originalBufferBuilder;

	/**
	 * The flag stays set until unmark, so mark and unmark must come in pairs, or every later
	 * vertex is skipped too.
	 */
	@Unique
	private boolean marked;

	@Override
	public void mark() {
		marked = true;
	}

	@Override
	public void unmark() {
		marked = false;
	}

	/**
	 * While marked, the vertex is already written in the original builder: count it and step over it
	 * instead of writing the staged vertex over it.
	 */
	@Inject(at = @At("HEAD"), method = "method_1344", cancellable = true)
	public void endVertex(CallbackInfo ci) {
		if (marked) {
			// The vertex is counted in the original builder even though Sodium wrote nothing.
			originalBufferBuilder.field_1554++;
			((BufferBuilderExt) originalBufferBuilder).bumpNxt(36 + ((BufferBuilderExt) originalBufferBuilder).padding());
			// Cancelling stops Sodium from writing its staged vertex over the bytes already there.
			ci.cancel();
		}
	}
}
