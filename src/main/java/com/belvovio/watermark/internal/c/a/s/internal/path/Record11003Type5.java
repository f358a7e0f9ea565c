package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of a chart element record (MS-PPT 2.13.24, type 11003, 0x2AFB) (see {@link TargetNode}).
 */
public class Record11003Type5 extends TargetNode {
    public Record11003Type5() {
        super();
    }
}
