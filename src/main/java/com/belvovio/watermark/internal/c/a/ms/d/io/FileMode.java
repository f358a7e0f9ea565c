/*
 * Numeric file open modes from 1 for CreateNew to 6 for Append; FileStream takes them as plain
 * ints and rejects values outside 1 to 6.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.system.EnumBase;

public final class FileMode extends EnumBase {
    static {
        register(new SimpleEnumInfo(FileMode.class, Integer.class) {
            {
                addConstant("CreateNew", 1L);
                addConstant("Create", 2L);
                addConstant("Open", 3L);
                addConstant("OpenOrCreate", 4L);
                addConstant("Truncate", 5L);
                addConstant("Append", 6L);
            }
        });
    }
}
