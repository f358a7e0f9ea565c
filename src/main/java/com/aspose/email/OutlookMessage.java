package com.aspose.email;

/**
 * An item of an Outlook store that a message of its class is read as ({@link MsgMessage#getBodyHandler}):
 * the message's properties and named property store.
 */
public final class OutlookMessage extends MapiMessageBase
{
    OutlookMessage(MsgMessage msg)
    {
        super(msg.getEntries());
        setPropertyStore(msg.getPropertyStore());
    }
}
