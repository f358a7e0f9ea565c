/*
 * Holds an XMP date value together with the pattern used to write it back out. The string
 * constructor first calls parseDate, which tries each pattern in dateFormats in order and then a
 * general parse, and records the matching pattern as defaultFormat. If that fails and the text
 * splits at 'T' into a date half and a time half, the two halves are parsed separately.
 * getXmpRepresentation formats the stored DateTime with defaultFormat, or falls back to its plain
 * toString when no pattern was recorded.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.basic;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.engine.system.globalization.InvariantCulture;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.XmpType;

public final class DateType extends XmpType {

    // #region Fields

    private String defaultFormat;
    /**
     * Order matters: parseDate stops at the first pattern whose exact parse succeeds, so shorter
     * patterns are tried before longer ones. For input "2020-05", the recorded pattern is the
     * first entry in this list that accepts it.
     */
    private final String[] dateFormats = new String[] {
            "yyyy",
            "yyyy-MM",
            "yyyy-MM-dd",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-ddTHH:mmTZD",
            "yyyy-MM-ddTHH:mm:ssTZD",
            "yyyy-MM-ddTHH:mm:ss.sTZD",
            "yyyy-MM-ddTHH:mm:ss"
    };

    private DateTime dateTime = new DateTime();

    // #endregion

    // #region Properties

    /**
     * Gets the DateTime
     */
    public DateTime getDateTime()
    {
        return this.dateTime.copy();
    }

    /**
     * Sets the DateTime
     */
    void setDateTime(DateTime value)
    {
        this.dateTime = value.copy();
    }

    /**
     * Gets the XMP representation of the value.
     */
    @Override
    public String getXmpRepresentation()
    {
        // defaultFormat is null when the string constructor's parse left no pattern, and then
        // DateTime.toString decides the output.
        return this.defaultFormat == null ? this.getDateTime().toString() : this.getDateTime().format(this.defaultFormat);
    }

    // #endregion

    // #region Constructors

    /**
     * Initializes a new instance of the DateType class.
     */
    public DateType(DateTime dateTime)
    {
        this.setDateTime(dateTime.copy());
        // Dates built from a DateTime are written as date-only text in the "yyyy-MM-dd" pattern,
        // whatever time of day they carry.
        this.defaultFormat = "yyyy-MM-dd";
    }

    /**
     * Initializes a new instance of the DateType class.
     */
    public DateType(String dateString)
    {
        // Null or empty input is rejected before any parsing.
        if (ErrorCodes.isNullOrEmpty(dateString)) {
            throw new ArgumentException("dateString");
        }

        boolean parsed = false;

        DateTime parsedDateTime = new DateTime();
        DateTime[] dateResults = new DateTime[] { parsedDateTime };
        String[] formatResults = new String[] { this.defaultFormat };
        boolean success = this.parseDate(dateString, dateResults, formatResults);
        dateResults[0].assignFrom(parsedDateTime);
        // defaultFormat is taken from parseDate even when parsing fails, and in that case
        // parseDate has reset it to null.
        this.defaultFormat = formatResults[0];
        if (success) {
            this.setDateTime(parsedDateTime.copy());
            parsed = true;
        } else if (ErrorCodes.contains(dateString, ErrorCodes.toSearchPattern('T', 1))) {
            String[] dateTimes = ErrorCodes.split(dateString, 'T');
            if (dateTimes.length == 2) {
                DateTime date = new DateTime();
                DateTime[] dateParts = new DateTime[] { date };
                String[] stagingFormats = new String[] { null };
                boolean dateParsed = this.parseDate(dateTimes[0], dateParts, stagingFormats);
                dateParts[0].assignFrom(date);
                if (dateParsed) {
                    // A '-' in the time half is treated as a zone offset: the output pattern
                    // switches to the zone form, and when there are exactly two dash parts, the
                    // part after the dash is checked with TimeSpan.parse. A failure there leaves
                    // parsed false.
                    if (ErrorCodes.contains(dateTimes[1], ErrorCodes.toSearchPattern('-', 1))) {
                        this.defaultFormat = "yyyy-MM-ddTHH:mm:ssTZD";
                        String[] times = ErrorCodes.split(dateTimes[1], '-');
                        if (times.length == 2) {
                            TimeSpan parts = new TimeSpan();
                            try {
                                TimeSpan.parse(times[1]).writeTo(parts);
                            } catch (RuntimeException e) {
                                parsed = false;
                            }
                        }
                    } else {
                        // With no dash, the time half is parsed as a TimeSpan and added to the
                        // date, so a date half of 2020-05-06 with a time half of 10:30 gives
                        // 2020-05-06 10:30. A bad time half throws from TimeSpan.parse here, not
                        // as the ArgumentException below.
                        this.setDateTime(date.add(TimeSpan.parse(dateTimes[1]).copy().copy()).copy());
                        parsed = true;
                    }
                }
            }
        }

        if (!parsed) {
            throw new ArgumentException(ErrorCodes.format("Invalid date format: {0}", new Object[] { dateString }), "dateString");
        }
    }

    /**
     * Tries each known format, then a round-trip parse; stores the value and the matched format on success.
     */
    private boolean parseDate(String s, DateTime[] results, String[] formats)
    {
        DateTime.DEFAULT_VALUE.assignFrom(results[0]);

        // The recorded pattern is cleared at the start of every call, so a failed parse always
        // leaves formats[0] null.
        formats[0] = null;
        DateTime ex = DateTime.DEFAULT_VALUE.copy();
        String[] formatList = this.dateFormats;

        int count = formatList.length;

        for (int i = 0; i < count; i++)
        {
            String format = formatList[i];
            try
            {
                // Any pattern whose parse throws is skipped; the first pattern that parses wins,
                // and that pattern is stored in formats[0].
                DateTime.parseExact(s, format, InvariantCulture.getInstance(), 0).assignFrom(ex);
            }
            catch (RuntimeException formatException)
            {
                continue;
            }

            formats[0] = format;
            ex.assignFrom(results[0]);
            return true;
        }

        try
        {
            // When no listed pattern fits, a culture-invariant general parse is tried. On success
            // the pattern is recorded as "yyyy-MM-ddTHH:mm:ssZ", so output is written in that
            // form; on failure false is returned with formats[0] still null.
            DateTime.parse(s, InvariantCulture.getInstance(), 128).assignFrom(ex);
        }
        catch (RuntimeException parseException)
        {
            return false;
        }

        formats[0] = "yyyy-MM-ddTHH:mm:ssZ";
        ex.assignFrom(results[0]);
        return true;
    }

    // #endregion
}
