package com.belvovio.watermark.internal.codepages;

/** Code page 57004, served by the JDK charset its data names. */
public class CodePage57004Encoding extends DataEncoding {
    public CodePage57004Encoding() {
        super(57004);
    }
}
