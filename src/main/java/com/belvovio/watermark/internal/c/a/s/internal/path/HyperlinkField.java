package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualShapeAtom of a sound (MS-PPT 2.13.24, type 11003, 0x2AFB; refType 2, as RecordFactory picks it): an audio element as an animation target (see {@link TargetNode}).
 */
public class HyperlinkField extends TargetNode {
    public HyperlinkField() {
        super();
    }
}
