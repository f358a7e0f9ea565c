package com.aspose.email;

/**
 * The options of loading a MIME message with the resources of its HTML body (RFC 2557).
 */
public class bM extends as
{
    public bM()
    {
        super(bI.ih());
    }
}
