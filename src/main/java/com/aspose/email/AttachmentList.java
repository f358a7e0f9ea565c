package com.aspose.email;

/**
 * The components that an appointment holds besides its properties, in order.
 */
public class AttachmentList extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<ReminderItem>
{
}
