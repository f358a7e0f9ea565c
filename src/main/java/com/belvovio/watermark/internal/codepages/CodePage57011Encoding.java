package com.belvovio.watermark.internal.codepages;

/** Code page 57011, served by the JDK charset its data names. */
public class CodePage57011Encoding extends DataEncoding {
    public CodePage57011Encoding() {
        super(57011);
    }
}
