package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FillRectData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientFillProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientStop;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GradientStopList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LinearShade;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Margins;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PathShadeTypeCodec;

/**
 * Reads a gradient fill (a:gradFill, ECMA-376 Part 1, 20.1.8.33) into a gradient format and writes
 * it back: the stops (a:gsLst, @pos in percent, the format's positions 0 to 1), a linear shade
 * (a:lin, @ang in degrees, @scaled) or a path shade (a:path, @path circle, rect or shape, with its
 * a:fillToRect, the focus the format keeps as its transform: offset l, t and size 1 - l - r,
 * 1 - t - b) and the tile flip (@flip). The gradient shapes are linear 0, rectangle 1, radial 2 and
 * path 3; a focus on a corner or the centre gives the direction (top left 0, top right 1, bottom
 * left 2, bottom right 3, centre 4).
 */
final class GradientFillConverter
{
    private static final byte LINEAR = 0;
    private static final byte RECTANGLE = 1;
    private static final byte RADIAL = 2;
    private static final byte PATH = 3;

    private GradientFillConverter()
    {
    }

    static void readGradient(GradientFormatSource target, GradientFillProperties element)
    {
        // The focus, direction and flip are held by the gradient format itself.
        GradientFormat format = target instanceof GradientFormat ? (GradientFormat) target : null;
        if (element.getGsLst() != null)
        {
            GradientStopEntries stops = target.getStops();
            stops.clear();
            for (GradientStop gs : element.getGsLst().getGsArray())
            {
                GradientStopEntry stop = stops.addStop(gs.getPos() / 100f, 0);
                ColorTransformWriter.readColor(stop.getColorFormat(), gs.getColor());
            }
        }
        if (element.getShadeProperties() != null)
        {
            if ("lin".equals(element.getShadeProperties().getName()))
            {
                LinearShade lin = (LinearShade) element.getShadeProperties().getElement();
                target.setGradientShape(LINEAR);
                if (!Float.isNaN(lin.getAngle()))
                {
                    target.setLinearGradientAngle(lin.getAngle());
                }
                target.setLinearGradientScaled(lin.getScaled());
            }
            else
            {
                FillRectData path = (FillRectData) element.getShadeProperties().getElement();
                String kind = PathShadeTypeCodec.format(path.getPathType());
                target.setGradientShape("circle".equals(kind) ? RADIAL : "rect".equals(kind) ? RECTANGLE : PATH);
                Margins focus = path.getFillToRect();
                if (focus != null && format != null)
                {
                    float l = focus.getLeft() / 100f;
                    float t = focus.getTop() / 100f;
                    float r = focus.getRight() / 100f;
                    float b = focus.getBottom() / 100f;
                    format.setTransform(l, t, 1 - l - r, 1 - t - b);
                    int direction = direction(l, t, r, b);
                    if (direction != -1)
                    {
                        format.setGradientDirection(direction);
                    }
                }
            }
        }
        if (element.getFlip() != -1 && format != null)
        {
            format.setTileFlip(element.getFlip());
        }
    }

    /** The corner or the centre the focus stands on; -1 for any other focus. */
    private static int direction(float l, float t, float r, float b)
    {
        if (l == 0.5f && t == 0.5f && r == 0.5f && b == 0.5f)
            return 4;
        if (l + r != 1 || t + b != 1)
            return -1;
        if (l == 0 && t == 0)
            return 0;
        if (l == 1 && t == 0)
            return 1;
        if (l == 0 && t == 1)
            return 2;
        if (l == 1 && t == 1)
            return 3;
        return -1;
    }

    static void writeGradient(GradientFormatSource source, GradientFillProperties element)
    {
        GradientFormat format = source instanceof GradientFormat ? (GradientFormat) source : null;
        GradientStopEntries stops = source.getStops();
        if (stops != null && stops.size() > 0)
        {
            GradientStopList list = element.getGsLstProvider().create();
            for (int i = 0; i < stops.size(); i++)
            {
                GradientStopEntry stop = stops.getItem(i);
                GradientStop gs = list.getGsProvider().create();
                gs.setPos(stop.getPosition() * 100f);
                ColorTransformWriter.writeColor(stop.getColorFormat(), gs.getColorProvider());
            }
        }
        byte shape = source.getGradientShape();
        if (shape == LINEAR)
        {
            LinearShade lin = (LinearShade) element.getShadePropertiesProvider().createElement("lin").getElement();
            lin.setAngle(source.getLinearGradientAngle());
            lin.setScaled(source.getLinearGradientScaled());
        }
        else if ((shape == RECTANGLE || shape == RADIAL || shape == PATH) && format != null)
        {
            FillRectData path = (FillRectData) element.getShadePropertiesProvider().createElement("path").getElement();
            path.setPathType(PathShadeTypeCodec.parse(shape == RADIAL ? "circle" : shape == RECTANGLE ? "rect" : "shape"));
            float l = format.getTransformOffsetX();
            float t = format.getTransformOffsetY();
            Margins focus = path.getFillToRectFactory().createMargins();
            focus.setLeft(l * 100f);
            focus.setTop(t * 100f);
            focus.setRight((1 - l - format.getTransformScaleX()) * 100f);
            focus.setBottom((1 - t - format.getTransformScaleY()) * 100f);
        }
        if (source.getTileFlip() != -1)
        {
            element.setFlip(source.getTileFlip());
        }
    }
}
