package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the binary data of a field (ECMA-376 Part 1, 17.16.12 w:fldData, base64) where the reader
 * stands onto the start of the field being read: the innermost field begun and not ended.
 */
final class FieldDataReader
{
    private FieldDataReader()
    {
    }

    static void readFieldData(WordWriterContext context) throws Exception
    {
        String text = context.getReader().readString();
        Object[] field = context.openFields.peek();
        if (field == null || text == null)
        {
            return;
        }
        ((FieldStart) field[0]).setFieldData(java.util.Base64.getMimeDecoder().decode(text.trim()));
    }
}
