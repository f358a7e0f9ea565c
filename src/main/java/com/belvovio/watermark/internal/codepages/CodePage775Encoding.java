package com.belvovio.watermark.internal.codepages;

/** Code page 775, served by the JDK charset its data names. */
public class CodePage775Encoding extends DataEncoding {
    public CodePage775Encoding() {
        super(775);
    }
}
