package com.belvovio.watermark.internal.codepages;

/** Code page 57005, served by the JDK charset its data names. */
public class CodePage57005Encoding extends DataEncoding {
    public CodePage57005Encoding() {
        super(57005);
    }
}
