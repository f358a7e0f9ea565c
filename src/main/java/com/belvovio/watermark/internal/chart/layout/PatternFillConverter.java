package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice3;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PatternFill;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PatternFillType;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresetPatternCodec;

/**
 * Reads a pattern fill (a:pattFill, ECMA-376 Part 1, 20.1.8.47) into a pattern format and writes it
 * back: the preset (@prst, ST_PresetPatternVal, the format's pattern style by the same name) and
 * the foreground and background colours (a:fgClr, a:bgClr).
 */
final class PatternFillConverter
{
    private PatternFillConverter()
    {
    }

    static void readPattern(PatternFormat target, PatternFill element)
    {
        // A preset of 0 is an a:pattFill without @prst.
        if (element.getPreset() != 0)
        {
            target.setPatternStyle(PatternFillType.parse(PresetPatternCodec.format(element.getPreset())));
        }
        if (element.getForeground() != null)
        {
            ColorTransformWriter.readColor(target.getForeColor(), element.getForeground().getChoice());
        }
        if (element.getBackground() != null)
        {
            ColorTransformWriter.readColor(target.getBackColor(), element.getBackground().getChoice());
        }
    }

    static void writePattern(PatternFormat source, PatternFill element)
    {
        if (source.getPatternStyle() > 0)
        {
            element.setPreset(PresetPatternCodec.parse(PatternFillType.format(source.getPatternStyle())));
        }
        ColorChoice3 fore = new ColorChoice3();
        ColorTransformWriter.writeColor(source.getForeColor(), fore.getChoiceCreator());
        element.setForeground(fore);
        ColorChoice3 back = new ColorChoice3();
        ColorTransformWriter.writeColor(source.getBackColor(), back.getChoiceCreator());
        element.setBackground(back);
    }
}
