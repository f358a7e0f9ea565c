/*
 * Flag constants for FileStream access: 1 read, 2 write, and 3 for both, which is the two flags
 * combined.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.system.EnumBase;

public final class FileAccess extends EnumBase {
    static {
        register(new FlagsEnumInfo(FileAccess.class, Integer.class) {
            {
                addConstant("Read", 1L);
                addConstant("Write", 2L);
                addConstant("ReadWrite", 3L);
            }
        });
    }
}
