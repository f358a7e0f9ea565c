/*
 * Builds a stroked path for a text element. createTextElement resolves the colour, applying the
 * fallback for fill mode 256, and hands it with the state's scales, zoom, mode and flags to
 * buildTextElement. That method makes a single-layer path and sizes the stroke width from the
 * resources, the combined scale and the zoom. It attaches a transform matrix only when the
 * resource helper returns one.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.c.a.pd.internal.export.GraphicsState;
import com.belvovio.watermark.internal.c.a.pd.internal.export.ResourceSet;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ArcSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.table.TextElement;

public class TextElementBuilder {
    public static ShapeBuilder createTextElement(TextElement element, GraphicsState state) {
        Color2 color = state.resolveColor((short)element.getFillMode(), element.getColorIndex());
        // Fill mode 256 with the default color takes the state's fallback color
        if (state.getFallbackColor() != null && element.getFillMode() == 256 && Color2.isEqual(color, Color2.DEFAULT_COLOR))
            color = state.getFallbackColor();
        return buildTextElement(
                element,
                color,
                state.getResources(),
                (float) state.getScaleX(),
                (float) state.getScaleY(),
                state.getZoom(),
                state.getMode(),
                state.getFlags());
    }

    private static ShapeBuilder buildTextElement(TextElement element, Color2 color, ResourceSet resources, float scaleX, float scaleY, float zoom, int state, int flags) {
        // The path comes from the element with the helper's boolean argument set to false.
        ArcSegment segment = Angles.createPath(element, false);

        Layer layer = new Layer();
        layer.setPath(segment);

        float width = (float) Angles.measureWidth(resources, element);
        // The width is divided by the geometric mean of the two scales. For example, scaleX 4 and
        // scaleY 1 divide it by 2.
        if (MathHelper.abs(scaleX) > 0f || MathHelper.abs(scaleY) > 0f)
            width /= MathHelper.abs((float) MathHelper.sqrt(MathHelper.abs(scaleX * scaleY)));

        // This is the same zoom rule the rotated builder uses: mode 0 with zoom below 1, or mode 1
        // with zoom above 1, and zoom not near zero.
        if (state == 0 && zoom < 1f || state == 1 && zoom > 1f)
            if (MathHelper.abs(zoom) > 0.0001f)
                width /= MathHelper.abs(zoom);

        // Cap, join and dash styles are all set to 2.
        FillStyle fill = new FillStyle(color, width);
        fill.setCapStyle(2);
        fill.setJoinStyle(2);
        fill.setDashStyle(2);

        ShapeBuilder builder = new ShapeBuilder(fill);
        float[] transform = Angles.buildMatrix(element.getTransform(), element.getColorIndex(), element.getPivot(), resources, flags);

        if (transform != null) {
            // Here the matrix is scaled by the zoom itself whenever its magnitude is below 1, not
            // by its reciprocal.
            if (MathHelper.abs(zoom) < 1f)
                transform = Angles.scaleMatrix(transform, zoom);

            builder.getPathSettings().setMatrix(transform);
            builder.getPathSettings().setAlignX(0);
            builder.getPathSettings().setAlignY(0);
        }

        builder.addLayer(layer);
        return builder;
    }
}
