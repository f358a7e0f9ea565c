package com.aspose.email;

/**
 * One mapping of a Windows time zone to a tz database zone (as CLDR's windowsZones lists them):
 * the Windows zone's name, the zone's identifier and the territory.
 */
final class gZ
{
    /** The Windows time zone's name. */
    String a;
    /** The tz database zone's identifier. */
    String b;
    /** The territory (a region code, "001" for the default one). */
    String c_3;

    gZ(String windowsName, String zoneId, String territory)
    {
        a = windowsName;
        b = zoneId;
        c_3 = territory;
    }
}
