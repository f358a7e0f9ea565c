package com.belvovio.watermark.internal.codepages;

/** Code page 28593, served by the JDK charset its data names. */
public class CodePage28593Encoding extends DataEncoding {
    public CodePage28593Encoding() {
        super(28593);
    }
}
