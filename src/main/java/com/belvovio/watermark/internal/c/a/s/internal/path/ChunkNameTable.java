package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The LevelInfoAtom record (MS-PPT 2.13.24, type 11018, 0x2B0A), an atom whose body is kept as read.
 */
public class ChunkNameTable extends PrimitiveBase {
    public ChunkNameTable() {
        super(11018);
    }
}
