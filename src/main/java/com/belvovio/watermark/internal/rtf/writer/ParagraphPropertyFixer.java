package com.belvovio.watermark.internal.rtf.writer;

/**
 * Brings the paragraph properties read from a binary Word file's modifiers to the logical terms of
 * the document model. The justification the file gives (sprmPJc80, MS-DOC 2.6.2) is physical: in
 * a right-to-left paragraph (sprmPFBiDi) left and right justification stand for the paragraph's
 * end and start, the model's right and left.
 */
final class ParagraphPropertyFixer
{
    private ParagraphPropertyFixer()
    {
    }

    static void fix(ParagraphProperties2 properties)
    {
        if (!properties.getBidi())
        {
            return;
        }
        Object value = properties.get(1020);
        if (value instanceof Integer)
        {
            int jc = (Integer) value;
            if (jc == 0 || jc == 2)
            {
                properties.set(1020, Integer.valueOf(2 - jc));
            }
        }
    }
}
