package com.belvovio.watermark.internal.codepages;

/** Code page 38598, served by the JDK charset its data names. */
public class CodePage38598Encoding extends DataEncoding {
    public CodePage38598Encoding() {
        super(38598);
    }
}
