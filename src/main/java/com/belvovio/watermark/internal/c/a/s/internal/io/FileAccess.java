package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Defines constants for read, write access to a file.
 * 
 */
public final class FileAccess extends EnumBase {

    static {
        register(new Definition(FileAccess.class, Integer.class) {
            {
                addConstant("Read", 1L);
                addConstant("Write", 2L);
                // ReadWrite is 3, the bitwise OR of Read (1) and Write (2).
                addConstant("ReadWrite", 3L);
            }
        });
    }
}
