package com.belvovio.watermark.internal.codepages;

/** Code page 51936 (EUC-CN), served by the JDK charset its data names. */
public class EucCnEncoding extends DataEncoding {
    public EucCnEncoding() {
        super(51936);
    }
}
