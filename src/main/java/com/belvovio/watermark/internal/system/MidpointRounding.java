package com.belvovio.watermark.internal.system;

/** How rounding treats a value halfway between two others: 0 to the even one, 1 away from zero. */
public final class MidpointRounding extends EnumBase {
    public static final short ToEven = 0;
    public static final short AwayFromZero = 1;

    private MidpointRounding() {
    }

    static {
        register(new ConstantsBuilder(MidpointRounding.class, Short.class) {
            {
                addConstant("ToEven", 0L);
                addConstant("AwayFromZero", 1L);
            }
        });
    }
}
