package com.belvovio.watermark.internal.codepages;

/** Code page 28594, served by the JDK charset its data names. */
public class CodePage28594Encoding extends DataEncoding {
    public CodePage28594Encoding() {
        super(28594);
    }
}
