package com.belvovio.watermark.internal.codepages;

/** Code page 20106, served by the JDK charset its data names. */
public class CodePage20106Encoding extends DataEncoding {
    public CodePage20106Encoding() {
        super(20106);
    }
}
