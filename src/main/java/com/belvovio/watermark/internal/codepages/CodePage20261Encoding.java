package com.belvovio.watermark.internal.codepages;

/** Code page 20261, served by the JDK charset its data names. */
public class CodePage20261Encoding extends DataEncoding {
    public CodePage20261Encoding() {
        super(20261);
    }
}
