package com.belvovio.watermark.internal.codepages;

/** Code page 57003, served by the JDK charset its data names. */
public class CodePage57003Encoding extends DataEncoding {
    public CodePage57003Encoding() {
        super(57003);
    }
}
