/*
 * StatusCode registers the five integer values 0 to 4 as named constants, and setStatus checks
 * each value against this set before storing it.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.system.Enum;

public final class StatusCode extends Enum {
    static {
        // Constants are registered when the class loads, before Enum.isDefinedFor can check values
        // against them.
        Enum.register(new Enum.SimpleEnumInfo(StatusCode.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 2L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 3L);
                this.addConstant(StringDecoder.decode(new byte[] {}), 4L);
            }
        });
    }
}
