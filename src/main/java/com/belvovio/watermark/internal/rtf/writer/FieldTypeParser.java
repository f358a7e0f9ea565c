package com.belvovio.watermark.internal.rtf.writer;

/**
 * The field type (MS-DOC Flt) of a field's name, the first word of its code (ECMA-376 Part 1,
 * 17.16.5), by the table of field types the document model holds; 1 for a name it does not hold.
 */
final class FieldTypeParser
{
    private FieldTypeParser()
    {
    }

    static int parse(String name)
    {
        return RtfDocumentWriter.fieldTypeOf(name == null ? "" : name);
    }
}
