package com.belvovio.watermark.internal.chart.layout;

/**
 * The timing of a slide transition: its duration as written (milliseconds as text, the p:transition
 * dur of ECMA-376 and PowerPoint's p14:dur) and the duration that a refresh takes from it.
 */
class TimingSettings
{
    private final FormatType08 owner;
    private String duration;
    private int durationMilliseconds = -1;

    TimingSettings(FormatType08 owner)
    {
        this.owner = owner;
    }

    final FormatType08 getOwner()
    {
        return owner;
    }

    final void setDuration(String value)
    {
        duration = value;
    }

    /**
     * Takes the duration written last: its whole milliseconds, or -1 when none or no number is set.
     */
    final void refresh()
    {
        int result = -1;
        if (duration != null)
        {
            try
            {
                result = Integer.parseInt(duration.trim());
            }
            catch (NumberFormatException e)
            {
                result = -1;
            }
        }
        durationMilliseconds = result;
    }

    final int getDurationMilliseconds()
    {
        return durationMilliseconds;
    }

    /**
     * Equal when both hold the same duration text (or none).
     */
    final boolean isEqualTo(TimingSettings other)
    {
        if (other == null)
        {
            return false;
        }
        return duration == null ? other.duration == null : duration.equals(other.duration);
    }
}
