package com.aspose.email;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.t;

/**
 * A time zone as a calendar refers to it (RFC 5545 3.2.19 TZID): its key, its standard offset and
 * daylight saving amount at a time, and the times its clocks change in a year. A zone of the tz
 * database ({@link if_}) and a zone read from a VTIMEZONE ({@link #fromNode}) are both.
 */
abstract class MessagePart
{
    /** The zone's key (its TZID). */
    abstract String getKey();

    /** The standard offset and the daylight saving amount in force at the UTC time. */
    abstract Placement offsetsAt(java.time.LocalDateTime utc);

    /**
     * The local times (on the wall clock before each change) at which daylight saving time starts
     * and ends in the year; null for a change the zone doesn't make that year.
     */
    abstract java.time.LocalDateTime[] changesIn(int year);

    /** The UTC time of a local time of the zone. */
    DateTime bindStart(DateTime local)
    {
        java.time.LocalDateTime value = toLocal(local);
        java.time.LocalDateTime guess = value.minusNanos(offsetsAt(value).total() * 100L);
        return toDateTime(value.minusNanos(offsetsAt(guess).total() * 100L), DateTime.KIND_UTC);
    }

    /** The local time of the zone at a UTC time (a time of another kind taken as UTC). */
    DateTime bindValue(DateTime utc)
    {
        java.time.LocalDateTime value = toLocal(utc);
        return toDateTime(value.plusNanos(offsetsAt(value).total() * 100L), 2);
    }

    /** The offsets in force at the UTC time, for {@link Placement#build()}. */
    Placement bindEnd(DateTime utc)
    {
        return offsetsAt(toLocal(utc));
    }

    /** The changes of the clocks in the year of the UTC time, for {@link Snapshot#build()}. */
    Snapshot createSnapshot(Placement placement, DateTime utc)
    {
        java.time.LocalDateTime[] changes = changesIn(toLocal(utc).getYear());
        return new Snapshot(changes[0] == null ? DateTime.MIN_VALUE.copy() : toDateTime(changes[0], 0),
                changes[1] == null ? DateTime.MIN_VALUE.copy() : toDateTime(changes[1], 0));
    }

    /** The zone of a VTIMEZONE (RFC 5545 3.6.5), or null where it has no TZID. */
    static MessagePart fromNode(TagNode node)
    {
        return node == null || node.getName() == null ? null : new NodeZone(node);
    }

    static java.time.LocalDateTime toLocal(DateTime value)
    {
        return java.time.LocalDateTime.of(value.getYear(), value.getMonth(), value.getDay(), value.getHour(), value.getMinute(),
                value.getSecond(), value.getMillisecond() * 1000000);
    }

    static DateTime toDateTime(java.time.LocalDateTime value, int kind)
    {
        return new DateTime(value.getYear(), value.getMonthValue(), value.getDayOfMonth(), value.getHour(), value.getMinute(),
                value.getSecond(), value.getNano() / 1000000, kind);
    }

    /** An offset from UTC. */
    static final class Offset
    {
        private final t value;

        Offset(t value)
        {
            this.value = value;
        }

        t getValue()
        {
            return value.aVT();
        }
    }

    /** The standard offset and the daylight saving amount in force at a time. */
    static final class Placement
    {
        /** The standard offset. */
        final Offset source;
        /** The daylight saving amount. */
        final t offset;

        Placement(t standardOffset, t save)
        {
            this.source = new Offset(standardOffset);
            this.offset = save.aVT();
        }

        /** The offsets as they stand. */
        Placement build()
        {
            return this;
        }

        long total()
        {
            return source.getValue().getTicks() + offset.getTicks();
        }
    }

    /** The local times daylight saving time starts and ends in a year (MinValue where it doesn't). */
    static final class Snapshot
    {
        final DateTime creationTime;
        final DateTime modificationTime;

        Snapshot(DateTime daylightStart, DateTime standardStart)
        {
            this.creationTime = daylightStart;
            this.modificationTime = standardStart;
        }

        Snapshot build()
        {
            return this;
        }
    }
}
