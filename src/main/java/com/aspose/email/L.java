package com.aspose.email;

/**
 * The options of loading a MIME (RFC 5322) message.
 */
public class L extends as
{
    public L()
    {
        super(bI.ig());
    }
}
