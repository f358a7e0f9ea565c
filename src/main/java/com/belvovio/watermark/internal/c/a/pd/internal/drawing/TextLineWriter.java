/*
 * Places and draws one line of text through the graphics state. The text is converted with the
 * state's resources and given a resolved colour, with the fallback for fill mode 256. Its position
 * starts as the line's own position. When the state has a base element, the position becomes
 * either an anchor relative to the state origin or the result of a rotate, scale and rotate
 * sequence around the base element. The final call hands the converted text, font, colour,
 * position, negated rotation and adjusted size to the state for drawing.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.c.a.pd.internal.export.GraphicsState;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeGroup;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.table.TextLine;

public class TextLineWriter {
    public static void writeTextLine(TextLine line, GraphicsState state) {
        String text = line.getText();
        String unicode = Angles.transformText(state.getResources(), text);

        // Font size is divided by this factor times scaleY. For example, size 7 with scaleY 2
        // gives 7 / 1.4 = 5.
        float fontFactor = (float) (0.7);
        Color2 color = state.resolveColor((short)line.getFillMode(), line.getColorIndex());
        if (state.getFallbackColor() != null && line.getFillMode() == 256 && Color2.isEqual(color, Color2.DEFAULT_COLOR))
            color = state.getFallbackColor();

        float x = (float) line.getPosition().getX();
        float y = (float) line.getPosition().getY();

        ShapeGroup shape = new ShapeGroup();
        state.getClipBox().applyTo(shape);

        double radians = Angles.toRadians(state.getRotation());
        // This is the angle between the state rotation and the line's own rotation, used for the
        // first rotation below.
        double and = Angles.toRadians(state.getRotation() - line.getRotation());

        PageSize globalOrigin = line.getPosition().toPageSize();
        if (line.getOffsetFlag() != 0) {
            line.getNext().toPageSize().copyFrom(globalOrigin);
        }

        PageSize lineOrigin = line.getPosition().toPageSize();

        if (state.getBaseElement() != null) {
            PageSize offset = state.getBaseElement().getPosition().toPageSize();

            // With an anchor, the position is the anchor minus the state origin, divided by the
            // state scales. For example, anchor (10,6), origin (2,2) and scales (2,4) give (4,1).
            if (line.getAnchor() != null) {
                float ox = (float) line.getAnchor().getX() - state.getOrigin().getX();
                float oy = (float) line.getAnchor().getY() - state.getOrigin().getY();

                x = ox / (float) state.getScaleX();
                y = oy / (float) state.getScaleY();
            } else {
                // Rotate into the base element's frame, scale, rotate back and make relative to its origin
                float rx = (float) (MathHelper.cos(and) * (lineOrigin.getX() - globalOrigin.getX()) - MathHelper.sin(and) * (lineOrigin.getY() - globalOrigin.getY()) + globalOrigin.getX());
                float ry = (float) (MathHelper.sin(and) * (lineOrigin.getX() - globalOrigin.getX()) + MathHelper.cos(and) * (lineOrigin.getY() - globalOrigin.getY()) + globalOrigin.getY());

                PageSize localPoint = new PageSize();
                localPoint.setX((float) (offset.getX() + state.getBaseElement().getScaleX() * rx));
                localPoint.setY((float) (offset.getY() + state.getBaseElement().getScaleY() * ry));

                // The second rotation uses the state rotation alone and pivots around the base
                // element's position rather than the line's origin.
                rx = (float) (MathHelper.cos(radians) * (localPoint.getX() - offset.getX()) - MathHelper.sin(radians) * (localPoint.getY() - offset.getY()) + offset.getX());
                ry = (float) (MathHelper.sin(radians) * (localPoint.getX() - offset.getX()) + MathHelper.cos(radians) * (localPoint.getY() - offset.getY()) + offset.getY());

                rx -= offset.getX();
                ry -= offset.getY();

                // The result is relative to the base element and divided by its scales, so the
                // base scaling applied at 363 cancels for a zero rotation.
                x = rx / (float) state.getBaseElement().getScaleX();
                y = ry / (float) state.getBaseElement().getScaleY();
            }
        }

        // Lines with bit 0 of their flags set are positioned but not drawn.
        if ((line.getFlags() & 1) != 1)
            state.drawText(unicode, line.getFont(), color, new PageSize(x, y), (float)(-line.getRotation()), (float)(line.getSize() / (fontFactor * state.getScaleY())), (float) line.getLetterSpacing());
    }
}
