/*
 * Holds six mutable Int canvas values: pixels per unit, origin, size, flags.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3CanvasInfo(
    var pixelsPerUnit: Int,
    var xOrigin: Int,
    var yOrigin: Int,

    var width: Int,
    var height: Int,

    var flags: Int
)
