package com.belvovio.watermark.internal.codepages;

/** Code page 28603, served by the JDK charset its data names. */
public class CodePage28603Encoding extends DataEncoding {
    public CodePage28603Encoding() {
        super(28603);
    }
}
