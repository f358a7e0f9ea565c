package com.belvovio.watermark.internal.exceptions;

/** The cause of a refusal of a format or colour space that is not supported. */
public class C extends NotSupportedException {
    public C() {
        super();
    }
}
