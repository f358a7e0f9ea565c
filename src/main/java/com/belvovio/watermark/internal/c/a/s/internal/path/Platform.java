package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OutlineTextPropsHeader9Atom record (MS-PPT 2.13.24, type 4015, 0x0FAF), an atom whose body is kept as read.
 */
public class Platform extends PrimitiveBase {
    public Platform() {
        super(4015);
    }
}
