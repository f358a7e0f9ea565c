package com.aspose.email;

public class AttachmentCollection extends com.belvovio.watermark.internal.sorted.Collections.Generic.ObjectCollection<Attachment2>
{
    private MapiMessageBase parentMessage;

    /**
     * Initializes a new instance of the AttachmentCollection class.
     */
    public AttachmentCollection()
    {
    }

    /**
     * Initializes a new instance of the AttachmentCollection class that is bound to MapiMessageBase object.
     * 
     * @param parentMessage The message which this collection belongs to.
     */
    public AttachmentCollection(MapiMessageBase parentMessage)
    {
        this.parentMessage = parentMessage;
    }

    /** Adds the attachment at the end (Collection.Add). */
    public void add(Attachment2 attachment)
    {
        addItem(attachment);
    }

    /**
     * Adds a new attachment to the collection from the byte array
     * 
     * @param name The fileName to add.
     * @param data The content data
     */
    public void add(String name, byte[] data)
    {
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(name))
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        if (data == null)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        boolean saveAsCompoundFile = true;
        if (parentMessage != null)
        {
            saveAsCompoundFile = parentMessage.isUnicode();
        }

        Attachment2 theAttachment = new Attachment2(name, data, size(), saveAsCompoundFile ? 1 : 0, false, parentMessage == null ? 0 : parentMessage.codePage);
        theAttachment.setProperty(PropertyValue.createInt(0x0E200003, theAttachment.getProperties().containsKey(0x0E200003) ? theAttachment.getPropertySize() : theAttachment.getPropertySize() + 4));
        addAttachment(theAttachment);
        reindex();
        if (parentMessage != null)
        {
            parentMessage.updateAttachmentFlags();
        }
    }

    public void addAttachment(Attachment2 theAttachment)
    {
        if (parentMessage != null)
        {
            theAttachment.setParentMessage(parentMessage);
        }
        super.addItem(theAttachment);
        reindex();
        if (parentMessage != null)
        {
            parentMessage.updateAttachmentFlags();
        }
    }

    @Override
    public void removeAt(int index)
    {
        super.removeAt(index);
        reindex();
    }

    private void reindex()
    {
        for (int i = 0; i < size(); i++)
        {
            get_Item(i).setProperty(PropertyValue.createInt(0x0E210003, i));
        }
    }
}
