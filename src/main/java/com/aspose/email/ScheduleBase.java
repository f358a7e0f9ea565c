/*
 * Holds the shared settings of a schedule (a kind, an optional date-time, an interval and a level)
 * and provides static builders that turn several schedule types into an EncodedPacket. Each
 * builder creates a PacketBuilder of its own type at the source's level. It writes only the
 * optional fields that differ from their unset markers, MIN_VALUE for the date-time and -1 for
 * numbers, and adds day entries where the type has them. Last, it sets the kind code through
 * resolveKind.
 */
package com.aspose.email;

public abstract class ScheduleBase
{

    /**
     * Defaults to 1; resolveKind maps only 1 through 10 to an entry.
     */
    int kind;
    /**
     * MIN_VALUE marks this date-time as unset.
     */
    com.belvovio.watermark.internal.system.DateTime flagSet;
    /**
     * -1 means unset; the builders write an interval only when it is greater than -1, so 0 is
     * still written.
     */
    int interval;
    int level;

    protected ScheduleBase()
    {
        level = 0;
        // A fresh object receives MIN_VALUE's value, so later copyTo calls in mergeFlags write
        // into this instance and never into the shared constant.
        flagSet = new com.belvovio.watermark.internal.system.DateTime();
        com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copyTo(flagSet);
        interval = -1;
        kind = 1;
    }

    protected ScheduleBase(int level)
    {
        // Runs the defaults first, so only the level is overridden.
        this();
        this.level = level;
    }

    public int getInterval()
    {
        return interval;
    }

    public void setInterval(int value)
    {
        interval = value;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * Returns the held object itself, so changes made through it change this schedule.
     */
    com.belvovio.watermark.internal.system.DateTime getFlagSet()
    {
        return flagSet;
    }

    /**
     * Replaces the held value by copying the argument into the existing object; nothing is
     * combined, and the argument itself is not kept.
     */
    void mergeFlags(com.belvovio.watermark.internal.system.DateTime flags)
    {
        flags.copyTo(flagSet);
    }

    public int getKind()
    {
        return kind;
    }

    public void setKind(int kind)
    {
        this.kind = kind;
    }

    /**
     * Builds a full-type packet. The date-time is converted to universal time before it is
     * written, and the interval and secondary value are written only when above -1.
     */
    static EncodedPacket buildFull(ScheduleSource source)
    {
        PacketBuilder builder = new PacketBuilder(PacketBuilder.TYPE_FULL, source.getLevel());
        if (com.belvovio.watermark.internal.system.DateTime.notEquals(source.getFlagSet(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            builder.setSignatureField(new SignatureField(source.getFlagSet().toUniversalTime(), true));
        }
        if (source.getInterval() > -1)
        {
            builder.setInterval(source.getInterval());
        }
        if (source.getSecondaryValue() > -1)
        {
            builder.getSecondaryField().setValue(source.getSecondaryValue());
        }
        // A day entry is added only when the raw level is set. Its position defaults to 0 when no
        // start position is given, and a start position of 3 is kept as 3.
        if (source.getLevelRaw() > -1)
        {
            int i = 0;
            if (source.getStartPositionValue() > -1)
            {
                // a position of 5 is stored as -1
                i = (source.getStartPositionValue() == 5) ? -1 : source.getStartPositionValue();
            }
            // Values 1 to 7 append one entry for Monday through Sunday at position i; for example,
            // 3 with start position 2 adds Wednesday at 2. Values 8 to 10 first clear every entry
            // and add a single entry at position 0. Any other value adds nothing.
            switch (source.getLevel2())
            {
                case 1:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.MONDAY, i));
                    break;
                case 2:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.TUESDAY, i));
                    break;
                case 3:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.WEDNESDAY, i));
                    break;
                case 4:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.THURSDAY, i));
                    break;
                case 5:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.FRIDAY, i));
                    break;
                case 6:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.SATURDAY, i));
                    break;
                case 7:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.SUNDAY, i));
                    break;
                case 8:
                    builder.getEntries().clear();
                    builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                    if (source.getStartPositionValue() > -1)
                    {
                        // For values 8 to 10 the start position goes to the position field, with
                        // the same 5-to-minus-one rule, while the entry itself stays at 0.
                        builder.getPositionField().setValue((source.getStartPositionValue() == 5) ? -1 : source.getStartPositionValue());
                    }
                    break;
                case 9:
                    builder.getEntries().clear();
                    builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                    if (source.getStartPositionValue() > -1)
                    {
                        builder.getPositionField().setValue((source.getStartPositionValue() == 5) ? -1 : source.getStartPositionValue());
                    }
                    break;
                case 10:
                    builder.getEntries().clear();
                    builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                    if (source.getStartPositionValue() > -1)
                    {
                        builder.getPositionField().setValue((source.getStartPositionValue() == 5) ? -1 : source.getStartPositionValue());
                    }
                    break;
            }
        }
        // The start offset is written only from 1 to 31; for example, 15 is written, while 0 and
        // 32 are left out.
        if (source.getStartOffset() > 0 && source.getStartOffset() <= 31)
        {
            builder.getStartOffsetField().setValue(source.getStartOffset());
        }
        // The kind must be between 1 and 10; for any other value resolveKind returns null and
        // getCode throws NullPointerException.
        builder.setKindCode(resolveKind(source.getKind()).getCode());
        return new EncodedPacket(builder);
    }

    /**
     * Builds a basic-type packet with the same optional fields and day entries as buildFull,
     * except that the date-time is not converted to universal time and no secondary value is
     * written.
     */
    static EncodedPacket buildBasic(Level2 level2)
    {
        PacketBuilder builder = new PacketBuilder(PacketBuilder.TYPE_BASIC, level2.getLevel());
        if (com.belvovio.watermark.internal.system.DateTime.notEquals(level2.getFlagSet(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            // copy() hands the field a separate object rather than the schedule's own date-time.
            builder.setSignatureField(new SignatureField(level2.getFlagSet().copy(), true));
        }
        if (level2.getInterval() > -1)
        {
            builder.setInterval(level2.getInterval());
        }
        // Sets the argument's kind to 1 before it is read below. The packet therefore always
        // carries the code of resolveKind(1), the Monday entry, and the caller's object is
        // changed.
        level2.setKind(1);
        if (level2.getStartOffset() > 0 && level2.getStartOffset() <= 31)
        {
            builder.getStartOffsetField().setValue(level2.getStartOffset());
        }
        if (level2.getLevelRaw() > -1)
        {
            int i = 0;
            if (level2.getStartPositionValue() > -1)
            {
                i = (level2.getStartPositionValue() == 5) ? -1 : level2.getStartPositionValue();
            }
            switch (level2.getLevel2())
            {
                case 1:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.MONDAY, i));
                    break;
                case 2:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.TUESDAY, i));
                    break;
                case 3:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.WEDNESDAY, i));
                    break;
                case 4:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.THURSDAY, i));
                    break;
                case 5:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.FRIDAY, i));
                    break;
                case 6:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.SATURDAY, i));
                    break;
                case 7:
                    builder.getEntries().add(new AttributeEntry(AttributeEntry.SUNDAY, i));
                    break;
                case 8:
                    builder.getEntries().clear();
                    builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                    if (level2.getStartPositionValue() > -1)
                    {
                        builder.getPositionField().setValue((level2.getStartPositionValue() == 5) ? -1 : level2.getStartPositionValue());
                    }
                    break;
                case 9:
                    builder.getEntries().clear();
                    builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                    if (level2.getStartPositionValue() > -1)
                    {
                        builder.getPositionField().setValue((level2.getStartPositionValue() == 5) ? -1 : level2.getStartPositionValue());
                    }
                    break;
                case 10:
                    builder.getEntries().clear();
                    builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                    if (level2.getStartPositionValue() > -1)
                    {
                        builder.getPositionField().setValue((level2.getStartPositionValue() == 5) ? -1 : level2.getStartPositionValue());
                    }
                    break;
            }
        }
        builder.setKindCode(resolveKind(level2.getKind()).getCode());
        return new EncodedPacket(builder);
    }

    /**
     * Builds a list-type packet whose entries come from the days-of-week array, one per element; a
     * null or empty array adds none. The date-time is converted to universal time, as in
     * buildFull.
     */
    static EncodedPacket buildList(ListSchedule schedule)
    {
        PacketBuilder builder = new PacketBuilder(PacketBuilder.TYPE_LIST, schedule.getLevel());
        if (com.belvovio.watermark.internal.system.DateTime.notEquals(schedule.getFlagSet(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            builder.setSignatureField(new SignatureField(schedule.getFlagSet().toUniversalTime(), true));
        }
        if (schedule.getInterval() > -1)
        {
            builder.setInterval(schedule.getInterval());
        }
        if (schedule.getDaysOfWeek() != null && com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(schedule.getDaysOfWeek()).getLength() > 0)
        {
            for (int i = 0; i < com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(schedule.getDaysOfWeek()).getLength(); i++)
            {
                // Days 1 to 7 append the shared Monday to Sunday entries without a position, and
                // duplicates append twice. Values 8 to 10 clear all earlier entries, but later
                // elements still append, so [1, 8, 3] ends as the single special entry followed by
                // Wednesday.
                switch (schedule.getDaysOfWeek()[i])
                {
                    case 1:
                        builder.getEntries().add(AttributeEntry.MONDAY);
                        break;
                    case 2:
                        builder.getEntries().add(AttributeEntry.TUESDAY);
                        break;
                    case 3:
                        builder.getEntries().add(AttributeEntry.WEDNESDAY);
                        break;
                    case 4:
                        builder.getEntries().add(AttributeEntry.THURSDAY);
                        break;
                    case 5:
                        builder.getEntries().add(AttributeEntry.FRIDAY);
                        break;
                    case 6:
                        builder.getEntries().add(AttributeEntry.SATURDAY);
                        break;
                    case 7:
                        builder.getEntries().add(AttributeEntry.SUNDAY);
                        break;
                    case 8:
                        builder.getEntries().clear();
                        builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                        break;
                    case 9:
                        builder.getEntries().clear();
                        builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                        break;
                    case 10:
                        builder.getEntries().clear();
                        builder.getEntries().add(new AttributeEntry(StringDecoder.decode(new byte[] {}), 0));
                        break;
                }
            }
        }
        builder.setKindCode(resolveKind(schedule.getKind()).getCode());
        return new EncodedPacket(builder);
    }

    /**
     * Builds a flagged-type packet carrying only the date-time, copied as it is, the interval and
     * the kind code; no day entries or offsets are written.
     */
    static EncodedPacket buildFlagged(NumberedItem item)
    {
        PacketBuilder builder = new PacketBuilder(PacketBuilder.TYPE_FLAGGED, item.getLevel());
        builder.setType(PacketBuilder.TYPE_FLAGGED);
        // The negated areEqual test matches the notEquals test of the other builders.
        if (!com.belvovio.watermark.internal.system.DateTime.areEqual(item.getFlagSet(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            builder.setSignatureField(new SignatureField(item.getFlagSet().copy(), true));
        }
        if (item.getInterval() > -1)
        {
            builder.setInterval(item.getInterval());
        }
        builder.setKindCode(resolveKind(item.getKind()).getCode());
        return new EncodedPacket(builder);
    }

    /**
     * Maps a kind to a day entry: 1 to 7 return the shared Monday to Sunday constants, 8 to 10
     * build a new entry at position 0 on each call, and any other value returns null.
     */
    private static AttributeEntry resolveKind(int kind)
    {
        switch (kind)
        {
            case 1:
                return AttributeEntry.MONDAY;
            case 2:
                return AttributeEntry.TUESDAY;
            case 3:
                return AttributeEntry.WEDNESDAY;
            case 4:
                return AttributeEntry.THURSDAY;
            case 5:
                return AttributeEntry.FRIDAY;
            case 6:
                return AttributeEntry.SATURDAY;
            case 7:
                return AttributeEntry.SUNDAY;
            case 8:
                return new AttributeEntry(StringDecoder.decode(new byte[] {}), 0);
            case 9:
                return new AttributeEntry(StringDecoder.decode(new byte[] {}), 0);
            case 10:
                return new AttributeEntry(StringDecoder.decode(new byte[] {}), 0);
            default:
                return null;
        }
    }
}
