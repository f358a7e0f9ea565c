package com.belvovio.watermark.internal.codepages;

/** Code page 874, served by the JDK charset its data names. */
public class CodePage874Encoding extends DataEncoding {
    public CodePage874Encoding() {
        super(874);
    }
}
