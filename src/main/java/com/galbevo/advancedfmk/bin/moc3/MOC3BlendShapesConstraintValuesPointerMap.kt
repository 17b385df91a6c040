/*
 * Pairs two mutable Int fields, compared by value as a data class.
 */
package com.galbevo.advancedfmk.bin.moc3

data class MOC3BlendShapesConstraintValuesPointerMap(
    var keysOffset:Int,
    var valuesOffset:Int
)
