package com.belvovio.watermark.internal.codepages;

/** Code page 57009, served by the JDK charset its data names. */
public class CodePage57009Encoding extends DataEncoding {
    public CodePage57009Encoding() {
        super(57009);
    }
}
