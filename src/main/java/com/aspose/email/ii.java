package com.aspose.email;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.t;

/**
 * A period of a time zone: the UTC time it starts at, the standard offset and the daylight saving
 * amount in force through it.
 */
final class ii
{
    /** The period of the indefinite past. */
    static final ii ahc = new ii(DateTime.MinValue, t.epN, t.epN);

    /** The period of the indefinite future. */
    static final ii ahd = new ii(DateTime.MaxValue, t.epN, t.epN);

    private final DateTime start;
    private final t standardOffset;
    private final t save;

    ii(DateTime start, t standardOffset, t save)
    {
        this.start = start;
        this.standardOffset = standardOffset.aVT();
        this.save = save.aVT();
    }

    /** The UTC time the period starts at. */
    DateTime pu()
    {
        return start;
    }

    /** The standard offset. */
    t pv()
    {
        return standardOffset.aVT();
    }

    /** The daylight saving amount. */
    t px()
    {
        return save.aVT();
    }

    /** The period as its own copy. */
    ii pw()
    {
        return new ii(start, standardOffset, save);
    }
}
