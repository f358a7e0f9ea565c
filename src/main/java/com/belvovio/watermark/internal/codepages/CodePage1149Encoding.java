package com.belvovio.watermark.internal.codepages;

/** Code page 1149, served by the JDK charset its data names. */
public class CodePage1149Encoding extends DataEncoding {
    public CodePage1149Encoding() {
        super(1149);
    }
}
