package com.belvovio.watermark.internal.codepages;

/** Code page 20273, served by the JDK charset its data names. */
public class CodePage20273Encoding extends DataEncoding {
    public CodePage20273Encoding() {
        super(20273);
    }
}
