package com.belvovio.watermark.internal.codepages;

/** Code page 1148, served by the JDK charset its data names. */
public class CodePage1148Encoding extends DataEncoding {
    public CodePage1148Encoding() {
        super(1148);
    }
}
