package com.aspose.email;

/**
 * ACTION (RFC 5545 3.8.6.1): what an alarm does.
 */
class AlarmAction extends CalendarProperty
{
    /** An alarm that plays a sound. */
    static final AlarmAction audio = new AlarmAction(null, "AUDIO");

    /** An alarm that plays a sound. */
    static final AlarmAction AUDIO = audio;

    /** An alarm that shows a text. */
    static final AlarmAction DISPLAY = new AlarmAction(null, "DISPLAY");

    AlarmAction(java.util.Map<String, String> parameters, String value)
    {
        super("ACTION", parameters, value);
    }
}
