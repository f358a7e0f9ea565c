package com.belvovio.watermark.internal.codepages;

/** Code page 1146, served by the JDK charset its data names. */
public class CodePage1146Encoding extends DataEncoding {
    public CodePage1146Encoding() {
        super(1146);
    }
}
