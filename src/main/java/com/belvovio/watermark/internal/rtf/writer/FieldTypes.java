package com.belvovio.watermark.internal.rtf.writer;

/**
 * Kinds of field types (MS-DOC flt) the DOCX writer tells apart.
 */
final class FieldTypes
{
    private FieldTypes()
    {
    }

    /**
     * Whether the field is a form field (70 FORMTEXT, 71 FORMCHECKBOX, 83 FORMDROPDOWN), whose
     * begin character carries the field's data (w:ffData).
     */
    static boolean isFormField(int fieldType)
    {
        return fieldType == 70 || fieldType == 71 || fieldType == 83;
    }

    /**
     * Whether the field's characters are written as part of an object rather than of the text: the
     * form fields, whose runs carry no revision ids of their own.
     */
    static boolean isSpecialField(int fieldType)
    {
        return isFormField(fieldType);
    }
}
