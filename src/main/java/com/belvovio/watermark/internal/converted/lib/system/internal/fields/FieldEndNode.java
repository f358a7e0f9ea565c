package com.belvovio.watermark.internal.converted.lib.system.internal.fields;

/**
 * The source of a font read from a file: the file's path.
 */
public class FieldEndNode {
    private final String fieldCode;

    public FieldEndNode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    /**
     * The path of the font file.
     */
    public String getFieldCode() {
        return fieldCode;
    }
}
