package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the outline of a run's text (w14:textOutline, key 825: width, cap, compound line, alignment, its fill and dash) (MS-DOCX 2.6, WordprocessingML 2010), kept as read (OfficeElement) for the writers;
 * the reader is left after the element.
 */
final class TextOutlineReader
{
    private TextOutlineReader()
    {
    }

    static OfficeElement read(PartReader part)
    {
        return OfficeElement.read(part.getReader());
    }
}
