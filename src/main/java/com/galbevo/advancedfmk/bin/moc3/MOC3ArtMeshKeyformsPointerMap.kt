/*
 * Holds integer offsets for art mesh keyform opacities, draw orders and position source begin
 * indices.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3ArtMeshKeyformsPointerMap(
    var opacitiesOffset: Int,
    var drawOrdersOffset: Int,
    var keyformPositionSourcesBeginIndicesOffset: Int,
)
