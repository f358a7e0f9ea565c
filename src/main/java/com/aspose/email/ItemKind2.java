/*
 * Registers ItemKind2 with the enum registry as an Integer-backed type with three constants valued
 * 0, 1 and 2, each named by a decoded string; the private constructor blocks instantiation.
 */
package com.aspose.email;

public final class ItemKind2 extends com.belvovio.watermark.internal.system.Enum {

    static {
        com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(ItemKind2.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[] { }), 0L);
                addConstant(StringDecoder.decode(new byte[] { }), 1L);
                addConstant(StringDecoder.decode(new byte[] { }), 2L);
            }
        });
    }

    private ItemKind2() {
    }
}
