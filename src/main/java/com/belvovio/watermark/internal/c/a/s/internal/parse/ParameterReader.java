package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.SharpenParameters;

public class ParameterReader {
    /**
     * The sharpen effect (MS-EMFPLUS 2.2.3.10 SharpenEffect): the radius and the amount, 32-bit
     * floating-point values.
     */
    public static SharpenParameters readParameter(BinaryReader reader) {
        SharpenParameters sharpen = new SharpenParameters();
        sharpen.setRadius(reader.readFloat());
        sharpen.setAmount(reader.readFloat());
        return sharpen;
    }
}
