/*
 * Groups five mutable Int fields into one value; as a data class it gets equals, hashCode and
 * copy.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3BlendShapeKeyformBindingsPointerMap(
    var parameterBindingSourcesIndicesOffset:Int,
    var keyformSourcesBlendShapeIndicesOffset:Int,
    var keyformSourcesBlendShapeCountsOffset:Int,
    var blendShapeConstraintIndexSourcesBeginIndicesOffset:Int,
    var blendShapeConstraintIndexSourcesCounts:Int
)
