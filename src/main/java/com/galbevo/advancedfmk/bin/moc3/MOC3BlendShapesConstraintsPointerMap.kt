/*
 * Holds three mutable Int fields; copy can change any one of them.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3BlendShapesConstraintsPointerMap(
    var parametersIndicesOffset:Int,
    var blendShapeConstraintValueSourcesBeginIndicesOffset:Int,
    var blendShapeConstraintValueSourcesCounts:Int
)
