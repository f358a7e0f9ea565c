/*
 * Registers six named file-open modes with EnumBase as Integer constants, numbered from CreateNew
 * at 1 through Append at 6.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.system.EnumBase;

public final class FileMode extends EnumBase
{
	static
	{
        // The registration runs once, when the class is first initialized.
        EnumBase.register(new EnumBase.ConstantsBuilder(FileMode.class, Integer.class)
        {{
            addConstant("CreateNew", 1l);
            addConstant("Create", 2l);
            addConstant("Open", 3l);
            addConstant("OpenOrCreate", 4l);
            addConstant("Truncate", 5l);
            addConstant("Append", 6l);
        }});
    }

}
