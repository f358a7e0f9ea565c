/*
 * Registers five named integer constants, valued 0 through 4, with the enum registry under this
 * class with Integer as the underlying type; the private constructor keeps the class from being
 * instantiated.
 */
package com.aspose.email;

public final class IntConstants extends com.belvovio.watermark.internal.system.Enum
{
    static
    {
        com.belvovio.watermark.internal.system.Enum.register(new com.belvovio.watermark.internal.system.Enum.SimpleEnumInfo(IntConstants.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0L);

                addConstant(StringDecoder.decode(new byte[] {}), 1L);

                addConstant(StringDecoder.decode(new byte[] {}), 2L);

                addConstant(StringDecoder.decode(new byte[] {}), 3L);

                addConstant(StringDecoder.decode(new byte[] {}), 4L);
            }
        } );
    }

    private IntConstants()
    {
    }
}
