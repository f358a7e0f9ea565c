package com.belvovio.watermark.internal.rtf.writer;

public class FontProperties {
    public Object asciiRef;
    public Object csRef;
    public Object eastAsiaRef;
    public Object hAnsiRef;


    /**
     * The name of the hash algorithm of a document protection (ISO/IEC 29500 w:algorithmName, such
     * as "SHA-512"), as the settings reader keeps it; null where none is given.
     */
    static Object parseScheme(String value) {
        return value == null ? null : value.trim();
    }
}
