package com.galbevo.advancedfmk.interfaces

/** Added to the host's BufferBuilder by BufferBuilderMixin. */
interface BufferBuilderExt {
    fun fullFormat(): Boolean
    fun bumpNxt(bytes: Int)
    fun setPtr(ptr: Int)
    fun submit()
    fun padding(): Int
    fun resize()
}

/** Added to Sodium's builder by SodiumBufferBuilderMixin. */
interface SodiumBufferBuilderExt {
    fun mark()
    fun unmark()
}
