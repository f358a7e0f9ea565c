package com.belvovio.watermark.internal.codepages;

/** Code page 500, served by the JDK charset its data names. */
public class CodePage500Encoding extends DataEncoding {
    public CodePage500Encoding() {
        super(500);
    }
}
