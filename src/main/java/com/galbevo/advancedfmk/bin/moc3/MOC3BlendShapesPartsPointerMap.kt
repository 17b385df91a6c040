/*
 * Holds three mutable Int offset and count values as one value-compared record.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3BlendShapesPartsPointerMap(
    var targetIndicesOffset: Int,
    var blendShapeKeyformBindingSourceBeginIndicesOffset: Int,
    var blendShapeKeyformBindingSourceCounts: Int
)
