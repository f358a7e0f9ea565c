package com.belvovio.watermark.internal.codepages;

/** Code page 57008, served by the JDK charset its data names. */
public class CodePage57008Encoding extends DataEncoding {
    public CodePage57008Encoding() {
        super(57008);
    }
}
