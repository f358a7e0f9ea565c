package com.belvovio.watermark.internal.c.a.s;

/**
 * The kinds of fill of a shape: not defined -1, no fill 0, solid 1, gradient 2, pattern 3,
 * picture 4, group 5 (the fill type numbers the presentation model keeps).
 */
final class bD extends com.belvovio.watermark.internal.system.EnumBase {
    private bD() {
    }

    static {
        com.belvovio.watermark.internal.system.EnumBase.register(
                new com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder(bD.class, Byte.class) {
                    {
                        addConstant("NotDefined", -1L);
                        addConstant("NoFill", 0L);
                        addConstant("Solid", 1L);
                        addConstant("Gradient", 2L);
                        addConstant("Pattern", 3L);
                        addConstant("Picture", 4L);
                        addConstant("Group", 5L);
                    }
                });
    }
}
