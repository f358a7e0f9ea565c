package com.belvovio.watermark.internal.codepages;

/** Code page 28595, served by the JDK charset its data names. */
public class CodePage28595Encoding extends DataEncoding {
    public CodePage28595Encoding() {
        super(28595);
    }
}
