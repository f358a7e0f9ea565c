package com.belvovio.watermark.internal.codepages;

/** Code page 950, served by the JDK charset its data names. */
public class CodePage950Encoding extends DataEncoding {
    public CodePage950Encoding() {
        super(950);
    }
}
