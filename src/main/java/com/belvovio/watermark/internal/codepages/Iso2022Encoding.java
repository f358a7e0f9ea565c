package com.belvovio.watermark.internal.codepages;

/** Code page 50227 (ISO-2022), served by the JDK charset its data names. */
public class Iso2022Encoding extends DataEncoding {
    public Iso2022Encoding() {
        super(50227);
    }
}
