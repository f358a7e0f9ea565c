package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of another kind record (MS-PPT 2.13.24, type 11003, 0x2AFB) (see {@link TargetNode}).
 */
public class Record11003Other extends TargetNode {
    public Record11003Other() {
        super();
    }
}
