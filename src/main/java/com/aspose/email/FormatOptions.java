/*
 * Option holder whose constructor accepts only two PropertyFlags values and passes the one given
 * to setState. Of its fields, only compact has a setter; the others keep their initial false or 0.
 */
package com.aspose.email;

public class FormatOptions extends StatefulBase
{
    private int formatType = 0;
    private boolean embedFonts = false;
    private boolean compact = false;
    private boolean hasDefault = false;

    public FormatOptions(PropertyFlags state)
    {
        // The check compares by identity, so any other state throws ArgumentException before
        // setState runs.
        if (state != PropertyFlags.getEmpty() && state != PropertyFlags.getSecond())
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(EncodedStrings.decode(new byte[]{}));

        setState(state);
    }

    public int getFormatType()
    { return formatType; }

    public boolean isEmbedFonts()
    { return embedFonts; };

    public boolean isCompact()
    { return compact; }

    public void setCompact(boolean value)
    { compact = value; }

    public boolean hasDefaultValue()
    { return hasDefault; };

}
