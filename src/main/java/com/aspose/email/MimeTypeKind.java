/*
 * Registers six named integer constants, with values 1, 0, 2, 3, 4 and -1, as an enum type, so its
 * names can be looked up by value, as configure does for the message of an unsupported kind.
 */
package com.aspose.email;

final class MimeTypeKind extends
        com.belvovio.watermark.internal.system.Enum {

    public MimeTypeKind() {
    }

    static {
        com.belvovio.watermark.internal.system.Enum.register(
                new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(MimeTypeKind.class, Integer.class) {
                    {
                        addConstant(StringDecoder.decode(new byte[]{}), 1L);
                        addConstant(StringDecoder.decode(new byte[]{}), 0L);
                        addConstant(StringDecoder.decode(new byte[]{}), 2L);
                        addConstant(StringDecoder.decode(new byte[]{}), 3L);
                        addConstant(StringDecoder.decode(new byte[]{}), 4L);
                        addConstant(StringDecoder.decode(new byte[]{}), -1L);
                    }
                });
    }
}
