/*
 * Holds the fields of a calendar-style message read from a MAPI message record and writes them
 * back out either as a new MAPI record or as a text document made of content entries. The
 * package-private constructor reads each field through a named-property tag, and buildRecord
 * writes the same tags back, so the two must change together. saveToStream chooses between
 * buildRecord and buildMessage. buildMessage first has buildBody emit the main item, then lets the
 * reminder write itself, then has appendItems add one item per recurrence exception. A lazily
 * created reminder carries an event listener that checks the created-to-modified span against the
 * recurrence's maximum duration.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.aspose.email.UriReference;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.Buffer;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Message item that is read from a MAPI message and saved either as a MAPI
 * message or as a text document.
 */
public final class MessageItem extends MapiMessageBase
{
    /**
     * Creates an empty item with one preset long property and empty content under the default
     * name; no fields are read, so they keep their Java defaults and the DateTime fields keep
     * fresh instances.
     */
    public MessageItem()
    {
        setProperty(PropertyValue.fromLong(873267203L, 265849L));
        setContent(defaultName, StringExtensions.EMPTY, StringExtensions.EMPTY);
    }

    /**
     * Subscribes validateDueDate to the reminder's recurrenceChanged event, so every recurrence
     * change re-checks the span; it does nothing while reminder is null.
     */
    private void attachListener()
    {
        if (reminder != null)
        {
            reminder.recurrenceChanged.add(new EventHandler()
            {
                @Override
                public void invoke(Object sender, EventArgs e)
                {
                    validateDueDate(sender, e);
                }

            });
        }
    }

    /**
     * Runs on each recurrence change and throws InvalidOperationException when the minutes from
     * createdAt to modifiedAt exceed the recurrence's maximum duration; without a reminder or a
     * recurrence it does nothing.
     */
    private void validateDueDate(Object sender, EventArgs e)
    {
        if (reminder != null && reminder.getRecurrence() != null)
        {
            // For example, created at 09:00 and modified at 11:00 gives 120 minutes, so a maximum
            // duration of 90 throws, while one of 120 passes.
            if (getMinutesSinceModified() > reminder.getRecurrence().getMaxDuration())
            {
                throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
            }
        }
    }

    /**
     * Called from dispose to unsubscribe from the reminder's recurrenceChanged event; it does
     * nothing while reminder is null.
     */
    private void detachListener()
    {
        if (reminder != null)
        {
            reminder.recurrenceChanged.remove(new EventHandler()
            {
                @Override
                public void invoke(Object sender, EventArgs e)
                {
                    validateDueDate(sender, e);
                }

            });
        }
    }

    private static final String defaultName = StringDecoder.decode(new byte[] {});
    /**
     * Read from and written to named tag 33287 as an int.
     */
    private int flagsB;
    /**
     * Read from and written to tag 33285; buildBody maps the values 0 to 3 to a status and detail
     * pair and ignores any other value.
     */
    private int importance;
    private String location;
    private String senderName;
    private String senderAddress;
    private String messageId;
    /**
     * Read from tag 21 and written back to tag 21 in the meeting set.
     */
    private int statusCode;
    private static final String reservedText = StringDecoder.decode(new byte[] {});

    /**
     * Built from the source message in the constructor; buildRecord copies its recipients into the
     * output, and buildBody writes it only when bit 1 of trackingFlags is set.
     */
    private CategoryInfo categories;
    /**
     * The three DateTime fields start as fresh instances and are filled in place through copyTo,
     * so other code that holds these objects sees the later changes.
     */
    private DateTime receivedAt = new DateTime();
    private DateTime createdAt = new DateTime();
    private DateTime modifiedAt = new DateTime();
    /**
     * When true, buildBody and appendItems write plain UTC date values, buildRecord writes zero
     * for trackingFlags, and buildBody adds a flag marker.
     */
    private boolean encoded;
    private boolean isDraft;
    private boolean flagged;
    /**
     * Raw MAPI block
     */
    private byte[] rawBytes;
    /**
     * Written as a sequence entry on the main item and on every exception item, and stored under
     * tag 33281.
     */
    private int rank;
    /**
     * Bit 1 decides whether categories are written into the text document; the value is stored
     * under tag 33303.
     */
    private int trackingFlags;
    private boolean useAlternateMethod;
    /**
     * Null unless the source message sets boolean tag 33315 or getReminder is called; most of the
     * recurrence output depends on it.
     */
    private StringPair reminder;
    /**
     * Minutes that the flagged-item alarm fires before the item; buildBody negates the value when
     * it builds the alarm.
     */
    private int offsetMinutes;
    private String timeZoneName;
    /**
     * Time zone definitions from tags 33374 and 33375, applied to the start date and the end date
     * respectively.
     */
    private TimeZoneDefinition primaryKey;
    private TimeZoneDefinition secondaryKey;
    /**
     * Six lookup strings matched against the lowercased message class in buildMessage; cases 0 to
     * 4 have their own branch, and any other index falls to the default.
     */
    private static final StringSwitchMap typeLookup = new StringSwitchMap(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Copies fields from a MsgMessage, resolving each value through getTagById so that it reads
     * the same named tags buildRecord later writes.
     */
    MessageItem(MsgMessage msg)
    {
        super(msg.getStore());
        // msg is dereferenced by the super call before this check runs.
        if (msg == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        // Accepts the message class when it equals one string or starts with either of two
        // prefixes; anything else throws ArgumentException.
        if (!StringExtensions.equals(msg.getMessageClass(), StringDecoder.decode(new byte[] {}), (short) 5)
                && !StringExtensions.startsWith(msg.getMessageClass(),
                StringDecoder.decode(new byte[] {}), (short) 5)
                && !StringExtensions.startsWith(msg.getMessageClass(),
                StringDecoder.decode(new byte[] {}), (short) 5))
        {
            throw new ArgumentException(StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}));
        }
        setEntryId(msg.getEntryId());
        this.senderName = msg.getSenderName();
        this.senderAddress = msg.getSenderAddress();
        // tryGetInt returns its value through a one-element array; the field is assigned only when
        // the tag was found, so a missing tag leaves the field's default in place.
        int importance0 = 0;
        long num0 = msg.getTagById(33285);
        int[] intRef = { importance0 };
        boolean found = msg.tryGetInt(num0, intRef);
        importance0 = intRef[0];
        if (found)
        {
            importance = importance0;
        }
        this.location = msg.getString(msg.getTagById(33288));
        long num1 = msg.getTagById(33281);
        // rank seeds its own holder with its current value and is assigned from the holder
        // whatever the return value is.
        int[] rankRef = { rank };
        msg.tryGetInt(num1, rankRef);
        rank = rankRef[0];
        long num2 = msg.getTagById(33287);
        // The shared holder is reset to the last local value before each reuse, so a stale value
        // from an earlier read is not taken for this tag.
        intRef[0] = importance0;
        found = msg.tryGetInt(num2, intRef);
        int flagsB0 = intRef[0];
        if (found)
        {
            flagsB = flagsB0;
        }
        long num3 = msg.getTagById(33293);
        // The DateTime holders start with the field's own instance; the result is copied back into
        // that field object rather than replacing the reference.
        DateTime[] createdRef = { createdAt };
        msg.tryGetDateTime(num3, createdRef);
        createdRef[0].copyTo(createdAt);
        long num4 = msg.getTagById(33294);
        DateTime[] modifiedRef = { modifiedAt };
        msg.tryGetDateTime(num4, modifiedRef);
        modifiedRef[0].copyTo(modifiedAt);
        this.messageId = msg.getTextValue(msg.getTagByName(StringDecoder.decode(new byte[] {})));
        // A missing boolean reads as null and is treated as false, and the same holds for the
        // flagged tag below.
        Boolean encoded0 = encoded;
        Boolean nullable = msg.getBoolean(msg.getTagById(33301));
        if (nullable == null)
        {
            nullable = Boolean.valueOf(false);
        }
        encoded0 = nullable.booleanValue();
        encoded = encoded0.booleanValue();
        Boolean flagged0 = flagged;
        Boolean booleanObject1 = msg.getBoolean(msg.getTagById(34051));
        if (booleanObject1 == null)
        {
            booleanObject1 = Boolean.valueOf(false);
        }
        flagged0 = booleanObject1.booleanValue();
        flagged = flagged0.booleanValue();
        long num5 = msg.getTagById(34049);
        int[] offsetRef = { offsetMinutes };
        msg.tryGetInt(num5, offsetRef);
        offsetMinutes = offsetRef[0];
        // That one stored value is replaced by 15 minutes; every other value is kept as read.
        if (offsetMinutes == 1525252321)
        {
            offsetMinutes = 15;
        }
        this.timeZoneName = msg.getString(msg.getTagById(34079));
        long num6 = msg.getTagById(33303);
        intRef[0] = flagsB0;
        found = msg.tryGetInt(num6, intRef);
        int flagsB1 = intRef[0];
        if (found)
        {
            trackingFlags = flagsB1;
        }
        // A reminder is built from the message only when tag 33315 is true, the same tag
        // buildRecord sets whenever a recurrence exists.
        Boolean boolean0 = msg.getBoolean(msg.getTagById(33315));
        if (boolean0 == null)
        {
            boolean0 = Boolean.valueOf(false);
        }
        if (boolean0.booleanValue())
        {
            reminder = new StringPair(msg);
        }
        // categories is always rebuilt from the message, so after this constructor it is never
        // null.
        categories = new CategoryInfo(msg);
        rawBytes = msg.getBytes(msg.getTagById(35));
        long num7 = msg.getTagById(26);
        DateTime[] receivedRef = { receivedAt };
        msg.tryGetDateTime(num7, receivedRef);
        receivedRef[0].copyTo(receivedAt);

        // Each time zone definition is parsed only when its tag holds bytes, so a missing tag
        // leaves the key null and later dates go unconverted.
        byte[] buffer0 = msg.getBytes(msg.getTagById(33374));
        if (buffer0 != null)
        {
            this.primaryKey = TimeZoneDefinition.parse(buffer0);
        }
        byte[] buffer1 = msg.getBytes(msg.getTagById(33375));
        if (buffer1 != null)
        {
            this.secondaryKey = TimeZoneDefinition.parse(buffer1);
        }
        long num8 = msg.getTagById(21);
        intRef[0] = flagsB1;
        found = msg.tryGetInt(num8, intRef);
        int statusCode0 = intRef[0];
        if (found)
        {
            statusCode = statusCode0;
        }

        // Each attachment is copied, so the item does not share attachment objects with the source
        // message.
        for (Attachment2 attachment : msg.getAttachments())
        {
            attachments.add(attachment.copyAttachment());
        }
    }

    /**
     * Builds a new MsgMessage and writes every field back under the tags the constructor reads,
     * plus recipients, attachments, recurrence and time zone data. The reminder branch copies the
     * recurrence start and end dates into createdAt and modifiedAt, so calling this changes the
     * item itself.
     */
    MsgMessage buildRecord()
    {
        MsgMessage msg = MsgMessage.create(getStore(), false);
        msg.setPropertyStore(propertyStore);
        msg.setSubject(getSubject());
        msg.setMileage(getMileage());
        msg.setBodyContent(getBodyContent());
        // The string type follows the record's Unicode setting: 31 for Unicode and 30 otherwise.
        boolean isUnicode = msg.isUnicode();
        int stringPropertyType = isUnicode ? 31 : 30;
        // The low 16 bits of this tag hold 30, so adding 1 for Unicode records turns them into 31
        // and matches stringPropertyType; the three tags written empty below follow the same
        // pattern.
        msg.setProperty(PropertyValue.fromBytes(1703966L + (isUnicode ? 1 : 0), msg.getEncoding().getBytes(getMessageClass())));

        // Attachments are copied into the record before the flags are computed, because the
        // attachment bit depends on the record's attachment count.
        for (Attachment2 attachment : attachments)
        {
            msg.getAttachments().add(attachment.copyAttachment());
        }
        // message flags; 0x10 marks that attachments are present
        long messageFlags = 1L;
        if (msg.getAttachments().size() != 0)
        {
            msg.setProperty(PropertyValue.fromLong(236650507L, 1L));
            messageFlags |= 0x10L;
        }
        msg.setMessageFlags(messageFlags);

        if (!StringExtensions.isNullOrEmpty(senderAddress))
        {
            msg.setSenderAddress(senderAddress);
        }
        // This tag is always written with empty bytes; the two tags below are written empty only
        // when senderName is empty.
        msg.setProperty(PropertyValue.fromBytes(235143198L + (isUnicode ? 1 : 0), new byte[0]));
        if (StringExtensions.isNullOrEmpty(senderName))
        {
            msg.setProperty(PropertyValue.fromBytes(203358238L + (isUnicode ? 1 : 0), new byte[0]));
            msg.setProperty(PropertyValue.fromBytes(203030558L + (isUnicode ? 1 : 0), new byte[0]));
        }
        // The record's recipients are cleared first, so only the recipients from categories end up
        // in the record.
        msg.getRecipients().clear();
        if (categories != null && categories.getRecipients() != null)
        {
            for (Recipient recipient : categories.getRecipients())
            {
                msg.getRecipients().add(recipient);
            }
            msg.setProperty(PropertyValue.fromLong(6488075L, categories.isResponseRequested() ? 1L : 0L));
        }
        // Integer fields are written with type 3 and booleans with type 11, matching the tryGetInt
        // and getBoolean reads in the constructor.
        msg.setNamedProperty(3, BitConverter.getBytesInt64(importance), 33285L,
                PropertySets.appointment.getValue());
        if (!StringExtensions.isNullOrEmpty(location))
        {
            msg.setNamedProperty(stringPropertyType, msg.getEncoding().getBytes(location), 33288L,
                    PropertySets.appointment.getValue());
        }
        msg.setNamedProperty(3, BitConverter.getBytesInt64(rank), 33281L,
                PropertySets.appointment.getValue());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(flagsB), 33287L,
                PropertySets.appointment.getValue());
        // Dates still at DateTime.MIN_VALUE are treated as unset and skipped, so an unset date is
        // not written as a real timestamp.
        if (DateTime.notEquals(createdAt, DateTime.MIN_VALUE))
        {
            msg.setNamedProperty(64,
                    PropertyValue.fromDateTime(6291520L,
                            DateTime.specifyKind(createdAt.copy(), createdAt.getKind()).copy())
                            .getData(),
                    33293L,
                    PropertySets.appointment.getValue());
        }
        if (DateTime.notEquals(modifiedAt, DateTime.MIN_VALUE))
        {
            msg.setNamedProperty(64,
                    PropertyValue.fromDateTime(6357056L,
                            DateTime.specifyKind(modifiedAt.copy(), modifiedAt.getKind()).copy())
                            .getData(),
                    33294L,
                    PropertySets.appointment.getValue());
        }
        // Booleans are encoded as 64-bit values of 1 or 0.
        msg.setNamedProperty(11, isEncoded() ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33301L,
                PropertySets.appointment.getValue());
        msg.setNamedProperty(11, flagged ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 34051L,
                PropertySets.common.getValue());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(offsetMinutes), 34049L,
                PropertySets.common.getValue());
        if (!StringExtensions.isNullOrEmpty(timeZoneName))
        {
            msg.setNamedProperty(11, BitConverter.getBytesInt64(1L), 34078L, PropertySets.common.getValue());
            msg.setNamedProperty(11, BitConverter.getBytesInt64(1L), 34076L, PropertySets.common.getValue());
            msg.setNamedProperty(31, Encoding.getUnicode().getBytes(timeZoneName), 34079L, PropertySets.common.getValue());
        }
        // When encoded is true, 0 is stored in place of trackingFlags, so a later read sees no
        // tracking bits.
        msg.setNamedProperty(3,
                BitConverter.getBytesInt64(isEncoded() ? 0L : trackingFlags), 33303L,
                PropertySets.appointment.getValue());
        // The same data is written under both tag 35 and tag 3, and a default block from
        // createDefault is used when no raw block was read.
        byte[] data = rawBytes != null ? rawBytes : EmailValidator.createDefault();
        msg.setNamedProperty(258, data, 35L, PropertySets.meeting.getValue());
        msg.setNamedProperty(258, data, 3L, PropertySets.meeting.getValue());
        if (DateTime.notEquals(receivedAt, DateTime.MIN_VALUE))
        {
            msg.setNamedProperty(64, PropertyValue.fromDateTime(805765184L, receivedAt.copy()).getData(), 26L,
                    PropertySets.meeting.getValue());
        }
        msg.setNamedProperty(3, BitConverter.getBytesInt64(statusCode), 21L,
                PropertySets.meeting.getValue());
        // Sets tag 33315 so that the constructor rebuilds a reminder when the record is read back.
        if (reminder != null && reminder.getRecurrence() != null)
        {
            msg.setNamedProperty(11, BitConverter.getBytesInt64(1L), 33315L,
                    PropertySets.common.getValue());
            PacketBuilder packet = reminder.getRecurrence().getPattern();
            RecurrenceDescription item = RecurrenceDescription
                    .parse(StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] { packet }));
            if (item != null)
            {
                if (!StringExtensions.isNullOrEmpty(item.getText()))
                {
                    byte[] value = (stringPropertyType == 31 ? Encoding.getUnicode()
                            : Encoding.getDefault()).getBytes(item.getText());
                    msg.setNamedProperty(stringPropertyType, value, 33330L,
                            PropertySets.appointment.getValue());

                }

            }
            // Nonempty recurrence start and end dates overwrite createdAt and modifiedAt in place,
            // before TimeZoneBuilder reads them below.
            FieldCode field = reminder.getRecurrence();
            DateTime creationDate = field.getStartDate();
            if (DateTime.notEquals(creationDate, DateTime.MIN_VALUE))
            {
                creationDate.copyTo(createdAt);
            }
            DateTime modifiedDate = field.getEndDate();
            if (DateTime.notEquals(modifiedDate, DateTime.MIN_VALUE))
            {
                modifiedDate.copyTo(modifiedAt);
            }
            // The offset is the negated bias of the first rule of the reminder's time zone, and 0
            // when there is no time zone; a bias of 60 gives an offset of -60.
            int offset = 0;
            if (reminder.getTimeZone() != null)
            {
                offset = -reminder.getTimeZone().getRules().get_Item(0).getBias();
            }

            // Uses createdAt and modifiedAt as just updated from the recurrence, so this step must
            // stay after the copies above.
            byte[] bytes = TimeZoneBuilder.build(field, getCreatedAt().copy(),
                    getModifiedAt().copy(), offset);
            if (bytes != null)
            {
                msg.setNamedProperty(
                        258,
                        bytes,
                        33302L,
                        PropertySets.appointment.getValue());
            }
            // Tag 33331 holds only the first rule's bytes, while tag 33376 below holds the whole
            // definition.
            if (reminder.getTimeZoneDefinition() != null && reminder.getTimeZoneDefinition().getRules().size() > 0)
            {
                msg.setNamedProperty(
                        258,
                        reminder.getTimeZoneDefinition().getRules().get_Item(0).toBytes(),
                        33331L,
                        PropertySets.appointment.getValue());
            }
            if (reminder.getTimeZoneDefinition() != null)
            {
                msg.setNamedProperty(
                        258,
                        reminder.getTimeZoneDefinition().toBytes(),
                        33376L,
                        PropertySets.appointment.getValue());
            }

        }
        // Writes the two keys back to tags 33374 and 33375, the tags the constructor parses them
        // from.
        if (getPrimaryKey() != null)
        {
            msg.setNamedProperty(258, getPrimaryKey().toBytes(), 33374L,
                    PropertySets.appointment.getValue());

        }
        if (getSecondaryKey() != null)
        {
            msg.setNamedProperty(
                    258,
                    getSecondaryKey().toBytes(),
                    33375L,
                    PropertySets.appointment.getValue());
        }

        return msg;
    }

    
     /**
      *  Returns the offset in minutes.
      */
     public int getOffsetMinutes()
     {
        return offsetMinutes;
     }

     public boolean isFlagged()
     {
        return flagged;
     }

    
     /**
      *  Primary key used to convert the start date of this item.
      */
     public TimeZoneDefinition getPrimaryKey()
     {
        return primaryKey;
     }

      
     /**
      *  Secondary key used to convert the end date of this item.
      */
     public TimeZoneDefinition getSecondaryKey()
     {
        return secondaryKey;
     }

     
     /**
      *  Returns the reminder info, creating it on first use.
      */
     public StringPair getReminder()
     {
         // attachListener is called only here, so the validation listener is registered only for a
         // reminder created by this getter and not for one built in the constructor.
         if (reminder == null)
         {
             reminder = new StringPair();
             attachListener();
         }

         return reminder;
     }

     public boolean isEncoded()
     {
        return encoded;
     }

    DateTime getCreatedAt()
    {
        return createdAt;
    }

    DateTime getModifiedAt()
    {
        return modifiedAt;
    }

     public int getImportance()
     {
        return importance;
     }

      
     /**
      *  Returns the location of the item.
      */
     public String getLocation()
     {
        return location;
     }

    public String getBodyText()
    {
        // A block shorter than 40 bytes has no room for the length field at offset 36, so the
        // result is empty.
        if (rawBytes == null || rawBytes.length < 40) { return StringExtensions.EMPTY; }

        // length of the embedded block is stored at offset 36, the block starts at 40
        int length = BitConverter.toInt32(rawBytes, 36);
        // The declared length must be at least 1 and fit in the bytes after offset 40. For
        // example, a 100-byte block allows a length up to 60, so 50 copies bytes 40 to 89, while
        // 70 returns an empty string.
        if (length < 1 || (rawBytes.length - 40) < length) { return StringExtensions.EMPTY; }

        byte[] data = new byte[length];
        Buffer.blockCopy(rawBytes, 40, data, 0, data.length);
        byte[] header = new byte[] {};

        // islzfu starts true and becomes false when any of the leading bytes of data differs from
        // header.
        boolean islzfu = true;
        for (int i = 0; i < header.length; i++)
        {
            if (data[i] != header[i])
            {
                islzfu = false;
                break;
            }
        }

        // On a header match the result is the ASCII text of data after its first 13 bytes.
        if (islzfu) { return Encoding.getASCII().getString(data, 13, data.length - 13); }

        // Otherwise every byte of the whole raw block, not only the copied part, is formatted with
        // one format string and the pieces are joined.
        TextBuilder sb = new TextBuilder();
        for (byte byteVal : rawBytes)
        {
            sb.appendFormat(StringDecoder.decode(new byte[] {}), Byte.valueOf(byteVal));
        }

        return sb.toString();
    }

    /**
     * Returns trackingFlags and nothing else; it sets up nothing.
     */
    int initialize()
    {
        return trackingFlags;
    }

    private int getMinutesSinceModified()
    {
        // Subtracts createdAt from modifiedAt and converts the total minutes to an int, so the
        // result is negative when modifiedAt comes first.
        return Operators.castToInt32(Double.valueOf(DateTime.subtract(modifiedAt, createdAt).getTotalMinutes()), 14);
    }

    /**
     * Saves the item to the specified stream.
     * 
     * @param stream
     *            The stream.
     * @param format
     *            The output format: 0 writes the text document, 1 the MAPI message.
     * @param encoding
     *            The text encoding.
     */
    void saveToStream(Stream stream, int format, Encoding encoding)
    {
        // The stream is checked before format, so a null or read-only stream fails even when the
        // format is also invalid.
        if (stream == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        if (!stream.canWrite())
        {
            throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
        }

        switch (format)
        {
            case 0:
                {
                    // Format 0 encodes the whole text document with the given encoding, which only
                    // this branch uses, and then seeks the stream back to position 0.
                    byte[] buffer = encoding.getBytes(buildMessage().toString());
                    stream.write(buffer, 0, buffer.length);
                    stream.seek(0L, 0);
                    break;
                }
            case 1:
                {
                    // Format 1 builds a fresh record and writes it without moving the stream
                    // position afterwards; this build also changes createdAt and modifiedAt when a
                    // recurrence is set.
                    MsgMessage record = buildRecord();
                    record.save(stream);

                    break;
                }
            default:
                throw new NotSupportedException(StringExtensions.format(
                        StringDecoder.decode(new byte[] {}),
                        new Object[] { Integer.valueOf(format) }));
        }
    }

    /**
     * Builds the text document: a version entry, a method entry chosen from the message class, and
     * a product entry, followed by the main item from buildBody, the reminder's own output, and
     * finally the exception items.
     */
    private ContentDocument buildMessage()
    {
        ContentDocument document = new ContentDocument();

        ContainerBuilder documentBuilder = null;
        ContentItem _item = null;
        documentBuilder = document.getProperties();
        documentBuilder.add(VersionEntry.CURRENT);

        String footer = null;

        // Cases 1, 2 and 4 also set footer, which makes buildBody use a rich description and
        // rewrite the attachment parameters.
        switch (typeLookup.indexOf(StringExtensions.toLower(getMessageClass())))
        {
            case 0:
                documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                break;
            case 1:
                documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                footer = StringDecoder.decode(new byte[] {});
                break;
            case 2:
                documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                footer = StringDecoder.decode(new byte[] {});
                break;
            case 3:
                documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                break;
            case 4:
                // Case 4 picks one of two method entries through useAlternateMethod.
                if (useAlternateMethod)
                {
                    documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                }
                else
                {
                    documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                }
                footer = StringDecoder.decode(new byte[] {});
                break;
            default:
                documentBuilder.add(new MethodEntry(StringDecoder.decode(new byte[] {})));
                break;
        }
        
        documentBuilder.add(new ProductEntry(StringDecoder.decode(new byte[] {})));

        _item = buildBody(document, footer);

        // The exception items are appended only after the reminder has written itself, and only
        // when the recurrence has at least one exception.
        if (reminder != null)
        {
            reminder.writeTo(document);
            if (reminder.getRecurrence() != null && reminder.getRecurrence().getExceptions().size() != 0)
            {
                appendItems(document, _item);
            }
        }

        return document;
    }

    /**
     * Adds one content item per recurrence exception. It takes the UID from the main item when
     * there is no body text, so that exceptions share it, and it takes the instance date from
     * dates parsed out of the document as it was on entry.
     */
    private void appendItems(ContentDocument document, ContentItem _item)
    {
        ContainerBuilder closBuilder = null;
        ContentItem cItem = null;

        // The reader is built from the document text once, before the loop, so it never sees the
        // exception items added in this loop.
        TextReader reader = new TextReader(document.toString());

        for (ExcelDate cItem1 : getReminder().getRecurrence().getExceptions())
        {
            cItem = new ContentItem();
            closBuilder = cItem.getProperties();
            // Flag bit 512 means the exception has its own body, and bit 32 further down means it
            // has its own busy status.
            if ((cItem1.getFlags() & 512) == 512)
            {
                closBuilder.add(new ContentInfo(cItem1.getBody()));
            }
            // The last parsed date is used. If it is later than the exception's start, the
            // exception's day is kept with the parsed time; for example, a parsed 10:30 on the 5th
            // against a start of 09:00 on the 3rd gives 10:30 on the 3rd. Otherwise the parsed
            // date is used as it is.
            DateTimeList dates = reader.getDates(cItem1.getStartDate().copy());
            if (dates.size() > 0)
            {
                DateTime date = dates.get_Item(dates.size() - 1).copy();
                DateTime dueDate = DateTime.greaterThan(date,
                        cItem1.getStartDate()) ? new DateTime(cItem1.getStartDate().getYear(),
                                cItem1.getStartDate().getMonth(), cItem1.getStartDate().getDay(), date.getHour(), date.getMinute(),
                                date.getSecond(), date.getMillisecond(), date.getKind())
                                                : date.copy();

                closBuilder.add(new InstanceDateEntry(
                        new SignatureField(dueDate.copy(), false)));
            }
            closBuilder.add(new SequenceEntry(rank));

            // Exception dates follow the same rule as the main item: encoded items get UTC values
            // through the keys, and others get dates set with the flag false.
            if (encoded)
            {
                DateTime keyedDate = primaryKey != null ? primaryKey.toUtc(cItem1.getStartDate().copy())
                        : cItem1.getStartDate().copy();

                closBuilder.add(new StartEntry(new DateTimeValue(keyedDate.copy())));

                DateTime keyedSecDate = secondaryKey != null
                        ? secondaryKey.toUtc(cItem1.getEndDate().copy())
                                : cItem1.getEndDate().copy();
                closBuilder.add(new EndEntry(new DateTimeValue(keyedSecDate.copy())));
            }
            else
            {
                StartEntry dtm = new StartEntry();
                dtm.setDate(cItem1.getStartDate().copy(), false);
                closBuilder.add(dtm);
                EndEntry dte = new EndEntry();
                dte.setDate(cItem1.getEndDate().copy(), false);
                closBuilder.add(dte);
            }

            if (!StringExtensions.isNullOrEmpty(cItem1.getLocation()))
            {
                closBuilder.add(new LocationEntry(cItem1.getLocation()));
            }

            if (!StringExtensions.isNullOrEmpty(cItem1.getSubject()))
            {
                closBuilder.add(new BodyProperties(cItem1.getSubject()));
            }

            // Busy status 0 maps to one status value and 1 to 3 map to another; any other value
            // adds no status.
            if ((cItem1.getFlags() & 32) == 32)
            {
                switch (cItem1.getBusyStatus())
                {
                    case 0:
                        closBuilder.add(new StatusEntry(StringDecoder.decode(new byte[] {})));
                        break;
                    case 1:
                    case 2:
                    case 3:
                        closBuilder.add(new StatusEntry(StringDecoder.decode(new byte[] {})));
                        break;
                    default:
                        break;
                }
            }
            String body = getBodyText();
            if (StringExtensions.isNullOrEmpty(body))
            {
                body = _item.getUid().getValue();
            }
            closBuilder.add(new UidEntry(body));

            // The reminder delta in minutes is split into days, hours and minutes; for example,
            // 1500 gives 1 day, 1 hour and 0 minutes.
            if (cItem1.isReminderSet())
            {
                int day = cItem1.getReminderDelta() / 1440;
                int hour = cItem1.getReminderDelta() / 60 % 24;
                int minute = cItem1.getReminderDelta() % 60;
                cItem.getAlarms().add(new CalendarEntry(
                        new TimeSpanValue(day, hour, minute, 0)));
            }

            document.getComponents().add(cItem);
        }
    }


    /**
     * Builds the main content item from the fields, adds it to the document and returns it so that
     * appendItems can reuse its UID. The footer decides whether the body goes out as a rich
     * description or as plain content.
     */
    private ContentItem buildBody(ContentDocument document, String footer)
    {
        ContainerBuilder docDrawer = null;
        ContainerBuilder drawer = null;

        ContentItem cItem_ = new ContentItem();

        // Categories are written only when bit 1 of trackingFlags is set and categories exist.
        if (((trackingFlags & 1) == 1) && categories != null)
        {
            categories.writeTo(cItem_);
        }
        drawer = cItem_.getProperties();
        // Each attachment becomes a binary, base64-encoded entry whose format comes from the
        // resolver and the attachment's name.
        for (Attachment2 attachment : attachments)
        {
            FormatContext _context = new FormatContext();
            _context.add(ValueKind.BINARY);
            _context.add(EncodingKind.BASE64);
            _context.add(
                    FormatResolver.getInstance().create(StringDecoder.decode(new byte[] {}), attachment.getName2()));
            drawer.add(new AttachmentEntry(_context, attachment.getBinaryData()));
        }
        // With a footer, the value parameter of every attachment property is replaced by the
        // footer text before the rich description is added.
        if (!StringExtensions.isNullOrEmpty(footer))
        {
            docDrawer = cItem_.getPropertiesOf(EntryKind.ATTACHMENT);
            if (docDrawer != null && docDrawer.size() > 0)
            {
                for (AttachmentProperty browser : (Iterable<AttachmentProperty>) docDrawer)
                {
                    if (browser != null)
                    {
                        browser.getParameters().remove(ParameterNames.VALUE);
                        browser.getParameters().add(new TextContent(footer));
                    }
                }
            }
            drawer.add(new RichDescriptionEntry(getBody()));
        }
        else
        {
            drawer.add(new ContentInfo(getBody()));
        }

        // The organizer is written only when senderName is set, and the address falls back to
        // senderName when senderAddress is empty.
        if (!StringExtensions.isNullOrEmpty(senderName))
        {
            OrganizerEntry from = new OrganizerEntry();
            String address = null;
            if (!StringExtensions.isNullOrEmpty(senderAddress))
            {
                address = senderAddress;
            }
            else
            {
                address = senderName;
            }
            // The address is cut before the first '<'; for a sender of "A <B>" the address becomes
            // "A " and the name becomes the trimmed part from '<' onward.
            int atChar = StringExtensions.indexOf(address, '<');
            if (atChar >= 0 && atChar < address.length())
            {
                address = StringExtensions.substring(address, 0, atChar);
            }
            String name = senderName;
            atChar = StringExtensions.indexOf(senderName, '<');
            if (atChar >= 0 && atChar < senderName.length())
            {
                name = StringExtensions.trimEnd(
                        StringExtensions.substringFrom(senderName, atChar), new char[] {});
            }

            from.getParameters().add(new NameWriter(address));
            from.setValue(StringExtensions.format(StringDecoder.decode(new byte[] {}), new Object[] { name }));
            drawer.add(from);
        }

        if (!StringExtensions.isNullOrEmpty(messageId))
        {
            drawer.add(new MessageIdEntry(messageId));
        }

        // In both branches the start and end are converted to UTC through the keys when present;
        // only the non-encoded branch also adds a zone parameter found by each key's name.
        if (encoded)
        {
            DateTime stime = primaryKey != null ? primaryKey.toUtc(createdAt.copy())
                    : createdAt.copy();
            drawer.add(new StartEntry(new DateTimeValue(stime.copy())));
            stime = secondaryKey != null ? secondaryKey.toUtc(modifiedAt.copy())
                    : modifiedAt.copy();
            drawer.add(new EndEntry(new DateTimeValue(stime.copy())));
        }
        else
        {
            DateTime stime = primaryKey != null ? primaryKey.toUtc(createdAt.copy())
                    : createdAt.copy();
            StartEntry ctime = new StartEntry();
            ctime.setDate(stime.copy(), false);
            if (primaryKey != null)
            {
                if_ zone = TimeZoneResolver.findZone(primaryKey.getKeyName());
                if (zone != null)
                {
                    ctime.addParameter(new FieldTextWriter(zone));
                }
            }
            drawer.add(ctime);
            stime = secondaryKey != null ? secondaryKey.toUtc(modifiedAt.copy())
                    : modifiedAt.copy();
            EndEntry etime = new EndEntry();
            etime.setDate(stime.copy(), false);
            if (secondaryKey != null)
            {
                if_ zone2 = TimeZoneResolver.findZone(secondaryKey.getKeyName());
                if (zone2 != null)
                {
                    etime.addParameter(new FieldTextWriter(zone2));
                }
            }
            drawer.add(etime);
        }
        // Each deleted occurrence date becomes its own exception-date entry.
        if (reminder != null && reminder.getRecurrence() != null)
        {
            for (DateTime reminderDate : getReminder().getRecurrence().getDeletedDates())
            {
                DateList dateList = new DateList();
                dateList.add(new DateTimeValue(reminderDate.copy()));
                drawer.add(new ExceptionDateEntry(dateList));
            }
        }
        if (!StringExtensions.isNullOrEmpty(location))
        {
            drawer.add(new LocationEntry(location));
        }
        drawer.add(new SequenceEntry(rank));

        // A null subject is written as an empty string, so a subject entry is always present.
        String _subject = getSubject();
        if (_subject == null) { _subject = StringExtensions.EMPTY; }
        drawer.add(new BodyProperties(_subject));

        // Each importance from 0 to 3 adds one status and detail pair, and other values add none.
        switch (importance)
        {
            case 0:
                drawer.add(new StatusEntry(StringDecoder.decode(new byte[] {})));
                drawer.add(new DetailEntry(StringDecoder.decode(new byte[] {})));
                break;
            case 1:
                drawer.add(new StatusEntry(StringDecoder.decode(new byte[] {})));
                drawer.add(new DetailEntry(StringDecoder.decode(new byte[] {})));
                break;
            case 2:
                drawer.add(new StatusEntry(StringDecoder.decode(new byte[] {})));
                drawer.add(new DetailEntry(StringDecoder.decode(new byte[] {})));
                break;
            case 3:
                drawer.add(new StatusEntry(StringDecoder.decode(new byte[] {})));
                drawer.add(new DetailEntry(StringDecoder.decode(new byte[] {})));
                break;
            default:
                break;
        }

        if (isEncoded())
        {
            drawer.add(new FlagMarker(StringDecoder.decode(new byte[] {})));
        }
        // Without usable raw bytes the UID is a new random GUID, so each save produces a different
        // UID.
        String body = getBodyText();
        if (StringExtensions.isNullOrEmpty(body))
        {
            body = Guid.newGuid().toString();
        }
        drawer.add(new UidEntry(body));

        // The alarm is the negated offset split into days, hours and minutes; an offset of 90
        // gives 0 days, -1 hour and -30 minutes.
        if (flagged)
        {
            int day = -offsetMinutes / 1440;
            int hour = -(offsetMinutes / 60) % 24;
            int minute = -offsetMinutes % 60;
            CalendarEntry cbs = new CalendarEntry(
                    new TimeSpanValue(day, hour, minute, 0));
            // A time zone name is used as the URI of an audio alarm's attachment; without one the
            // alarm is a display alarm.
            if (!StringExtensions.isNullOrEmpty(this.timeZoneName))
            {
                cbs.getProperties().add(AlarmAction.AUDIO);
                cbs.getProperties().add(new AttachmentEntry(new UriReference(this.timeZoneName)));
            }
            else
            {
                cbs.getProperties().add(AlarmAction.DISPLAY);
            }
            cItem_.getAlarms().add(cbs);
        }
        document.getComponents().add(cItem_);

        return cItem_;
    }    

    
     /**
      *  Disposes the message.
      */
     @Override
     public void dispose()
     {
        // The listener is detached before the base class disposes.
        detachListener();
        super.dispose();
     }
}
