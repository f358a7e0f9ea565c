package com.belvovio.watermark.internal.engine.imaging.rendering.internal.enums;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * How EMR_MODIFYWORLDTRANSFORM combines its matrix with the world transform, named as the EMF
 * format names the modes. The private constructor stops instances being made; the named values
 * exist only through the registration below.
 */
public final class ModifyWorldTransformMode extends EnumBase {

    private ModifyWorldTransformMode() {

    }

    static {
        register(new ConstantsBuilder(ModifyWorldTransformMode.class, Long.class) {{
            addConstant("MWT_IDENTITY", 0x1L);
            addConstant("MWT_LEFTMULTIPLY", 0x2L);
            addConstant("MWT_RIGHTMULTIPLY", 0x3L);
            addConstant("MWT_SET", 0x4L);
        }});
    }
}
