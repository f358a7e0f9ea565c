package com.belvovio.watermark.internal.codepages;

/** Code page 1026, served by the JDK charset its data names. */
public class CodePage1026Encoding extends DataEncoding {
    public CodePage1026Encoding() {
        super(1026);
    }
}
