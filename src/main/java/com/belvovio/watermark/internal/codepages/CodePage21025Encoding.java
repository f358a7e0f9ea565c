package com.belvovio.watermark.internal.codepages;

/** Code page 21025, served by the JDK charset its data names. */
public class CodePage21025Encoding extends DataEncoding {
    public CodePage21025Encoding() {
        super(21025);
    }
}
