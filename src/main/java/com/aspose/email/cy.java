package com.aspose.email;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The versions of vCard that a contact is written in: 0 vCard 2.1, 1 vCard 3.0 (RFC 2426),
 * 2 vCard 4.0 (RFC 6350).
 */
public final class cy extends Enum
{
    /** vCard 2.1. */
    public static final int V21 = 0;
    /** vCard 3.0 (RFC 2426). */
    public static final int V30 = 1;
    /** vCard 4.0 (RFC 6350). */
    public static final int V40 = 2;

    private cy()
    {
    }

    static
    {
        Enum.register(new Enum.SimpleEnumInfo(cy.class, Integer.class)
        {
            {
                this.addConstant("V21", V21);
                this.addConstant("V30", V30);
                this.addConstant("V40", V40);
            }
        });
    }

    /** The VERSION value of the version. */
    static String text(int version)
    {
        return version == V40 ? "4.0" : version == V30 ? "3.0" : "2.1";
    }
}
