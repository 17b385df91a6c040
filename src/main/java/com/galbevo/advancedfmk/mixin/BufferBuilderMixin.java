/*
 * Mixin into class_287 that exposes its private write offset, format flag, vertex count, format
 * and byte buffer through BufferBuilderExt, so callers can move the write offset directly, reset
 * it from the vertex count, and grow the buffer to fit.
 */
package com.galbevo.advancedfmk.mixin;

import com.galbevo.advancedfmk.interfaces.BufferBuilderExt;

import java.nio.ByteBuffer;

import net.minecraft.class_287;
import net.minecraft.class_293;
import net.minecraft.class_311;
import net.minecraft.class_4584;
import net.minecraft.class_4585;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_287.class)
public abstract class BufferBuilderMixin extends class_4585 implements class_4584, BufferBuilderExt {
	@Shadow private int field_20884;

	@Shadow private boolean field_21595;

	@Shadow public int field_1554;

	@Shadow private class_293 field_1565;

	@Shadow public ByteBuffer field_1555;

	@Override
	public boolean fullFormat() {
		return field_21595;
	}

	@Override
	public void bumpNxt(int val) {
		field_20884 += val;
	}

	@Override
	public void setPtr(int ptr) {
		field_20884 = ptr;
	}

	@Override
	public void submit() {
		// Puts the write offset just past the last whole vertex, e.g. 10 vertices of 36 bytes
		// gives 360.
		field_20884 = field_1554 * field_1565.getVertexSize();
	}

	// Bytes per vertex beyond the first 36.
	@Override
	public int padding() {
		return field_1565.getVertexSize() - 36;
	}

	@Override
	public void resize() {
		int i = field_1554 * field_1565.getVertexSize();
		// Grows only when capacity falls short of count times vertex size; rewind then sets the
		// buffer position back to zero.
		if (field_1555.capacity() < i) {
			this.field_1555 = class_311.resize(field_1555, i);
			this.field_1555.rewind();
		}
	}
}
