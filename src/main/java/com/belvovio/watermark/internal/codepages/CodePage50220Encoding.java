package com.belvovio.watermark.internal.codepages;

/** Code page 50220, served by the JDK charset its data names. */
public class CodePage50220Encoding extends DataEncoding {
    public CodePage50220Encoding() {
        super(50220);
    }
}
