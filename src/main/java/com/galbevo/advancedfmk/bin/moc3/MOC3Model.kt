package com.galbevo.advancedfmk.bin.moc3

/**
 * Maps of groups newer than [version] are null: 4.2 groups need version 4, 5.0 groups version 5.
 */
data class MOC3Model(
    val version: Int,
    val canvasInfo: MOC3CanvasInfo,
    val artMeshKeyforms: MOC3ArtMeshKeyformsPointerMap,
    val blendShapeParameterBindings: MOC3BlendShapeParameterBindingsPointerMap?,
    val blendShapeKeyformBindings: MOC3BlendShapeKeyformBindingsPointerMap?,
    val blendShapesWarpDeformers: MOC3BlendShapesWarpDeformersPointerMap?,
    val blendShapesArtMeshes: MOC3BlendShapesArtMeshesPointerMap?,
    val blendShapesConstraints: MOC3BlendShapesConstraintsPointerMap?,
    val blendShapesConstraintValues: MOC3BlendShapesConstraintValuesPointerMap?,
    val artMeshKeyformsV50: MOC3ArtMeshKeyformsV50PointerMap?,
    val blendShapesParts: MOC3BlendShapesPartsPointerMap?,
    val blendShapesRotateDeformers: MOC3BlendShapesRotateDeformersPointerMap?,
    val blendShapesGlue: MOC3BlendShapesGluePointerMap?,
)
