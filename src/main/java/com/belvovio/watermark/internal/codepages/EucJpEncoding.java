package com.belvovio.watermark.internal.codepages;

/** Code page 51932 (EUC-JP), served by the JDK charset its data names. */
public class EucJpEncoding extends DataEncoding {
    public EucJpEncoding() {
        super(51932);
    }
}
