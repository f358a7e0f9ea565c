package com.belvovio.watermark.internal.codepages;

/** Code page 855, served by the JDK charset its data names. */
public class CodePage855Encoding extends DataEncoding {
    public CodePage855Encoding() {
        super(855);
    }
}
