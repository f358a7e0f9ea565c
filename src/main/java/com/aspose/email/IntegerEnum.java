package com.aspose.email;

public final class IntegerEnum extends com.belvovio.watermark.internal.c.a.e.s.i {

    static {
        com.belvovio.watermark.internal.c.a.e.s.i.a(new com.belvovio.watermark.internal.c.a.e.s.i.d(IntegerEnum.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
