/*
 * Registers three named integer constants with EnumBase for this class; ScriptCodeCount is one
 * more than the largest listed code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.EnumBase;

public final class ScriptCodes extends EnumBase
{
    static
    {
        register(new EnumBase.ConstantsBuilder(ScriptCodes.class, Integer.class)
        {
            {
                addConstant("DevaScriptCode", 10L);
                addConstant("TeluScriptCode", 36L);
                addConstant("ScriptCodeCount", 37L);
            }
        });
    }

    private ScriptCodes() { /* No public constructor */ }
}
