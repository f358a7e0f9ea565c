package com.belvovio.watermark.internal.codepages;

/** Code page 28597, served by the JDK charset its data names. */
public class CodePage28597Encoding extends DataEncoding {
    public CodePage28597Encoding() {
        super(28597);
    }
}
