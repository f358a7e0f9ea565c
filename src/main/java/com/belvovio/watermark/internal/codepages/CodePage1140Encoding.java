package com.belvovio.watermark.internal.codepages;

/** Code page 1140, served by the JDK charset its data names. */
public class CodePage1140Encoding extends DataEncoding {
    public CodePage1140Encoding() {
        super(1140);
    }
}
