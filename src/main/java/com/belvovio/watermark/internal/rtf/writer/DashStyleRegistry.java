package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The dashes an ODF document's styles define (draw:stroke-dash in office:styles), each once by
 * its name, and the numbers their names are made with.
 */
final class DashStyleRegistry
{
    private final ArrayList<DashStyle> dashes = new ArrayList<DashStyle>();
    private int nextId;

    /** The next number of a dash's name. */
    int nextDashId()
    {
        return nextId++;
    }

    /** The dash of the name, or null; the other arguments narrow nothing (any dash of the name). */
    DashStyle findByName(String name, Object owner, boolean automatic, boolean inherited)
    {
        for (DashStyle dash : dashes)
        {
            if (dash.getName().equals(name))
            {
                return dash;
            }
        }
        return null;
    }

    /** Adds the dash (where no dash of its name is held). */
    void addDashStyle(DashStyle dash, boolean automatic, boolean inherited)
    {
        if (findByName(dash.getName(), null, automatic, inherited) == null)
        {
            dashes.add(dash);
        }
    }

    ArrayList<DashStyle> getDashes()
    {
        return dashes;
    }
}
