package com.belvovio.watermark.internal.codepages;

/** Code page 57007, served by the JDK charset its data names. */
public class CodePage57007Encoding extends DataEncoding {
    public CodePage57007Encoding() {
        super(57007);
    }
}
