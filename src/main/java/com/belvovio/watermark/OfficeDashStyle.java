/*
 * Integer dash-style constants, registered by name with the Enum base in a static block.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.Enum;

public final class OfficeDashStyle extends Enum
{

	private OfficeDashStyle() {}
	
    static
    {
        register(new SimpleEnumInfo(OfficeDashStyle.class, Integer.class)
        {
            {
                addConstant("Solid", 0);
                // Default is a second name for value 0, the same as Solid, matching the Default
                // constant below.
                addConstant("Default", 0);
                addConstant("Dot", 1);
                addConstant("Dash", 2);
                addConstant("DashDot", 3);
                addConstant("DashDotDot", 4);
            }
        });
    }

    public static final int Solid = 0;
    public static final int Default = Solid;
    public static final int Dot = 1;
    public static final int Dash = 2;
    public static final int DashDot = 3;
    public static final int DashDotDot = 4;

}
