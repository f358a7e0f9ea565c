package com.belvovio.watermark.internal.codepages;

/** Code page 10006, served by the JDK charset its data names. */
public class CodePage10006Encoding extends DataEncoding {
    public CodePage10006Encoding() {
        super(10006);
    }
}
