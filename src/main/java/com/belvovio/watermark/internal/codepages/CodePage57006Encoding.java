package com.belvovio.watermark.internal.codepages;

/** Code page 57006, served by the JDK charset its data names. */
public class CodePage57006Encoding extends DataEncoding {
    public CodePage57006Encoding() {
        super(57006);
    }
}
