package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DashStop;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DashStopList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LineProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PercentLimit;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PrstDashProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeDimensions;

/**
 * Reads a line (a:ln, ECMA-376 Part 1, 20.1.2.2.24) into a line format and writes it back: the
 * width (@w, points), cap (@cap), compound type (@cmpd), alignment (@algn), the fill, the dash
 * (a:prstDash or a:custDash), the join (a:round, a:bevel, a:miter with its limit) and the line
 * ends (a:headEnd, a:tailEnd). The codes are those of the schema's enumerations in their order on
 * both sides (cap rnd, sq, flat; join round, bevel, miter; dash solid ... sysDashDotDot, 11 a
 * custom dash, which a:prstDash counts from 1; line ends none, triangle, stealth, diamond, oval,
 * arrow; sizes sm, med, lg); -1 and NaN are a value not given.
 */
final class OutlineConverter
{
    /** The line format's dash style of a custom dash (a:custDash). */
    private static final byte CUSTOM_DASH = 11;
    private static final byte JOIN_ROUND = 0;
    private static final byte JOIN_BEVEL = 1;
    private static final byte JOIN_MITER = 2;

    private OutlineConverter()
    {
    }

    /** On load; a null element leaves the line as it is. */
    static void readLine(ArrowLineFormat line, LineProperties ln)
    {
        if (line == null || ln == null)
        {
            return;
        }
        if (!Double.isNaN(ln.getWidth()))
        {
            line.setWidth(ln.getWidth());
        }
        if (ln.getCap() != -1)
        {
            line.setCapStyle(ln.getCap());
        }
        if (ln.getCompound() != -1)
        {
            line.setStyle(ln.getCompound());
        }
        if (ln.getAlignment() != -1)
        {
            line.setAlignment(ln.getAlignment());
        }
        // A line holds no picture fill, so the fill reader needs no part resources.
        FillFormatConverter.readFill(line.getFillFormat(), ln.getFill(), null);
        readDash(line, ln.getDash());
        readJoin(line, ln.getJoin());
        if (ln.getHeadEnd() != null)
        {
            line.setBeginArrowheadStyle(ln.getHeadEnd().getType());
            line.setBeginArrowheadWidth(ln.getHeadEnd().getWidth());
            line.setBeginArrowheadLength(ln.getHeadEnd().getLength());
        }
        if (ln.getTailEnd() != null)
        {
            line.setEndArrowheadStyle(ln.getTailEnd().getType());
            line.setEndArrowheadWidth(ln.getTailEnd().getWidth());
            line.setEndArrowheadLength(ln.getTailEnd().getLength());
        }
    }

    private static void readDash(ArrowLineFormat line, ColorChoice2 dash)
    {
        if (dash == null)
        {
            return;
        }
        if ("prstDash".equals(dash.getName()))
        {
            // The element counts the presets from 1 (0 is no @val), the line format from 0.
            int preset = ((PrstDashProperties) dash.getElement()).getValue();
            if (preset != 0)
            {
                line.setDashStyle((byte) (preset - 1));
            }
            return;
        }
        // The dash and space lengths are percentages of the line's width; the pattern takes them
        // as multiples of it.
        DashStop[] stops = ((DashStopList) dash.getElement()).getDashStops();
        float[] pattern = new float[stops.length * 2];
        for (int i = 0; i < stops.length; i++)
        {
            pattern[2 * i] = stops[i].getDash() / 100f;
            pattern[2 * i + 1] = stops[i].getSpace() / 100f;
        }
        line.setDashStyle(CUSTOM_DASH);
        line.setCustomDashPattern(pattern);
    }

    private static void readJoin(ArrowLineFormat line, ColorChoice2 join)
    {
        if (join == null)
        {
            return;
        }
        if ("round".equals(join.getName()))
        {
            line.setJoinStyle(JOIN_ROUND);
        }
        else if ("bevel".equals(join.getName()))
        {
            line.setJoinStyle(JOIN_BEVEL);
        }
        else
        {
            line.setJoinStyle(JOIN_MITER);
            // The limit is a percentage of the width (800% a limit of 8 widths).
            float limit = ((PercentLimit) join.getElement()).getLimit();
            if (!Float.isNaN(limit))
            {
                line.setMiterLimit(limit / 100f);
            }
        }
    }

    /** On save: an a:ln made only for a line that has something defined. */
    static void writeLine(ArrowLineFormat line, LineProperties.LinePropertiesCreator factory)
    {
        if (line == null || factory == null || line.isFormatNotDefined())
        {
            return;
        }
        writeLineProperties(line, factory.createLineProperties());
    }

    /** Writes the line into an a:ln already made (the underline's a:uLn). */
    static void writeLineProperties(ArrowLineFormat line, LineProperties ln)
    {
        if (line == null || ln == null)
        {
            return;
        }
        if (!Double.isNaN(line.getWidth()))
        {
            ln.setWidth(line.getWidth());
        }
        ln.setCap(line.getCapStyle());
        ln.setCompound(line.getStyle());
        ln.setAlignment(line.getAlignment());
        FillFormatConverter.writeFill(line.getFillFormat(), ln.getFillFactory(), null);
        if (line.getDashStyle() == CUSTOM_DASH)
        {
            DashStopList stops = (DashStopList) ln.getDashFactory().createElement("custDash").getElement();
            float[] pattern = line.getCustomDashPattern();
            for (int i = 0; pattern != null && i + 1 < pattern.length; i += 2)
            {
                DashStop stop = stops.getFactory().createDashStop();
                stop.setDash(pattern[i] * 100f);
                stop.setSpace(pattern[i + 1] * 100f);
            }
        }
        else if (line.getDashStyle() != -1)
        {
            ((PrstDashProperties) ln.getDashFactory().createElement("prstDash").getElement()).setValue(line.getDashStyle() + 1);
        }
        switch (line.getJoinStyle())
        {
            case JOIN_ROUND:
                ln.getJoinFactory().createElement("round");
                break;
            case JOIN_BEVEL:
                ln.getJoinFactory().createElement("bevel");
                break;
            case JOIN_MITER:
                PercentLimit miter = (PercentLimit) ln.getJoinFactory().createElement("miter").getElement();
                if (!Float.isNaN(line.getMiterLimit()))
                {
                    miter.setLimit(line.getMiterLimit() * 100f);
                }
                break;
            default:
                break;
        }
        if (line.getBeginArrowheadStyle() != -1)
        {
            writeEnd(ln.getHeadEndFactory().createInstance(), line.getBeginArrowheadStyle(), line.getBeginArrowheadWidth(), line.getBeginArrowheadLength());
        }
        if (line.getEndArrowheadStyle() != -1)
        {
            writeEnd(ln.getTailEndFactory().createInstance(), line.getEndArrowheadStyle(), line.getEndArrowheadWidth(), line.getEndArrowheadLength());
        }
    }

    private static void writeEnd(ShapeDimensions end, byte type, byte width, byte length)
    {
        end.setType(type);
        if (width != -1)
        {
            end.setWidth(width);
        }
        if (length != -1)
        {
            end.setLength(length);
        }
    }
}
