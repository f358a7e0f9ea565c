package com.aspose.email;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A Windows time zone: its name, display name and the tz database zones it maps to per territory.
 */
final class jL
{
    private final String name;
    private String displayName;
    private final GenericList<gZ> mappings = new GenericList<gZ>();

    jL(String name)
    {
        this.name = name;
    }

    /** The name. */
    String a()
    {
        return name;
    }

    /** Sets the display name. */
    void a(String value)
    {
        displayName = value;
    }

    /** The display name, or null. */
    String b()
    {
        return displayName;
    }

    /**
     * Adds the mapping of a territory to a zone, and to each further zone that the line lists
     * (separated by white space).
     */
    void a(String zoneId, String territory, String otherZones)
    {
        mappings.addItem(new gZ(name, zoneId, territory));
        if (otherZones != null)
        {
            for (String zone : otherZones.trim().split("\\s+"))
            {
                if (zone.length() > 0)
                    mappings.addItem(new gZ(name, zone, territory));
            }
        }
    }

    /** The mappings. */
    GenericList<gZ> qI()
    {
        return mappings;
    }
}
