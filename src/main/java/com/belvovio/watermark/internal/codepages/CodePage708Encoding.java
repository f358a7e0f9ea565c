package com.belvovio.watermark.internal.codepages;

/** Code page 708, served by the JDK charset its data names. */
public class CodePage708Encoding extends DataEncoding {
    public CodePage708Encoding() {
        super(708);
    }
}
