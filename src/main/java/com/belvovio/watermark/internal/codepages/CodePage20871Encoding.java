package com.belvovio.watermark.internal.codepages;

/** Code page 20871, served by the JDK charset its data names. */
public class CodePage20871Encoding extends DataEncoding {
    public CodePage20871Encoding() {
        super(20871);
    }
}
