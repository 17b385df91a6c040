/*
 * Bundles three mutable Int fields, all reassignable after construction.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3BlendShapeParameterBindingsPointerMap(
    var keySourcesBeginIndicesOffset:Int,
    var keySourcesCountsOffset:Int,
    var baseKeyIndicesOffset:Int
)
