package com.belvovio.watermark.internal.codepages;

/** Code page 862, served by the JDK charset its data names. */
public class CodePage862Encoding extends DataEncoding {
    public CodePage862Encoding() {
        super(862);
    }
}
