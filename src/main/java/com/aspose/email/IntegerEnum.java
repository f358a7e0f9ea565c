/*
 * Registers an Integer-backed enum description with the shared Enum registry when the class first
 * loads. It declares two constants, with the values 0 and 1, whose names come from decode calls.
 */
package com.aspose.email;

public final class IntegerEnum extends com.belvovio.watermark.internal.system.Enum {

    static {
        com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(IntegerEnum.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), 0L);
                this.addConstant(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
