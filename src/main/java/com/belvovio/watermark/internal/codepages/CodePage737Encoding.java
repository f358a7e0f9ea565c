package com.belvovio.watermark.internal.codepages;

/** Code page 737, served by the JDK charset its data names. */
public class CodePage737Encoding extends DataEncoding {
    public CodePage737Encoding() {
        super(737);
    }
}
