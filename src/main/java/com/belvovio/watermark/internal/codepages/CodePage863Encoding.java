package com.belvovio.watermark.internal.codepages;

/** Code page 863, served by the JDK charset its data names. */
public class CodePage863Encoding extends DataEncoding {
    public CodePage863Encoding() {
        super(863);
    }
}
