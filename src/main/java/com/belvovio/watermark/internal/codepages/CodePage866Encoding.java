package com.belvovio.watermark.internal.codepages;

/** Code page 866, served by the JDK charset its data names. */
public class CodePage866Encoding extends DataEncoding {
    public CodePage866Encoding() {
        super(866);
    }
}
