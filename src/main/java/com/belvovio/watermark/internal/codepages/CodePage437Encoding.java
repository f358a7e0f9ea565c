package com.belvovio.watermark.internal.codepages;

/** Code page 437, served by the JDK charset its data names. */
public class CodePage437Encoding extends DataEncoding {
    public CodePage437Encoding() {
        super(437);
    }
}
