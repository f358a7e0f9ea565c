package com.aspose.email;

/**
 * The data of the event that a view collection raises when it loses a view: the view.
 */
class dG extends com.belvovio.watermark.internal.system.EventArgs
{
    private final AttachmentBase item;

    dG(AttachmentBase item)
    {
        this.item = item;
    }

    /** The view that was taken out. */
    AttachmentBase kr()
    {
        return item;
    }
}
