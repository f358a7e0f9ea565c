package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathContext;

/**
 * Neither method writes any XML. The first does nothing at all, and the second only logs a message
 * at level 3.
 */
class FillOverlayWriter
{
/** 
 <summary>
 Writes a fill overlay to the shape element; does nothing.
 </summary>
 <param name="parameters">Parameters of the effect transformation, prepared for XML save.</param>
 <param name="context">Context of the model of an owning effect.</param>
 <param name="shape">Writer for shape.</param>
*/
static void writeFillOverlay(FormatType32 parameters, ModelContext context, ChartElementBase shape)
{

}
/** 
 <summary>
 Handles unsupported writing of the fill overlay effect by logging a warning message.
 </summary>
 <param name="parameters">Parameters of the effect transformation, prepared for XML save.</param>
 <param name="context">Context of the model of an owning effect.</param>
 <param name="pathWriter">Writer's position for where new elements should be added.</param>
 <param name="shapeWriter">Shape writer</param>
*/
static void writeFillOverlayUnsupported(FormatType32 parameters, ModelContext context,
PathContext pathWriter, ShapeGeometryWriter shapeWriter)
{
// With null parameters no message is logged.
if (parameters == null) return;
shapeWriter.logShapeMessage("Serialization of the FillOverlay effect is not imlemented yet.",
3);
}

}
