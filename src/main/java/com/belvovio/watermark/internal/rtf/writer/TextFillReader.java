package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the fill of a run's text (w14:textFill, key 830: no fill, a solid or a gradient fill) (MS-DOCX 2.6, WordprocessingML 2010), kept as read (OfficeElement) for the writers;
 * the reader is left after the element.
 */
final class TextFillReader
{
    private TextFillReader()
    {
    }

    static OfficeElement read(PartReader part)
    {
        return OfficeElement.read(part.getReader());
    }
}
