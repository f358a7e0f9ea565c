package com.aspose.email;

/**
 * The photograph of a contact (MS-OXOCNTC 2.2.1.8): the attachment marked as the contact photo
 * (PidTagAttachmentContactPhoto) and PidLidHasPicture on the message. Written to a vCard as a
 * PHOTO line of the image in base64 (RFC 2426 3.1.4).
 */
final class bc
{
    /** The name that the photo's attachment is written under. */
    private static final String fileName = "ContactPicture.jpg";

    private final byte[] data;

    bc(byte[] data)
    {
        this.data = data;
    }

    /** The photo of the message, or null where no attachment is marked as one. */
    static bc f(MsgMessage msg)
    {
        for (Attachment2 attachment : msg.getAttachments())
        {
            PropertyValue photo = attachment.getEntries().get(0x7FFF000BL);
            if (photo != null && photo.getData() != null && photo.getBoolean() && attachment.getBinaryData() != null)
            {
                return new bc(attachment.getBinaryData());
            }
        }
        return null;
    }

    /** The image's bytes. */
    byte[] getData()
    {
        return data;
    }

    /** Adds the photo to the message as its marked attachment and sets PidLidHasPicture. */
    void g(MsgMessage msg)
    {
        if (data == null || data.length == 0)
        {
            return;
        }
        msg.getAttachments().add(fileName, data);
        Attachment2 attachment = msg.getAttachments().get_Item(msg.getAttachments().size() - 1);
        attachment.getEntries().put(0x7FFF000BL, PropertyValue.createInt(0x7FFF000BL, 1L));
        msg.setPropertyBytes(11, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(1L), 0x8015,
                PropertySets.ADDRESS.copy());
    }

    /** Adds the PHOTO line, the image in base64. */
    void a(ContactList list)
    {
        if (data == null || data.length == 0)
        {
            return;
        }
        ContactEntry entry = new ContactEntry();
        entry.a("PHOTO");
        entry.a(new String[] {"TYPE=" + EmailValidator.detectMimeType(data).replace("image/", "").toUpperCase(java.util.Locale.ROOT)});
        entry.a(1);
        entry.b(com.belvovio.watermark.internal.c.a.e.i.b.z.a(data));
        list.addItem(entry);
    }
}
