package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the glow (w14:glow, key 810), shadow (w14:shadow, 815) and reflection (w14:reflection, 820) of a run's text (MS-DOCX 2.6, WordprocessingML 2010), kept as read (OfficeElement) for the writers;
 * the reader is left after the element.
 */
final class EffectReader
{
    private EffectReader()
    {
    }

    static OfficeElement read(PartReader part)
    {
        return OfficeElement.read(part.getReader());
    }
}
