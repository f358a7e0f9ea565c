package com.aspose.email;

/**
 * The readers of the entries of an Outlook message's storage by their names (MS-OXMSG 2.1, 2.2):
 * the property stream, the streams of variable-length properties, the recipient and attachment
 * storages and the named property mapping. A storage of another kind (an embedded object's)
 * takes a factory of its own ({@link ReaderWriterFactory}).
 */
class PropertyFactory
{
    /** The property stream (MS-OXMSG 2.4). */
    static final String PROPERTIES = "__properties_version1.0";
    /** The prefix of a variable-length property's stream (MS-OXMSG 2.1.3). */
    static final String SUBSTORAGE = "__substg1.0_";
    /** The prefix of a recipient storage (MS-OXMSG 2.2.1). */
    static final String RECIPIENT = "__recip_version1.0_";
    /** The prefix of an attachment storage (MS-OXMSG 2.2.2). */
    static final String ATTACHMENT = "__attach_version1.0_";
    /** The named property mapping storage (MS-OXMSG 2.2.3). */
    static final String NAMED_PROPERTIES = "__nameid_version1.0";

    /**
     * The order the readers of a storage's entries take (their priority, least first): the named
     * property mapping, the property stream, the property streams of variable-length properties,
     * other streams, the recipients; the attachments last ({@link EntryNameWriter}).
     */
    static final long NAMED_PROPERTIES_PRIORITY = 1L;
    static final long PROPERTIES_PRIORITY = 2L;
    static final long SUBSTORAGE_PRIORITY = 3L;
    static final long OTHER_PRIORITY = 4L;
    static final long RECIPIENT_PRIORITY = 5L;

    private static final PropertyFactory instance = new PropertyFactory();

    static PropertyFactory getInstance()
    {
        return instance;
    }

    protected PropertyFactory()
    {
    }

    /** The reader of the storage entry of the name. */
    RenderNode resolve(String name)
    {
        if (name == null)
            return createShortWriter();
        if (name.equals(PROPERTIES))
            return createTableWriter();
        if (name.startsWith(SUBSTORAGE))
            return createBinaryWriter();
        if (name.startsWith(RECIPIENT))
            return new RecipientWriter();
        if (name.startsWith(ATTACHMENT))
            return new EntryNameWriter();
        if (name.equals(NAMED_PROPERTIES))
            return new NamedPropertyWriter();
        return createShortWriter();
    }

    /** The reader of the storage entry of the name ({@link #resolve(String)}). */
    RenderNode getRenderer(String name)
    {
        return resolve(name);
    }

    /** The reader of a property stream. */
    public RenderNode createTableWriter()
    {
        return new TableWriter();
    }

    /** The reader of a stream of no kind the storage names: kept as it stands. */
    public RenderNode createShortWriter()
    {
        return new UnknownProperty();
    }

    /** The reader of a variable-length property's stream or storage. */
    public RenderNode createBinaryWriter()
    {
        return new PropertyValueWriter();
    }

    /**
     * A new writer of the property stream of the name (an attachment's or a recipient's, MS-OXMSG
     * 2.4.1.3), with no properties yet; null for a name of no property stream.
     */
    MapiPropertyStream createStream(String streamName)
    {
        return PROPERTIES.equals(streamName) ? new PropertyStreamContent(new EntryCollection()) : null;
    }
}
