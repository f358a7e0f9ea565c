package com.aspose.email;

/**
 * The options of saving a message as an Outlook message file (MS-OXMSG): the two flags that the
 * property writer takes ({@link bi}) and whether the file is written in its compatible form.
 */
public class bP extends cn
{
    private boolean first;
    private boolean second;
    private boolean compatible;

    public bP(aA format)
    {
        super(format);
        if (format != aA.fc() && format != aA.fd())
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The format is not an Outlook message format.");
    }

    /** The first flag of the property writer, set by {@link #D(boolean)}. */
    boolean gX()
    {
        return first;
    }

    public void D(boolean value)
    {
        first = value;
    }

    /** The second flag of the property writer, set by {@link #C(boolean)}. */
    boolean gV()
    {
        return second;
    }

    public void C(boolean value)
    {
        second = value;
    }

    /** Whether the file is written in its compatible form. */
    boolean iL()
    {
        return compatible;
    }

    public void G(boolean value)
    {
        compatible = value;
    }
}
