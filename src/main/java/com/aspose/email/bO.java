package com.aspose.email;

/**
 * The options of loading a Outlook message file (MS-OXMSG).
 */
public class bO extends as
{
    public bO()
    {
        super(bI.ij());
    }
}
