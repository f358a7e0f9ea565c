/*
 * Holds one string and, through format, places it into a fixed pattern to produce a
 * PlainTextValue.
 */
package com.aspose.email;

public class TextValue
{

    private String text;

    private TextValue()
    {
    }

    PlainTextValue format()
    {
        String str = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] { text });
        return new PlainTextValue(str);
    }
}
