/*
 * Holds the DXF section names as power-of-two int constants and registers them as flags when the
 * class loads, so several sections combine into one int by OR.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The sections of a DXF file (DXF reference, "DXF Files": the name after 0 SECTION, 2), each a bit
 * of its own.
 */
public final class SectionType extends Enum {
    /**
     * Bit 1 is unused; HEADER starts at 2. For example HEADER | ENTITIES is 18, and (mask &
     * BLOCKS) != 0 tests for the blocks section.
     */
    public static final int HEADER = 2;
    public static final int TABLES = 4;
    public static final int BLOCKS = 8;
    public static final int ENTITIES = 16;
    public static final int CLASSES = 32;
    public static final int OBJECTS = 64;
    public static final int THUMBNAILIMAGE = 128;

    private SectionType() {
    }

    static {
        Enum.register(new Enum.FlagEnumInfo(SectionType.class, Integer.class) {
            {
                this.addConstant("HEADER", 2L);
                this.addConstant("TABLES", 4L);
                this.addConstant("BLOCKS", 8L);
                this.addConstant("ENTITIES", 16L);
                this.addConstant("CLASSES", 32L);
                this.addConstant("OBJECTS", 64L);
                this.addConstant("THUMBNAILIMAGE", 128L);
            }
        });
    }
}
