/*
 * Models an attachment as a store of MAPI-style tagged properties, built from raw bytes, from
 * bytes with a separate long name, or from a whole MsgMessage serialized into an embedded document
 * entry. Each constructor picks an encoding and a Unicode flag, then hands off to an init path
 * that fills the tags through setProperty, which also keeps the name field in step with the
 * long-filename tag. Readers use the typed getters, and getContent exposes the properties as named
 * streams. writeTo emits the content, rebuilding an embedded message against the message that
 * setParentMessage supplied. The class also acts as a RenderContext sink, routing reader callbacks
 * to property setters.
 */
package com.aspose.email;

public class Attachment2 extends AbstractStoreEntry implements RenderContext
{

    /**
     * Short name returned by getName2; set by setFileNames, by the message constructor, and by
     * setProperty whenever a long-filename tag is stored.
     */
    private String name;
    /**
     * Cache for getResolvedName; once non-empty it is returned unchanged, so a generated
     * GUID-based name stays the same across calls.
     */
    private String resolvedName;
    /**
     * Message whose property store an embedded message is written against in writeMessageTo; stays
     * null unless setParentMessage is called.
     */
    private MapiMessageBase parentMessage;

    /**
     * Initializes a new instance of the Attachment2 class.
     */
    Attachment2()
    {
        super();
    }

    /**
     * Initializes a new instance of the Attachment2 class.
     * 
     * @param fileName The filename of the attachment.
     * @param data Content of the attachment.
     */
    Attachment2(String fileName, byte[] data, int attachNumber, int embbedMessageCount, boolean hasDefaultCodepage, int codePage)
    {
        this();
        int isMessage = 0;
        com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        // Code page 0 keeps ASCII. The code page is stored on the base before the lookup, so it
        // stays set even when the lookup throws and the encoding falls back to ASCII.
        if(codePage != 0)
        {
            try
            {
                super.codePage = codePage;
                encoding = CodePageEncodings.getEncoding(codePage);
            }
            catch(RuntimeException e)
            {
                encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
            }
        }
        // A count of exactly 1 selects the Unicode layout: isMessage becomes 1, which adds 1 to
        // each string tag (0x3001001E becomes 0x3001001F), and Unicode replaces any code-page
        // encoding; AttachmentCollection.add passes 1 when the parent message is Unicode or there
        // is no parent.
        if(embbedMessageCount == 1)
        {
            isMessage = 1;
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
        }

        initFromBytes(fileName, data, attachNumber, isMessage, encoding, hasDefaultCodepage);
    }

    /**
     * Initializes a new instance of the Attachment2 class.
     * 
     * @param fileName The filename of the attachment.
     * @param longFileName The long filename of the attachment.
     * @param data Content of the attachment.
     */
    Attachment2(String fileName, String longFileName, byte[] data, int attachNumber, int embbedMessageCount, boolean hasDefaultCodepage)
    {
        this();
        int isMessage = 0;
        // This path never consults a code page: the encoding is ASCII unless the Unicode flag
        // switches it to Unicode.
        com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        if(embbedMessageCount == 1)
        {
            isMessage = 1;
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
        }

        initFromNamedBytes(fileName, longFileName, data, attachNumber, isMessage, encoding, hasDefaultCodepage);
    }

    /**
     * Initializes a new instance of the Attachment2 class.
     * 
     * @param fileName The filename of the attachment.
     * @param msgMessage An instance of MsgMessage class that represents a message attached to the message being created
     */
    Attachment2(String fileName, MsgMessage msgMessage, int attachNumber, int embbedMessageCount, boolean hasDefaultCodepage)
    {
        this();
        // Keeps the name as given; initFromMessage later trims a suffix only from its own local
        // copy, so this field keeps the full name.
        this.name = fileName;

        int isMessage = 0;
        com.belvovio.watermark.internal.encoding.Encoding encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        // msgMessage is dereferenced here before any check, so callers must pass a non-null
        // message.
        if(msgMessage.codePage != 0)
        {
            try
            {
                super.codePage = msgMessage.codePage;
                encoding = CodePageEncodings.getEncoding(msgMessage.codePage);
            }
            catch(RuntimeException e)
            {
                encoding = com.belvovio.watermark.internal.encoding.Encoding.getASCII();
            }
        }
        if(embbedMessageCount == 1)
        {
            isMessage = 1;
            encoding = com.belvovio.watermark.internal.encoding.Encoding.getUnicode();
        }

        initFromMessage(fileName, msgMessage, attachNumber, isMessage, encoding, hasDefaultCodepage);
    }

    /**
     * Gets the attachment's extension.
     * 
     * @return string
     */
    public String getExtension()
    {
        // Reads the 8-bit extension tag, which setFileNames writes only when splitting the name
        // yields a non-empty extension.
        return getStringProperty(0x3703001E);
    }

    /**
     * Gets the attachment's filename (without path).
     * 
     * @return string
     */
    /** The attachment's Content-ID (PidTagAttachContentId, MS-OXCMSG 2.2.2.29), or null. */
    String getContentId()
    {
        // Prefers the Unicode (0x001F) form of the tag and falls back to the 8-bit form when the
        // first lookup gives null.
        String value = getStringProperty(0x3712001F);
        return value != null ? value : getStringProperty(0x3712001E);
    }

    public String getFileName()
    {
        // Short name that setFileNames shortens when the full name exceeds 12 characters.
        return getStringProperty(0x3704001E);
    }

    /**
     * Gets the attachment's name.
     * 
     * @return string
     */
    public String getName2()
    {
        return this.name;
    }

    /** The attachment's long file name (PidTagAttachLongFilename, {@link #getName2()}). */
    String getLongFileName()
    {
        return getName2();
    }

    /** The attachment's properties ({@link #getEntries()}). */
    EntryCollection getPropertyStore()
    {
        return getEntries();
    }

    /**
     * Gets the attachment's display name.
     * 
     * @return string
     */
    public String getDisplayName()
    {
        // Display-name tag, written by each init path from the file name.
        return getStringProperty(0x3001001E);
    }

    /**
     * Gets the attachment's content type.
     * 
     * @return string
     */
    public String getContentType()
    {
        return getStringProperty(0x370E001E);
    }

    /**
     * Gets the content of the attachment.
     * 
     * @return Byte array
     */
    public byte[] getBinaryData()
    {
        // Message attachments keep their content in the document entry under 0x3701000D instead;
        // writeTo checks this tag first and falls back to that entry.
        return getBytesProperty(0x37010102);
    }

    /**
     * Gets the variable length properties of the attachment as named streams.
     * 
     * @return PropertyDictionary
     */
    public Object getContent()
    {
        // One stream per variable-length property, keyed by a name formatted from the full tag,
        // followed by the property stream holding everything else.
        PropertyDictionary stream = new PropertyDictionary();
        for (PropertyValue property : (java.lang.Iterable<PropertyValue>) getProperties().getItems())
        {
            // Fixed-length properties get no stream of their own; they reach the output only
            // through the PropertyStreamContent added after the loop.
            if (!property.isVariableLength())
                continue;
            String streamName = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Long.valueOf(property.getRawType())});
            // Only the low 16 bits, the property type, choose the branch; 0x1102 is multi-valued
            // binary. Example: tag 0x0FF90102 masks to 0x0102 and takes the default branch.
            switch ((int)(property.getRawType() & 0xFFFFL))
            {
                case 0x1102:
                {
                    // Every value gets its own stream; a meta stream under the base name holds their lengths.
                    com.belvovio.watermark.internal.io.MemoryStream aMemoryStream = new com.belvovio.watermark.internal.io.MemoryStream();
                    try
                    {
                        // Counts only values that are byte arrays, so per-value stream suffixes
                        // stay consecutive even when other values are skipped.
                        int i = 0;

                        for (Object o : property.getValues())
                        {
                            byte[] messageContent = com.belvovio.watermark.internal.util.TypeUtils.as(o, byte[].class);
                            // Values that are not byte arrays get no stream and no meta record,
                            // and do not advance i.
                            if (messageContent != null)
                            {
                                String streamItemName = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{streamName, Integer.valueOf(i)});

                                // Saving the length of the value to the meta stream.
                                byte[] buf = new byte[8];
                                // Each meta record is 8 bytes: the 4-byte length first, the rest
                                // left zero. Example: values of 10 and 3 bytes give a 16-byte meta
                                // stream with 10 at offset 0 and 3 at offset 8.
                                com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(com.belvovio.watermark.internal.system.BitConverter.getBytesInt32(messageContent.length)), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buf), 0, 4);
                                aMemoryStream.write(buf, 0, buf.length);

                                stream.addStream(streamItemName, new com.belvovio.watermark.internal.io.MemoryStream(messageContent));

                                i++;
                            }
                        }

                        // The meta stream takes the base name itself and is added after all
                        // per-value streams.
                        stream.addStream(streamName, new com.belvovio.watermark.internal.io.MemoryStream(aMemoryStream.toArray()));
                    }
                    finally
                    {
                        if (aMemoryStream != null)
                        {
                            // Runs even when a write throws; the meta bytes were already copied
                            // out by toArray on the success path.
                            aMemoryStream.dispose();
                        }
                    }
                    break;
                }
                default:
                {
                    // Every other variable-length type is written as its raw data under the base
                    // name.
                    stream.addStream(streamName, new com.belvovio.watermark.internal.io.MemoryStream(property.getData()));
                    break;
                }
            }
        }

        NamedContent aStream = new PropertyStreamContent(getProperties());
        stream.addItem(aStream.getName(), aStream.getContent());

        return stream;
    }

    String getResolvedName()
    {
        // Computed only when empty; a value found or generated by an earlier call is returned
        // directly.
        if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(resolvedName))
        {
            // Falls back to the stored name, then to a generated one.
            this.resolvedName = getStringProperty(0x3712001E);
            // Second choice, used only when the tag gave nothing and the name is non-empty: the
            // name with a fixed replacement applied.
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.resolvedName) && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(getName2()))
            {
                this.resolvedName = com.belvovio.watermark.internal.system.Strings.replace(getName2(), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            }

            // Last resort: a fixed prefix joined to a new GUID, so each instance gets a distinct
            // name that then stays cached.
            if (com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.resolvedName))
            {
                this.resolvedName = com.belvovio.watermark.internal.system.Strings.concat(new String[]{
                    StringDecoder.decode(new byte[]{}),
                    com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString(StringDecoder.decode(new byte[]{}))
                    });
            }
        }
        return this.resolvedName;
    }

    /**
     * Gets an embedded object contained
     * 
     * @return DocumentEntry
     */
    public DocumentEntry getEmbeddedObject()
    {
        // Null when the tag is absent or holds something other than a DocumentEntry;
        // initFromMessage is the path here that stores one under this tag.
        DocumentEntry documentEntry = com.belvovio.watermark.internal.util.TypeUtils.as(entries.get(0x3701000D), DocumentEntry.class);
        if (documentEntry == null)
        {
            return null;
        }

        return documentEntry;
    }

    boolean readBooleanFlag()
    {
        PropertyValue pv = entries.get(0x7FFE000B);
        // A missing flag reads as false rather than failing.
        if (pv == null) return false;
        return pv.getBoolean();
    }

    void writeTo(com.belvovio.watermark.internal.c.a.s.internal.io.Stream output)
    {
        int firstEntryKey = 3;
        int secondEntryKey = 5;
        // A null output throws before any content is read.
        if (output == null)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // Order of preference: plain binary content, then the embedded object's parts, otherwise
        // InvalidOperationException.
        if (getBinaryData() != null)
        {
            // Content carrying the header loses its first 128 bytes. Example: 1000 bytes with a
            // header writes 872 bytes starting at offset 128.
            if (MapiStringHelper.hasHeader(getBinaryData()))
            {
                // Skips the 128 byte header
                output.write(getBinaryData(), 128, getBinaryData().length - 128);
            }
            else
            {
                output.write(getBinaryData(), 0, getBinaryData().length);
            }
        }
        else if (getEmbeddedObject() != null && getEmbeddedObject().getData() != null)
        {
            // Entries 3 and 5 of the embedded object are written only when their names match a
            // fixed string; entry 3 is tried first.
            if (getEmbeddedObject().getProperties().containsKey(3) &&
                StringDecoder.decode(new byte[]{}).equals(getEmbeddedObject().getProperties().get(3).getName()))
            {
                output.write(getEmbeddedObject().getProperties().get(3).getData(), 0, getEmbeddedObject().getProperties().get(3).getData().length);
            }
            else if (getEmbeddedObject().getProperties().containsKey(5) &&
                StringDecoder.decode(new byte[]{}).equals(getEmbeddedObject().getProperties().get(5).getName()))
            {
                output.write(getEmbeddedObject().getProperties().get(5).getData(), 0, getEmbeddedObject().getProperties().get(5).getData().length);
            }
            else if (getEmbeddedObject().isEmbeddedMessage())
            {
                // An embedded message is rebuilt as a full message file rather than copied; this
                // needs parentMessage, which AttachmentCollection.addAttachment sets when the
                // collection is bound to a message.
                writeMessageTo(parentMessage, output);
            }
            else
            {
                // Any other embedded object is copied out byte for byte.
                output.write(getEmbeddedObject().getData(), 0, getEmbeddedObject().getData().length);
            }
        }
        else
        {
            // Reached when there is neither binary data nor an embedded object with data.
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void setProperty(PropertyValue propertyValue)
    {
        // Stored first so that the name re-read below sees the new value.
        super.setProperty(propertyValue);

        // Both the 8-bit and the Unicode long-filename tags trigger the refresh; in both cases the
        // name is read back through tag 0x3707001E.
        if (propertyValue.getRawType() == 0x3707001E || propertyValue.getRawType() == 0x3707001F)
        {
            this.name = getStringProperty(0x3707001E);
        }
    }

    /** The reader of an entry of the attachment's storage. */
    @Override
    public RenderNode resolve(String name)
    {
        // Delegates to the shared PropertyFactory instance; this object keeps no resolve state.
        return PropertyFactory.getInstance().resolve(name);
    }

    /** A recipient read from the storage ({@link #setRecipientProperties}). */
    @Override
    public void drawText(Recipient node, long panel, long offsetX)
    {
        // Ends in NotSupportedException, because setRecipientProperties throws in this class.
        setRecipientProperties(node, panel, offsetX);
    }

    /** An attachment read from the storage ({@link #setAttachmentProperties}). */
    @Override
    public void drawBitmap(Attachment2 image, long x, long y)
    {
        // Likewise ends in NotSupportedException through setAttachmentProperties.
        setAttachmentProperties(image, x, y);
    }

    /**
     * A fixed-length property read from the property stream (MS-OXMSG 2.4.2.1): the value, its
     * flags and its tag; the value is kept as its 8 bytes.
     */
    @Override
    public void fill(long height, long width, long x)
    {
        // The parameter roles differ from their names: x supplies the tag and height the value.
        setProperty(new PropertyValue(x, PropertyValue.signedMarker, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(height)));
    }

    /** A property read from the storage ({@link #setProperty}). */
    @Override
    public void setPen(PropertyValue value)
    {
        setProperty(value);
    }

    /** The named property store read from the storage ({@link #setHandler}). */
    @Override
    public void setBrush(NamedPropertyStore brush)
    {
        setHandler(brush);
    }

    public void removeProperty(long propertyName)
    {
        // Removes straight from the store, so unlike setProperty it leaves the name field
        // unchanged even when a long-filename tag is removed.
        getProperties().remove(propertyName);
    }

    @Override
    public MapiPropertyStream createStream(String streamName)
    {
        // Delegates to the shared ReaderWriterFactory instance.
        return ReaderWriterFactory.getInstance2().createStream(streamName);
    }

    @Override
    public void setAttachmentProperties(Attachment2 attachment, long senderEntryPropertyName, long senderNamePropertyName)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
    }

    @Override
    public void setRecipientProperties(Recipient emailRecipient, long namePropertyName, long emailPropertyName)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
    }

    void setParentMessage(MapiMessageBase parentMessage)
    {
        // Must be called before writeTo handles an embedded message;
        // AttachmentCollection.addAttachment calls it when the collection has a parent.
        this.parentMessage = parentMessage;
    }

    /**
     * Creates a message from the embedded object and writes it to the passed in stream.
     */
    private void writeMessageTo(MapiMessageBase message, com.belvovio.watermark.internal.c.a.s.internal.io.Stream output)
    {
        // Parses the embedded entry's stored bytes back into a message and binds it to the given
        // message's property store before serializing, so message must be non-null.
        MsgMessage attachedMessage = MsgMessage.fromBytes(getEmbeddedObject());
        attachedMessage.setStorage(message.getPropertyStore());
        attachedMessage.writeMsgFile(output);
    }

    private void initFromBytes(String fileName, byte[] content, int numFiles, int isMsg, com.belvovio.watermark.internal.encoding.Encoding codePage, boolean skipDefaults)
    {
        // Order matters: basic tags first, then names, then content, and the size tag last so it
        // covers everything stored before it.
        initBasicProperties(fileName, numFiles, isMsg, codePage, skipDefaults);
        setFileNames(fileName, numFiles, isMsg, codePage);

        // Object type 7 marks an attachment object, and attach method 1 means content held by
        // value, stored as binary under 0x37010102.
        setProperty(PropertyValue.createInt(0x0FFE0003, 7));
        setProperty(PropertyValue.createInt(0x37050003, 1));
        setProperty(PropertyValue.createFromBytes(0x37010102, content));

        // Adds 4 only when the size tag is not stored yet. Example: a 500-byte store without the
        // tag records 504; a later recompute with the tag present records getPropertySize() as is.
        int skipByte = getProperties().containsKey(0x0E200003) ? 0 : 4;
        setProperty(PropertyValue.createInt(0x0E200003, getPropertySize() + skipByte));
    }

    private void initFromNamedBytes(String fileName, String longName, byte[] content, int numFiles, int isMsg, com.belvovio.watermark.internal.encoding.Encoding codePage, boolean skipDefaults)
    {
        // Same tag setup as initBasicProperties plus the long-name tag, used in place of
        // setFileNames.
        initNamedProperties(fileName, longName, numFiles, isMsg, codePage, skipDefaults);

        setProperty(PropertyValue.createInt(0x0FFE0003, 7));
        setProperty(PropertyValue.createInt(0x37050003, 1));
        setProperty(PropertyValue.createFromBytes(0x37010102, content));

        int skipByte = getProperties().containsKey(0x0E200003) ? 0 : 4;
        setProperty(PropertyValue.createInt(0x0E200003, getPropertySize() + skipByte));
    }

    int getPropertySize()
    {
        // Size as reported by the property collection; feeds the size tag here and in
        // AttachmentCollection.add.
        return getProperties().getSize();
    }

    /** The size of the properties ({@link #getPropertySize()}). */
    int c()
    {
        return getPropertySize();
    }

    /** The attachment's name ({@link #getName2()}). */
    String fh()
    {
        return getName2();
    }

    /**
     * Initializes the Attachment2 instance from an instance of MsgMessage class
     * 
     * @param msgMessage the attached message
     */
    private void initFromMessage(String fileName, MsgMessage msgMessage, int numFiles, int isEmbbededMsg, com.belvovio.watermark.internal.encoding.Encoding codePage, boolean skipDefaults)
    {
        // Basic tags are written with the full name; the display name set there is overwritten
        // below with the trimmed one.
        initBasicProperties(fileName, numFiles, isEmbbededMsg, codePage, skipDefaults);

        setProperty(PropertyValue.createInt(0x0FFE0003, 7));
        // Attach method 5 marks an embedded message, held as a document entry rather than as
        // binary data.
        setProperty(PropertyValue.createInt(0x37050003, 5));
        if (fileName != null)
        {
            // A name that ends with a fixed suffix has its last 4 characters removed.
            if (com.belvovio.watermark.internal.system.Strings.endsWith(fileName, StringDecoder.decode(new byte[]{})))
            {
                fileName = com.belvovio.watermark.internal.system.Strings.substring(fileName, 0, fileName.length() - 4);
            }
            // isEmbbededMsg selects the 8-bit or the Unicode tag, as in the other init paths.
            setProperty(PropertyValue.createFromBytes(0x3001001E + isEmbbededMsg, codePage.getBytes(fileName)));
            setProperty(PropertyValue.createFromBytes(0x3704001E + isEmbbededMsg, codePage.getBytes(fileName)));
        }

        com.belvovio.watermark.internal.io.MemoryStream mem = new com.belvovio.watermark.internal.io.MemoryStream();
        // Serializes the message once; its length becomes the size tag and its bytes become the
        // entry data.
        msgMessage.writeMsgFile(mem);

        setProperty(PropertyValue.createInt(0x0E200003, mem.getLength()));

        DocumentEntry entry = new DocumentEntry(0x3701000D);
        entry.setData(mem.toArray());

        for (PropertyValue property : (java.lang.Iterable<PropertyValue>) msgMessage.getProperties().getItems())
        {
            // Named properties are copied only when the message's property collection holds them.
            if (!property.isNamed() || msgMessage.getPropertyCollection().containsKey(property.getRawType()))
            {
                entry.getProperties().put(property.getRawType(), property);
            }
        }

        // The entry's root node is set to a fixed relation type before it is stored under
        // 0x3701000D, where getEmbeddedObject finds it.
        entry.setRootNode(RelationType.getTypeE());
        setProperty(entry);
    }

    private void initNamedProperties(String fileName, String longName, int numFiles, int isMsg, com.belvovio.watermark.internal.encoding.Encoding codePage, boolean skipDefaults)
    {
        long flagsTag = 0x37140003L;
        long linkTag = 0x7FFA0003L;
        long firstGuidTag = 0x7FFB0040L;
        long secondGuidTag = 0x7FFC0040L;
        long attachmentFlagsTag = 0x7FFD0003L;
        long flagsTagCopy = 0x37140003L;

        // Attachment number; AttachmentCollection.reindex later rewrites it with the attachment's
        // position.
        setProperty(PropertyValue.createInt(0x0E210003, numFiles));
        setProperty(PropertyValue.createInt(0x0FF40003, 2));
        setProperty(PropertyValue.createInt(0x0FF70003, 0));
        setProperty(PropertyValue.createInt(0x370B0003, 0xFFFFFFFFL));

        setProperty(PropertyValue.createLongPair(0x37140003, 0L, 6L));
        setProperty(PropertyValue.createLongPair(0x7FFA0003, 0L, 0L));
        setProperty(PropertyValue.createLongPair(0x7FFD0003, 0L, 0L));

        // The key is derived from numFiles, so it follows the attachment number passed in at
        // construction.
        setProperty(PropertyValue.createFromBytes(0x0FF90102, EmailValidator.createKey(numFiles)));
        setProperty(PropertyValue.createFromBytes(0x3001001E + isMsg, codePage.getBytes(fileName)));
        setProperty(PropertyValue.createFromBytes(0x37020102, new byte[0]));
        // With skipDefaults false, four time-typed tags get the current time; each call reads the
        // clock separately, so their values can differ slightly.
        if (!skipDefaults)
        {
            setProperty(PropertyValue.createFromBytes(0x30070040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
            setProperty(PropertyValue.createFromBytes(0x30080040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
            setProperty(PropertyValue.createFromBytes(0x7FFB0040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
            setProperty(PropertyValue.createFromBytes(0x7FFC0040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        }
        // isMsg chooses between two fixed values: one for the Unicode layout, the other otherwise.
        setProperty(PropertyValue.createInt(0x340D0003, isMsg == 1 ? 0x00040E79 : 0x00020E79));

        // longName is stored under 0x3712 (8-bit or Unicode by isMsg), the tag that getContentId
        // and getResolvedName read.
        setProperty(PropertyValue.createFromBytes(0x3712001E + isMsg, codePage.getBytes(longName)));
        setProperty(PropertyValue.createLongPair(0x37140003, 4L, 0L));
        // Written only for a non-empty name; through setProperty this also sets the name field.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(fileName)) setProperty(PropertyValue.createFromBytes(0x3707001E + isMsg, codePage.getBytes(fileName)));
    }

    /**
     * Shared by the byte and message paths; unlike initNamedProperties, a null name here simply
     * skips the display-name tag.
     */
    private void initBasicProperties(String fileName, int numFiles, int isMsg, com.belvovio.watermark.internal.encoding.Encoding codePage, boolean skipDefaults)
    {
        long flagsTag = 0x37140003L;
        long linkTag = 0x7FFA0003L;
        long firstGuidTag = 0x7FFB0040L;
        long secondGuidTag = 0x7FFC0040L;
        long attachmentFlagsTag = 0x7FFD0003L;

        setProperty(PropertyValue.createInt(0x0E210003, numFiles));
        setProperty(PropertyValue.createInt(0x0FF40003, 2));
        setProperty(PropertyValue.createInt(0x0FF70003, 0));
        setProperty(PropertyValue.createInt(0x370B0003, 0xFFFFFFFFL));

        setProperty(PropertyValue.createLongPair(0x37140003, 0L, 6L));
        setProperty(PropertyValue.createLongPair(0x7FFA0003, 0L, 0L));
        setProperty(PropertyValue.createLongPair(0x7FFD0003, 0L, 0L));

        setProperty(PropertyValue.createFromBytes(0x0FF90102, EmailValidator.createKey(numFiles)));
        if (fileName != null) setProperty(PropertyValue.createFromBytes(0x3001001E + isMsg, codePage.getBytes(fileName)));
        if (!skipDefaults)
        {
            setProperty(PropertyValue.createFromBytes(0x30070040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
            setProperty(PropertyValue.createFromBytes(0x30080040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
            setProperty(PropertyValue.createFromBytes(0x7FFB0040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
            setProperty(PropertyValue.createFromBytes(0x7FFC0040, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        }
        setProperty(PropertyValue.createInt(0x340D0003, isMsg == 1 ? 0x00040E79 : 0x00020E79));
    }

    /**
     * Writes the short name, the long name and, when present, the extension, each under tags
     * shifted by isMsg.
     */
    private void setFileNames(String fileName, int numFiles, int isMsg, com.belvovio.watermark.internal.encoding.Encoding codePage)
    {
        String shortFilename = com.belvovio.watermark.internal.system.Strings.EMPTY;
        // A null name is replaced by a generated one from numFiles + 1, so attachment number 0
        // gets a name numbered 1.
        if (fileName == null)
        {
            fileName = com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(numFiles + 1)});
        }
        String[] partsOfFilename = com.belvovio.watermark.internal.system.Strings.split(fileName, new char[]{});
        // The last split part serves as the extension. Example: a 20-character name with a
        // 3-character extension keeps its first 8 characters (12 - 3 - 1), then the joining string
        // and the extension; names of 12 characters or fewer pass unchanged, and an empty or
        // 12-plus-character extension gives a plain 12-character cut.
        String extension = partsOfFilename[partsOfFilename.length - 1];
        // Names longer than 12 characters are cut to 12, keeping a short extension
        String strShortened = fileName.length() > 12 ? (extension.length() > 0 && extension.length() < 12 ? com.belvovio.watermark.internal.system.Strings.concat(new String[]{com.belvovio.watermark.internal.system.Strings.substring(fileName, 0, 12 - extension.length() - 1), StringDecoder.decode(new byte[]{}), extension}) : com.belvovio.watermark.internal.system.Strings.substring(fileName, 0, 12)) : fileName;
        // The full name, not the shortened one, goes into the name field and the long-filename
        // tag.
        this.name = fileName;
        // Now set the names
        setProperty(PropertyValue.createFromBytes(0x3704001E + isMsg, codePage.getBytes(strShortened)));
        // Because this goes through setProperty, the name field is reassigned from this tag as
        // well.
        setProperty(PropertyValue.createFromBytes(0x3707001E + isMsg, codePage.getBytes(this.name)));
        // Written only when the split gave more than one part and the last part is non-empty, with
        // a fixed prefix joined in front.
        if (partsOfFilename.length > 1 && extension.length() > 0)
        {
            setProperty(PropertyValue.createFromBytes(0x3703001E + isMsg, codePage.getBytes(com.belvovio.watermark.internal.system.Strings.concat(new String[]{StringDecoder.decode(new byte[]{}), extension}))));
        }
    }

    Attachment2 copyAttachment()
    {
        // The copy starts with no parent message and no cached resolved name.
        Attachment2 theAttachment = new Attachment2();
        theAttachment.name = this.name;
        // Properties go straight into the store and bypass setProperty, which is why the name
        // field is copied explicitly above.
        for (PropertyValue pv : (java.lang.Iterable<PropertyValue>) getProperties().getItems())
        {
            // Each value is duplicated with copy() and keyed by its raw tag.
            theAttachment.getProperties().put(pv.getRawType(), pv.copy());
        }
        return theAttachment;
    }
}
