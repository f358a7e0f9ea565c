package com.aspose.email;

/**
 * The options of loading an HTML page as a message: the folder that its resources are read from,
 * and whether the message gets a plain-text body made from the HTML.
 */
class ac extends as
{
    private final String resourceFolder = null;
    private final boolean plainBody = false;

    ac()
    {
        super(bI.ie());
    }

    /** The folder of the page's resources, or null. */
    String ea()
    {
        return resourceFolder;
    }

    /** Whether the message gets a plain-text body made from the HTML. */
    boolean eb()
    {
        return plainBody;
    }
}
