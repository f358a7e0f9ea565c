package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a line break inside an equation (ECMA-376 Part 1, 22.1.2.15 m:brk) where the reader
 * stands: the alignment of the line it starts (m:alnAt, the operator it lines up under, 1 where
 * not given).
 */
final class BreakReader
{
    private BreakReader()
    {
    }

    static MathBreak read(XmlReader reader)
    {
        MathBreak brk = new MathBreak();
        brk.setAlignment(reader.getIntAttribute("alnAt", 1));
        return brk;
    }
}
