/*
 * Holds integer offsets for art mesh keyform multiply-color and screen-color source begin indices,
 * kept apart from the base map.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3ArtMeshKeyformsV50PointerMap(
    var keyformMultiplyColorSourcesBeginIndicesOffset: Int,
    var keyformScreenColorSourcesBeginIndicesOffset: Int,
)
