package com.belvovio.watermark.internal.c.a.pd.internal.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The two forms of a DXF file (DXF reference, "ASCII DXF Files" and "Binary DXF Files").
 */
public final class FileFormat extends Enum {
    public static final int Ascii = 0;
    public static final int Binary = 1;

    private FileFormat() {
    }

    static {
        Enum.register(new Enum.SimpleEnumInfo(FileFormat.class, Integer.class) {
            {
                this.addConstant("Ascii", 0L);
                this.addConstant("Binary", 1L);
            }
        });
    }
}
