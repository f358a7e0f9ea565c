package com.belvovio.watermark.internal.codepages;

/** Code page 57002, served by the JDK charset its data names. */
public class CodePage57002Encoding extends DataEncoding {
    public CodePage57002Encoding() {
        super(57002);
    }
}
