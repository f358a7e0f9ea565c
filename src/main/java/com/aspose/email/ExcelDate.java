package com.aspose.email;

/**
 * A changed instance of a recurring appointment (MS-OXOCAL 2.2.1.44.2, ExceptionInfo): its start
 * and end, the start it replaces, and what it overrides (OverrideFlags): subject (0x0001), meeting
 * type (0x0002), reminder delta (0x0004), reminder (0x0008), location (0x0010), busy status
 * (0x0020), attachment (0x0040), subtype (0x0080), colour (0x0100), body (0x0200, held in the
 * exception's embedded message).
 */
class ExcelDate
{
    private int startDateTime;
    private int endDateTime;
    private int originalStartDate;
    private int flags;
    private String subject;
    private int meetingType;
    private int reminderDelta;
    private int reminderSet;
    private String location;
    private int busyStatus;
    private int attachment;
    private int subType;
    private int color;
    private String body;

    /** Reads an ExceptionInfo. */
    static ExcelDate read(FieldCode.Reader reader)
    {
        ExcelDate info = new ExcelDate();
        info.startDateTime = reader.i32();
        info.endDateTime = reader.i32();
        info.originalStartDate = reader.i32();
        info.flags = reader.u16();
        if ((info.flags & 0x0001) != 0)
        {
            reader.u16();
            info.subject = reader.ansi(reader.u16());
        }
        if ((info.flags & 0x0002) != 0)
        {
            info.meetingType = reader.i32();
        }
        if ((info.flags & 0x0004) != 0)
        {
            info.reminderDelta = reader.i32();
        }
        if ((info.flags & 0x0008) != 0)
        {
            info.reminderSet = reader.i32();
        }
        if ((info.flags & 0x0010) != 0)
        {
            reader.u16();
            info.location = reader.ansi(reader.u16());
        }
        if ((info.flags & 0x0020) != 0)
        {
            info.busyStatus = reader.i32();
        }
        if ((info.flags & 0x0040) != 0)
        {
            info.attachment = reader.i32();
        }
        if ((info.flags & 0x0080) != 0)
        {
            info.subType = reader.i32();
        }
        if ((info.flags & 0x0100) != 0)
        {
            info.color = reader.i32();
        }
        return info;
    }

    /** Writes the ExceptionInfo. */
    void writeTo(java.io.ByteArrayOutputStream output)
    {
        FieldCode.i32(output, startDateTime);
        FieldCode.i32(output, endDateTime);
        FieldCode.i32(output, originalStartDate);
        FieldCode.u16(output, flags);
        if ((flags & 0x0001) != 0)
        {
            writeAnsi(output, subject);
        }
        if ((flags & 0x0002) != 0)
        {
            FieldCode.i32(output, meetingType);
        }
        if ((flags & 0x0004) != 0)
        {
            FieldCode.i32(output, reminderDelta);
        }
        if ((flags & 0x0008) != 0)
        {
            FieldCode.i32(output, reminderSet);
        }
        if ((flags & 0x0010) != 0)
        {
            writeAnsi(output, location);
        }
        if ((flags & 0x0020) != 0)
        {
            FieldCode.i32(output, busyStatus);
        }
        if ((flags & 0x0040) != 0)
        {
            FieldCode.i32(output, attachment);
        }
        if ((flags & 0x0080) != 0)
        {
            FieldCode.i32(output, subType);
        }
        if ((flags & 0x0100) != 0)
        {
            FieldCode.i32(output, color);
        }
    }

    /**
     * Writes the ExtendedException (2.2.1.44.3) of a pattern of writer version 0x3009: no change
     * highlight, and the subject and location in UTF-16LE where they are overridden.
     */
    void writeExtendedTo(java.io.ByteArrayOutputStream output)
    {
        FieldCode.i32(output, 4);
        FieldCode.i32(output, 0);
        FieldCode.i32(output, 0);
        if ((flags & 0x0011) != 0)
        {
            FieldCode.i32(output, startDateTime);
            FieldCode.i32(output, endDateTime);
            FieldCode.i32(output, originalStartDate);
            if ((flags & 0x0001) != 0)
            {
                writeUnicode(output, subject);
            }
            if ((flags & 0x0010) != 0)
            {
                writeUnicode(output, location);
            }
            FieldCode.i32(output, 0);
        }
    }

    private static void writeAnsi(java.io.ByteArrayOutputStream output, String text)
    {
        byte[] bytes = (text == null ? "" : text).getBytes(java.nio.charset.Charset.forName("windows-1252"));
        FieldCode.u16(output, bytes.length + 1);
        FieldCode.u16(output, bytes.length);
        output.write(bytes, 0, bytes.length);
    }

    private static void writeUnicode(java.io.ByteArrayOutputStream output, String text)
    {
        String value = text == null ? "" : text;
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        FieldCode.u16(output, value.length());
        output.write(bytes, 0, bytes.length);
    }

    /** The overridden parts (OverrideFlags). */
    int getFlags()
    {
        return flags;
    }

    com.belvovio.watermark.internal.system.DateTime getStartDate()
    {
        return FieldCode.toDateTime(startDateTime);
    }

    com.belvovio.watermark.internal.system.DateTime getEndDate()
    {
        return FieldCode.toDateTime(endDateTime);
    }

    /** The start of the instance that this one replaces. */
    com.belvovio.watermark.internal.system.DateTime getOriginalStartDate()
    {
        return FieldCode.toDateTime(originalStartDate);
    }

    String getSubject()
    {
        return subject;
    }

    String getLocation()
    {
        return location;
    }

    /** The busy status: 0 free, 1 tentative, 2 busy, 3 out of office. */
    int getBusyStatus()
    {
        return busyStatus;
    }

    boolean isReminderSet()
    {
        return reminderSet != 0;
    }

    /** Minutes before the start that the reminder is given. */
    int getReminderDelta()
    {
        return reminderDelta;
    }

    /** The body of the instance, where its embedded message gives one; else null. */
    String getBody()
    {
        return body;
    }

    void setBody(String value)
    {
        body = value;
    }
}
