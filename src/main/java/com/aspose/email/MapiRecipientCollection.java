package com.aspose.email;

/**
 * The recipients of an Outlook message, in the order of the recipient table: each one added by
 * address takes the next row and the string format and code page of the message it belongs to.
 */
public class MapiRecipientCollection extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Recipient>
{
    private final AbstractStoreEntry owner;

    MapiRecipientCollection()
    {
        this(null);
    }

    MapiRecipientCollection(AbstractStoreEntry owner)
    {
        this.owner = owner;
    }

    /** Adds the recipient at the end. */
    void a(Recipient recipient)
    {
        addItem(recipient);
    }

    /**
     * Adds the recipient of a row of a TNEF recipient table (MS-OXTNEF 2.1.3.3.4): the row's
     * properties are the recipient's.
     */
    void a(bB row)
    {
        addItem(new Recipient(row.getEntries()));
    }

    /** Adds a recipient of the address, display name and type (1 To, 2 Cc, 3 Bcc). */
    public void add(String address, String displayName, int type)
    {
        boolean unicode = owner == null || owner.isUnicode();
        int codePage = owner == null ? 0 : owner.getCodePage();
        addItem(new Recipient(address, displayName, type, size(), unicode ? 1 : 0, codePage));
    }

    /** Adds a recipient of the address, display name and type ({@link #add(String, String, int)}). */
    public void addRecipient(String address, String displayName, int type)
    {
        add(address, displayName, type);
    }
}
