package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of a shape record (MS-PPT 2.13.24, type 11003, 0x2AFB): a shape, a text range
 * of it or its background as an animation target (see {@link TargetNode}).
 */
public class FormatType22 extends TargetNode {
    public FormatType22() {
        super();
    }
}
