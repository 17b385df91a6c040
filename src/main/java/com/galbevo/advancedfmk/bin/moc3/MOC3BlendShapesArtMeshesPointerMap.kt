/*
 * Holds three mutable Int fields and compares instances by their values.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3BlendShapesArtMeshesPointerMap(
    var targetIndicesOffset:Int,
    var blendShapeKeyformBindingSourcesBeginIndicesOffset:Int,
    var blendShapeKeyformBindingSourcesCounts:Int,
)
