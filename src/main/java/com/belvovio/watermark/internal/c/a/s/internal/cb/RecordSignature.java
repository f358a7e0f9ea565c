package com.belvovio.watermark.internal.c.a.s.internal.cb;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Signatures of the EMF header record, named as the EMF format names them: an enhanced
 * metafile (the ASCII text " EMF") or an encapsulated PostScript record ("EPSF").
 */
public final class RecordSignature extends EnumBase {

    private RecordSignature() {

    }

    static {
        register(new ConstantsBuilder(RecordSignature.class, Long.class) {{
            addConstant("ENHMETA_SIGNATURE", 0x464D4520L);
            addConstant("EPS_SIGNATURE", 0x46535045L);
        }});
    }
}
