package com.aspose.email;

/**
 * A recipient of an Outlook message (MS-OXMSG 2.2.1, the recipient object storage): its row in
 * the recipient table with the properties MS-OXOMSG 2.2.3.1 and MS-OXOABK give a one-off SMTP
 * recipient: PidTagRowid, PidTagRecipientType (1 To, 2 Cc, 3 Bcc), PidTagDisplayName,
 * PidTagEmailAddress, PidTagAddressType, PidTagSmtpAddress, PidTagObjectType (MAPI_MAILUSER),
 * PidTagDisplayType (DT_MAILUSER), PidTagEntryId (a one-off entry ID, MS-OXCDATA 2.2.5.1) and
 * PidTagSearchKey (MS-OXCDATA 2.11.4: the address type, a colon and the address in upper case).
 */
class Recipient extends AbstractStoreEntry
{
    private static final long ROWID = 0x30000003L;
    private static final long RECIPIENT_TYPE = 0x0C150003L;
    private static final long DISPLAY_NAME = 0x3001001FL;
    private static final long ADDRESS_TYPE = 0x3002001FL;
    private static final long EMAIL_ADDRESS = 0x3003001FL;
    private static final long SMTP_ADDRESS = 0x39FE001FL;
    private static final long OBJECT_TYPE = 0x0FFE0003L;
    private static final long DISPLAY_TYPE = 0x39000003L;
    private static final long ENTRY_ID = 0x0FFF0102L;
    private static final long SEARCH_KEY = 0x300B0102L;

    /** A recipient whose properties are read from its storage. */
    Recipient()
    {
    }

    /** A recipient of the properties given (a row of a recipient table, MS-OXTNEF 2.1.3.3.4). */
    Recipient(EntryCollection entries)
    {
        super(entries);
    }

    /**
     * A recipient of the address, display name and type (1 To, 2 Cc, 3 Bcc), at the row, its
     * strings Unicode where the format is 1, else 8-bit in the code page.
     */
    Recipient(String address, String displayName, int type, int row, int format, int codePage)
    {
        this.codePage = codePage;
        boolean unicode = format == 1;
        String name = displayName == null || displayName.length() == 0 ? address : displayName;
        addProperty(PropertyValue.createInt(ROWID, row));
        addProperty(PropertyValue.createInt(RECIPIENT_TYPE, type));
        addProperty(PropertyValue.createInt(OBJECT_TYPE, 6));
        addProperty(PropertyValue.createInt(DISPLAY_TYPE, 0));
        addString(DISPLAY_NAME, name, unicode);
        addString(ADDRESS_TYPE, "SMTP", unicode);
        addString(EMAIL_ADDRESS, address, unicode);
        addString(SMTP_ADDRESS, address, unicode);
        addProperty(PropertyValue.createFromBytes(ENTRY_ID, EmailValidator.createEntryId(address, name, "SMTP")));
        String searchKey = "SMTP:" + (address == null ? "" : address.toUpperCase(java.util.Locale.ROOT)) + '\0';
        addProperty(PropertyValue.createFromBytes(SEARCH_KEY, searchKey.getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
    }

    private void addString(long tag, String value, boolean unicode)
    {
        String text = value == null ? "" : value;
        if (unicode)
        {
            addProperty(PropertyValue.createFromBytes(tag, text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE)));
        }
        else
        {
            addProperty(PropertyValue.createFromBytes(tag & 0xFFFF0000L | 0x001EL,
                    com.belvovio.watermark.internal.encoding.Encoding.getEncoding(getCodePage()).getBytes(text)));
        }
    }

    String getEmailAddress()
    {
        return getStringProperty(EMAIL_ADDRESS);
    }

    String getDisplayName()
    {
        return getStringProperty(DISPLAY_NAME);
    }

    /** PidTagRecipientType: 1 To, 2 Cc, 3 Bcc; 1 where it isn't held. */
    int getRecipientType()
    {
        int[] value = {1};
        return getIntProperty(RECIPIENT_TYPE, value) ? value[0] : 1;
    }

    /** The size of the recipient's properties ({@link EntryCollection#getByteSize()}). */
    int getSize()
    {
        return entries.getByteSize();
    }

    /**
     * The recipient storage (MS-OXMSG 2.1.3, 2.4.1): a stream "__substg1.0_" and the tag in hex
     * for each variable-length property, and the property stream "__properties_version1.0"
     * (8 reserved bytes, then a 16-byte entry for each property).
     */
    Object getContent()
    {
        PropertyDictionary storage = new PropertyDictionary();
        for (PropertyValue property : entries.getValues())
        {
            if (property.isVariableLength() && property.getData() != null)
            {
                byte[] data = property.getData();
                if ((property.getRawType() & 0xFFFF) == 0x001F || (property.getRawType() & 0xFFFF) == 0x001E)
                {
                    int terminator = (property.getRawType() & 0xFFFF) == 0x001F ? 2 : 1;
                    data = java.util.Arrays.copyOf(data, data.length + terminator);
                }
                storage.addStream(String.format("__substg1.0_%08X", property.getRawType() & 0xFFFFFFFFL),
                        new com.belvovio.watermark.internal.io.MemoryStream(data));
            }
        }
        storage.addItem("__properties_version1.0", new PropertyStream(entries).getContent());
        return storage;
    }

    // the property stream of a recipient storage (MS-OXMSG 2.4.1.3): 8 reserved bytes, then the entries
    private static final class PropertyStream extends MapiPropertyStream
    {
        PropertyStream(EntryCollection properties)
        {
            propertyDictionary = properties;
        }

        @Override
        protected com.belvovio.watermark.internal.io.MemoryStream createStream()
        {
            com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
            stream.write(new byte[8], 0, 8);
            for (PropertyValue property : propertyDictionary.getValues())
            {
                byte[] value = getValueBytes(property);
                if (value == null)
                {
                    continue;
                }
                byte[] entry = new byte[16];
                System.arraycopy(encodeId(property.getRawType()), 0, entry, 0, 4);
                entry[4] = 0x06;
                System.arraycopy(value, 0, entry, 8, Math.min(8, value.length));
                stream.write(entry, 0, 16);
            }
            return stream;
        }
    }
}
