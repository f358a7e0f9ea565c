package com.belvovio.watermark.internal.codepages;

/** Code page 28605, served by the JDK charset its data names. */
public class CodePage28605Encoding extends DataEncoding {
    public CodePage28605Encoding() {
        super(28605);
    }
}
