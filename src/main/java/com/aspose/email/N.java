package com.aspose.email;

/**
 * The options of loading a MIME message after a length line (the Apple Mail file).
 */
public class N extends as
{
    public N()
    {
        super(bI.ii());
    }
}
