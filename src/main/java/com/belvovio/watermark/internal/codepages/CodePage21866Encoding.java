package com.belvovio.watermark.internal.codepages;

/** Code page 21866, served by the JDK charset its data names. */
public class CodePage21866Encoding extends DataEncoding {
    public CodePage21866Encoding() {
        super(21866);
    }
}
