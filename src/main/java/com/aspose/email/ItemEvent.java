package com.aspose.email;

/**
 * An event of the e-mail collections: the handlers added to it, called in the order they were
 * added when the collection raises it.
 */
class ItemEvent extends com.belvovio.watermark.internal.system.ChangeEvent<com.belvovio.watermark.internal.system.EventHandler>
{
    /** Calls each handler with the sender and the event data. */
    @SuppressWarnings("unchecked")
    void raise(Object sender, com.belvovio.watermark.internal.system.EventArgs args)
    {
        for (com.belvovio.watermark.internal.system.EventHandler handler : new java.util.ArrayList<com.belvovio.watermark.internal.system.EventHandler>(handlers))
        {
            handler.invoke(sender, args);
        }
    }
}
