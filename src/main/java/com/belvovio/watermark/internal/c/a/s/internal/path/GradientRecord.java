package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The formula of an animation value list entry (MS-PPT 2.8.x): a TimeVariantString atom.
 */
public class GradientRecord extends TimeVariantRecord3 {
    public String getValue() {
        return getText();
    }
}
