/*
 * Converts between one calendar-style entry in a parsed tag tree and a mutable set of fields:
 * dates, organizer, recipients, subject, coded sensitivity, priority, transparency and status,
 * keywords, date entries, reminders, embedded parts and up to two zone parts. Reading starts in
 * readMessage, which loads a CalendarObject and picks one entry by index; createFromEntries then
 * maps that entry's tags onto a new builder. Writing starts in toMimeMessage or buildMimeMessage.
 * buildPayload assembles a fresh CalendarObject from the fields, and buildMimePart wraps its text
 * as a UTF-8 attachment whose content points back to the builder. One shared lookupTable turns tag
 * text into switch indexes for every coded value in both directions. The subject lives in two
 * places: the property bag behind getSubject, and the separate subject field.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.exceptions.ApplicationException;
import java.util.Iterator;

public class MessageBuilder
{
    /**
     * Never null after construction, because both full constructors replace a null argument with a
     * new instance; buildPayload adds it to the fields unconditionally.
     */
    private FormatType39 customProperties = new FormatType39();

    /**
     * Never null after construction, for the same reason as customProperties; buildPayload always
     * adds it right after dataBlock.
     */
    private BodyProperties bodyProperties = new BodyProperties();

    /**
     * Content block added verbatim to the written fields; on read it is built only when the entry
     * has a content tag, otherwise the constructor substitutes an empty instance.
     */
    private ContentInfo dataBlock = new ContentInfo();

    /**
     * Filled from the keyword tag's values on read; on write all of them go into a single
     * FormatType59 field, and nothing is written when the list is empty.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String> keywords = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();

    /**
     * Dates gathered from every section tag of the entry, whichever item type the section holds;
     * on write each date becomes its own FormatType46 section in list order.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.system.DateTime> entries = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.system.DateTime>();

    /**
     * Start of the entry. It is passed to buildCalendarEntry only when it is not
     * DateTime.MIN_VALUE. Its kind decides whether a zone name is attached to the written start
     * field.
     */
    private com.belvovio.watermark.internal.system.DateTime startDate = new com.belvovio.watermark.internal.system.DateTime();

    /**
     * End of the entry; the counterpart of startDate, checked the same way against MIN_VALUE and
     * kind 1 when written.
     */
    private com.belvovio.watermark.internal.system.DateTime endDate = new com.belvovio.watermark.internal.system.DateTime();

    /**
     * When this still equals DateTime.MIN_VALUE at write time, buildPayload stamps the current
     * time converted to universal time instead; createFromEntries sets it to MIN_VALUE whenever
     * the entry has no modification tag.
     */
    private com.belvovio.watermark.internal.system.DateTime modifiedDate = new com.belvovio.watermark.internal.system.DateTime();

    /**
     * Not initialised here, so it is null for a builder made by the no-argument constructor;
     * buildPayload skips it when null.
     */
    private ax toRecipients;

    /**
     * Starts as an empty instance; createFromEntries replaces it only when at least one parsed
     * recipient was routed to the cc list.
     */
    private ax ccRecipients = new ax();

    /**
     * Organizer of the entry; may be null, in which case no organizer field is written.
     */
    private aw sender;

    /**
     * Set by createFromEntries to the raw text of the tag whose value parsed as an integer, and
     * only when that parse succeeded.
     */
    private String contentId;

    /**
     * Source of the typed packet that buildPayload adds through extractTypedData; it stays null
     * when the builder was made without one.
     */
    private ScheduleBase dataSource;

    private int kind;

    /**
     * Numeric type code. It is 2 from the no-argument constructor, and createFromEntries
     * overwrites it with the value from toMapiType. getDefaultKind turns it back into the header
     * kind.
     */
    private int messageType;

    /**
     * Reminder list exposed through getAttachments. buildExtraFields casts every item to
     * ReminderItem, so only ReminderItem instances may be added.
     */
    private final AttachmentList attachments = new AttachmentList();

    /**
     * Embedded parts created from encoded text tags on read; on write each one is turned back into
     * a text value, and null results are skipped.
     */
    private final AttachmentCollection2 embeddedParts = new AttachmentCollection2();

    /**
     * Bit 1 makes buildPayload write the start and end as a Label plus DateField children instead
     * of plain date fields with zone names; createFromEntries sets the whole value to 1 when the
     * parsed event flag is non-zero.
     */
    private int flags;

    /**
     * Zone parts keyed by MessagePart.getKey(). registerEntry keeps only the entries whose keys
     * equal sourceKey or targetKey, so this holds at most two parts, or one when both keys are
     * equal.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, MessagePart> partsByName = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, MessagePart>();

    /**
     * Key of the zone part used for the start date; getSourceEntry resolves it through
     * partsByName.
     */
    private String sourceKey;

    /**
     * Key of the zone part used for the end date; resolved the same way as sourceKey.
     */
    private String targetKey;

    /**
     * -1 means unset, and buildPayload writes no field for it; 0 to 3 map to NORMAL, PERSONAL,
     * PRIVATE and CONFIDENTIAL on write.
     */
    private int sensitivity = -1;

    /**
     * -1 means unset; 0 to 3 map to LOW, NORMAL, HIGH and VERY_HIGH on write.
     */
    private int priority = -1;

    /**
     * Defaults to 2, written as TRANSPARENT; 0 is OPAQUE. createFromEntries overwrites the default
     * with -1 when the entry has no transparency tag.
     */
    private int transparency = 2;

    /**
     * Defaults to 1, written as TENTATIVE; 0 is FREE and 2 is BUSY. createFromEntries overwrites
     * it with -1 when the status tag is absent or empty.
     */
    private int status = 1;

    /**
     * Separate from the property-bag subject returned by getSubject. buildPayload writes this
     * field as the Description text, while the bag value becomes the IdHeader.
     */
    private String subject;

    /**
     * Integer parsed from the entry's tag by IntHelper.tryParse through a one-element array,
     * because tryParse reports the number through that array rather than its return value.
     */
    private int timeOffset;

    /**
     * True only for builders made by createFromEntries; it stops buildPayload from adding the
     * default role properties to recipients that arrived with no properties of their own.
     */
    private boolean isGenerated = false;

    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<CacheKey, Object> cache = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<CacheKey, Object>();

    /**
     * Other entries from the same tag collection whose key tag is non-empty and whose name text
     * equals the parsed subject; buildPayload emits them before the main entry.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<TagEntry> attachmentParts;

    /**
     * Backing store for getSubject and setSubject; final, so every call works on this one
     * instance.
     */
    private final ValueCache propertyBag = new ValueCache();

    /**
     * Eighteen shared strings whose indexOf positions drive every switch in this class. Positions
     * 0 and 1 are matched against lower-cased event flag text, and 10 to 17 against lower-cased
     * type text. Positions 2 to 9 are matched against upper-cased text for sensitivity and
     * priority (2 to 5), transparency (6 and 7) and status (3, 8, 9). Reordering the entries
     * changes all of these mappings at once.
     */
    private static final com.belvovio.watermark.internal.system.xml.NameTable lookupTable = new com.belvovio.watermark.internal.system.xml.NameTable(
    	StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

    /**
     * Starts from the no-argument constructor, so messageType is 2 unless changed later. start and
     * end are dereferenced and must not be null. The subject goes to the property bag through
     * setSubject, not into the subject field, and no typed data source is kept.
     */
    MessageBuilder(FormatType39 customProps, BodyProperties bodyProps, ContentInfo content, com.belvovio.watermark.internal.system.DateTime start, com.belvovio.watermark.internal.system.DateTime end, aw sender, ax recipients, String subject)
    {
        this();
        // Null component arguments are replaced with fresh instances, which lets buildPayload add
        // all three without null checks.
        FormatType39 props = customProps;
        if (props == null)
            props = new FormatType39();

        this.customProperties = props;

        BodyProperties body = bodyProps;
        if (body == null)
            body = new BodyProperties();

        this.bodyProperties = body;

        ContentInfo info = content;
        if (info == null)
            info = new ContentInfo();

        this.dataBlock = info;
        start.copyTo(this.startDate);
        end.copyTo(this.endDate);
        this.sender = sender;
        this.toRecipients = recipients;
        // Marks the builder as having no typed data source, so getTypedData returns null and
        // buildPayload writes no packet.
        this.dataSource = null;
        this.setSubject(subject);
    }

    /**
     * Same as the constructor above, but keeps dataSource so buildPayload can append the packet
     * produced by extractTypedData.
     */
    MessageBuilder(FormatType39 customProps, BodyProperties bodyProps, ContentInfo content, com.belvovio.watermark.internal.system.DateTime start, com.belvovio.watermark.internal.system.DateTime end, aw sender, ax recipients, String subject,
                   ScheduleBase dataSource)
    {
        this();
        FormatType39 props = customProps;
        if (props == null)
            props = new FormatType39();

        this.customProperties = props;

        BodyProperties body = bodyProps;
        if (body == null)
            body = new BodyProperties();

        this.bodyProperties = body;

        ContentInfo info = content;
        if (info == null)
            info = new ContentInfo();

        this.dataBlock = info;
        start.copyTo(this.startDate);
        end.copyTo(this.endDate);
        this.sender = sender;
        this.toRecipients = recipients;
        this.dataSource = dataSource;
        this.setSubject(subject);
    }

    /**
     * Sets the type code to 2; getDefaultKind has no case for 2, so such a builder writes
     * FormatType37.KIND_DEFAULT in its header.
     */
    MessageBuilder()
    {

        this.messageType = 2;
    }

    /**
     * @return the sensitivity
     */
    public int getSensitivity()
    {
        return this.sensitivity;
    }

    public void setSensitivity(int sensitivity)
    {
        this.sensitivity = sensitivity;
    }

    /**
     * @return the priority
     */
    public int getPriority()
    {
        return this.priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * @return the transparency
     */
    public int getTransparency()
    {
        return this.transparency;
    }

    public void setTransparency(int transparency)
    {
        this.transparency = transparency;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int value)
    {
        this.status = value;
    }

    /**
     * Returns the live field rather than a copy; buildPayload calls copy() on it before handing
     * the value on.
     */
    com.belvovio.watermark.internal.system.DateTime getStartDate()
    {
        return this.startDate;
    }

    com.belvovio.watermark.internal.system.DateTime getEndDate()
    {
        return this.endDate;
    }

    /**
     * @return the flags
     */
    public int getFlags()
    {
        return this.flags;
    }

    public void setFlags(int value)
    {
        this.flags = value;
    }

    /**
     * @return the attachments
     */
    public AttachmentList getAttachments()
    {
        return this.attachments;
    }

    /**
     * Returns null when no source key is set or when its part is no longer in partsByName.
     */
    MessagePart getSourceEntry()
    {
        return this.sourceKey != null && this.partsByName.containsKey(this.sourceKey) ? this.partsByName.get_Item(this.sourceKey) : null;
    }

    /**
     * Does nothing when the part's key equals the current source key. Otherwise the key must be
     * stored before registerEntry runs, because pruning keeps only the current source and target
     * keys. Example: with source A and target B, setting C leaves {B, C} and drops A. part must
     * not be null.
     */
    void setSourceEntry(MessagePart part)
    {
        if (com.belvovio.watermark.internal.system.Strings.areEqual(this.sourceKey, part.getKey()))
            return;

        this.sourceKey = part.getKey();
        this.registerEntry(part);
    }

    /**
     * Same lookup as getSourceEntry, but through targetKey.
     */
    MessagePart getTargetEntry()
    {
        return this.targetKey != null && this.partsByName.containsKey(this.targetKey) ? this.partsByName.get_Item(this.targetKey) : null;
    }

    /**
     * Mirror of setSourceEntry for the end zone; a part whose key matches the source key is stored
     * once and is never pruned.
     */
    void setTargetEntry(MessagePart part)
    {
        if (com.belvovio.watermark.internal.system.Strings.areEqual(this.targetKey, part.getKey()))
            return;

        this.targetKey = part.getKey();
        this.registerEntry(part);
    }

    void setKind(int kind)
    {
        this.kind = kind;
    }

    /**
     * Same as buildMimeMessage(0).
     */
    public Attachment toMimeMessage()
    {
        return this.buildMimeMessage(0);
    }

    /**
     * Resets kind to 0, then derives the header kind from messageType. accuracy is not used to
     * choose anything here; it is written into the payload as the FormatType22 value. The kind's
     * text is also handed to buildMimePart as the name input.
     */
    public Attachment buildMimeMessage(int accuracy)
    {
        this.setKind(0);
        FormatType37 kindValue = this.getDefaultKind();
        return this.buildMimePart(this.buildPayload(kindValue, accuracy), kindValue.getValue());
    }

    /**
     * Checks run in order: a null stream gives ArgumentNullException, then an unreadable stream
     * gives NotSupportedException, and only then is anything loaded. Null options fall back to a
     * default FieldEndNode.
     */
    static MessageBuilder readMessage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, FieldEndNode options)
    {
        if (stream == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[] {}));
        if (!stream.canRead())
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(StringDecoder.decode(new byte[] {}));
        FieldEndNode resolved = options;
        if (resolved == null)
            resolved = new FieldEndNode();

        FieldEndNode opts = resolved;
        // The first tag collection is read as zone definitions for createFromEntries and may be
        // empty. The second holds the entries and must contain at least one.
        CalendarObject entity = CalendarObject.load(stream, opts.getLoadOptions());
        TagCollection headerTags = entity.getTags(StringDecoder.decode(new byte[] {}));
        if (headerTags == null)
            headerTags = new TagCollection();

        TagCollection headers = headerTags;
        TagCollection recipientTags = entity.getTags(StringDecoder.decode(new byte[] {}));
        if (recipientTags == null)
            recipientTags = new TagCollection();

        TagCollection recipientList = recipientTags;
        if (recipientList.size() == 0)
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[] {}));
        // The requested entry index must be below the entry count. Example: with 2 entries, index
        // 2 throws InvalidOperationException with the index formatted into the message.
        if (opts.getEntryIndex() >= recipientList.size())
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(com.belvovio.watermark.internal.system.Strings.format(
            	StringDecoder.decode(new byte[] {}),
				new Object[] { com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(opts.getEntryIndex())) }));

        // The entity-level type text is turned into an integer code before the entry is converted,
        // so the resulting builder writes the same header kind back.
        int messageType = toMapiType(entity.getMessageType());
        return createFromEntries(recipientList, headers, opts.getEntryIndex(), opts.getAddDefaults(), opts.getParseNames(), messageType);
    }

    /**
     * Converts only the entry at index into a builder; the other entries matter only when they are
     * gathered as attachmentParts. Header tags become zone parts that zone names are resolved
     * against. addDefaults rebinds both dates through the default zone, and parseNames switches
     * recipients to parsing. Any unknown sensitivity, priority, transparency or status text throws
     * ApplicationException.
     */
    static MessageBuilder createFromEntries(TagCollection tagEntries, TagCollection headerTags, int index, boolean addDefaults, boolean parseNames, int messageType)
    {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, MessagePart> partsMap = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, MessagePart>();
        // Nodes that MessagePart.fromNode turns into null are skipped, so partsMap holds only the
        // zone parts that could be built.
        Iterator headerIterator = headerTags.iterator();
        while (headerIterator.hasNext())
        {
            MessagePart part = MessagePart.fromNode((TagNode) headerIterator.next());
            if (part != null)
            {
                partsMap.addItem(part.getKey(), part);
            }
        }

        TagEntry entry = (TagEntry)tagEntries.get_Item(index);
        // A missing name value gives an empty subject, not null; this is also the text later
        // compared against other entries' names.
        String subject = entry.getNameValue() != null ? entry.getNameValue().getText() : com.belvovio.watermark.internal.system.Strings.EMPTY;
        FormatType39 props = entry.getCustomProps();
        BodyProperties body = entry.getBodyProps();
        ContentInfo info = null;
        if (entry.getContentTag() != null)
        {
            // The content text passes through a fixed string replacement before being wrapped,
            // together with the tag's children, as ContentInfo.
            String infoText = com.belvovio.watermark.internal.system.Strings.replace(entry.getContentTag().getText(), StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
            info = new ContentInfo(entry.getContentTag().getChildren(), infoText);
        }

        FormatType49 startTag = entry.getStartTag();
        FormatType51 endTag = (FormatType51)entry.getTag(StringDecoder.decode(new byte[] {}));
        // A missing start or end tag yields a fresh DateTime copy, which later takes part in the
        // kind checks like any other value.
        com.belvovio.watermark.internal.system.DateTime startDateValue = startTag != null ? startTag.toDateTime().getDateTimeOrNull() : new com.belvovio.watermark.internal.system.DateTime().copy();
        com.belvovio.watermark.internal.system.DateTime endDateValue = endTag != null ? endTag.toDateTime().getDateTimeOrNull() : new com.belvovio.watermark.internal.system.DateTime().copy();
        // A flagged date tag forces that date to kind 1, which excludes it from the zone rebinding
        // in the next two blocks.
        if (startTag != null && startTag.isFlagged())
        {
            com.belvovio.watermark.internal.system.DateTime.specifyKind(startDateValue.copy(), 1).copyTo(startDateValue);
        }

        if (endTag != null && endTag.isFlagged())
        {
            com.belvovio.watermark.internal.system.DateTime.specifyKind(endDateValue.copy(), 1).copyTo(endDateValue);
        }

        // A date with format info and a kind other than 1 is set to kind 2. It is then passed
        // through bindStart on the zone found for that format value, and the result is written
        // back into the same variable via P.
        if (startTag != null && startTag.getFormatInfo() != null && startDateValue.getKind() != 1)
        {
            com.belvovio.watermark.internal.system.DateTime.specifyKind(startDateValue.copy(), 2).copyTo(startDateValue);
            TimeZoneResolver.findZone(startTag.getFormatInfo().getValue()).bindStart(startDateValue.copy()).P(startDateValue);
        }

        if (endTag != null && endTag.getFormatInfo() != null && endDateValue.getKind() != 1)
        {
            com.belvovio.watermark.internal.system.DateTime.specifyKind(endDateValue.copy(), 2).copyTo(endDateValue);
            TimeZoneResolver.findZone(endTag.getFormatInfo().getValue()).bindStart(endDateValue.copy()).P(endDateValue);
        }

        // With no zone definitions in the header, a start date of any kind other than 0 forces
        // both dates to kind 1; the end date is changed based only on the start date's kind.
        if (partsMap.size() == 0 && startDateValue.getKind() != 0)
        {
            com.belvovio.watermark.internal.system.DateTime.specifyKind(startDateValue.copy(), 1).copyTo(startDateValue);
            com.belvovio.watermark.internal.system.DateTime.specifyKind(endDateValue.copy(), 1).copyTo(endDateValue);
        }

        // An explicit event tag decides first: lookup index 0 gives 1, index 1 gives 0, and any
        // other text leaves 0. Only when that tag is absent or empty does the code fall back to
        // checking the zone children of both start and end.
        int eventFlag = 0;
        FormatResult timeZoneTag = entry.getTag(StringDecoder.decode(new byte[] {}));
        if (timeZoneTag != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(timeZoneTag.getValue()))
        {
            switch (lookupTable.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(timeZoneTag.getValue())))
            {
                case 0:
                	eventFlag = 1;
                	break;
                case 1:
                	eventFlag = 0;
                	break;
                default:
                	break;
            }
        }
        else if (startTag != null && endTag != null)
        {
            TextBase startZone = startTag.getChild(StringDecoder.decode(new byte[] {}));
            TextBase endZone = endTag.getChild(StringDecoder.decode(new byte[] {}));
            // Both zone children must exist and both must pass the same text check; one missing or
            // failing child leaves eventFlag at 0.
            if (startZone != null && com.belvovio.watermark.internal.c.a.e.i.b.j.d(startZone.getText(), StringDecoder.decode(new byte[] {}), CodePageEncodings.getInstance()) && endZone != null
                    && com.belvovio.watermark.internal.c.a.e.i.b.j.d(endZone.getText(), StringDecoder.decode(new byte[] {}), CodePageEncodings.getInstance()))
            {
                eventFlag = 1;
            }
        }

        MessagePart zone;
        MessagePart zoneCandidate;
        MessagePart startPart = null;
        // A zone name is resolved in order through findZone, then findZoneOrAlias, then the header
        // parts keyed by that name. A start date of kind 0 becomes kind 2 once a zone name is
        // present.
        TextBase startZoneNode = startTag != null ? startTag.getChild(StringDecoder.decode(new byte[] {})) : null;
        if (startZoneNode != null)
        {
            zone = TimeZoneResolver.findZone(startZoneNode.getText());
            if (zone == null)
                zone = TimeZoneResolver.findZoneOrAlias(startZoneNode.getText());

            zoneCandidate = zone;
            if (zoneCandidate == null)
                zoneCandidate = (MessagePart)partsMap.get_Item(startZoneNode.getText());

            startPart = zoneCandidate;
            if (startDateValue.getKind() == 0)
            {
                com.belvovio.watermark.internal.system.DateTime.specifyKind(startDateValue.copy(), 2).copyTo(startDateValue);
            }
        }
        else if (startDateValue.getKind() != 1)
        {
            startPart = TimeZoneResolver.getDefaultZone();
        }

        MessagePart endPart = null;
        // Same resolution order and fallback as for the start, applied to the end tag's zone
        // child.
        TextBase endZoneNode = endTag != null ? endTag.getChild(StringDecoder.decode(new byte[] {})) : null;
        if (endZoneNode != null)
        {
            zone = TimeZoneResolver.findZone(endZoneNode.getText());
            if (zone == null)
                zone = TimeZoneResolver.findZoneOrAlias(endZoneNode.getText());

            zoneCandidate = zone;
            if (zoneCandidate == null)
                zoneCandidate = (MessagePart)partsMap.get_Item(endZoneNode.getText());

            endPart = zoneCandidate;
            if (endDateValue.getKind() == 0)
            {
                com.belvovio.watermark.internal.system.DateTime.specifyKind(endDateValue.copy(), 2).copyTo(endDateValue);
            }
        }
        else if (endDateValue.getKind() != 1)
        {
            endPart = TimeZoneResolver.getDefaultZone();
        }

        // For each date of kind other than 1: set kind 2, then pass it through bindStart on its
        // resolved part, or on the default zone when none was resolved. Afterwards both parts
        // become the default zone and bindValue is applied to both dates, including kind-1 dates.
        if (addDefaults)
        {
            if (startDateValue.getKind() != 1)
            {
                com.belvovio.watermark.internal.system.DateTime.specifyKind(startDateValue.copy(), 2).copyTo(startDateValue);
                MessagePart zoneFallback = startPart;
                if (zoneFallback == null)
                    zoneFallback = TimeZoneResolver.getDefaultZone();

                zoneFallback.bindStart(startDateValue.copy()).P(startDateValue);
            }

            if (endDateValue.getKind() != 1)
            {
                com.belvovio.watermark.internal.system.DateTime.specifyKind(endDateValue.copy(), 2).copyTo(endDateValue);
                MessagePart zoneFallback = endPart;
                if (zoneFallback == null)
                    zoneFallback = TimeZoneResolver.getDefaultZone();

                zoneFallback.bindStart(endDateValue.copy()).P(endDateValue);
            }

            MessagePart defaultZone = TimeZoneResolver.getDefaultZone();
            endPart = defaultZone;
            startPart = defaultZone;
            startPart.bindValue(startDateValue.copy()).P(startDateValue);
            endPart.bindValue(endDateValue.copy()).P(endDateValue);
        }

        // The organizer stays null when there is no alt tag, or when its text is not a valid
        // address and its child is empty.
        aw organizer = null;
        if (entry.getAltTag() != null)
        {
            TextBase senderZone = entry.getAltTag().getChild(StringDecoder.decode(new byte[] {}));
            String senderName = com.belvovio.watermark.internal.system.Strings.replace(entry.getAltTag().getText(),
            							StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[0]));
            if (EmailValidator.isValid(senderName))
            {
                // A child whose text differs from the address is passed as a second constructor
                // argument; a child whose text equals it is dropped.
                organizer = (senderZone != null && !com.belvovio.watermark.internal.system.Strings.areEqual(senderZone.getText(), senderName)) ? new aw(senderName, senderZone.getText()) : new aw(senderName);
            }
            else if (senderZone != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(senderZone.getText()))
            {
                // An invalid address with a non-empty child still yields an organizer, built from
                // an empty first argument, the child text and true.
                organizer = new aw(com.belvovio.watermark.internal.system.Strings.EMPTY, senderZone.getText(), true);
            }
        }

        // Each recipient tag yields one aw value through parsing (when parseNames is set) or the
        // constructors. All of the tag's children are copied into its properties. A child equal to
        // a fixed text routes the value to ccList; every other recipient goes to toList.
        Iterable recipientIterable = entry.getTags(StringDecoder.decode(new byte[] {}));
        ax toList = new ax();
        ax ccList = new ax();
        if (recipientIterable != null)
        {
            for (PlainTextValue tagItem : (Iterable<PlainTextValue>) recipientIterable)
            {
                TextBase senderZone = tagItem.getChild(StringDecoder.decode(new byte[] {}));
                String senderName = com.belvovio.watermark.internal.system.Strings.replace(tagItem.getText(),
                		StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[0]));
                TextBase kindItem = tagItem.getChild(StringDecoder.decode(new byte[] {}));
                aw mailAddress;
                if (parseNames)
                    mailAddress = (senderZone != null && !com.belvovio.watermark.internal.system.Strings.areEqual(senderZone.getText(), senderName)) ? aw.parseWithName(senderName, senderZone.getText()) : aw.parse(senderName);
                else
                    mailAddress = (senderZone != null && !com.belvovio.watermark.internal.system.Strings.areEqual(senderZone.getText(), senderName)) ? new aw(senderName, senderZone.getText()) : new aw(senderName);

                for (TextBase item : (Iterable<TextBase>) tagItem.getChildren().getItems())
                {
                    mailAddress.getProperties().add(item);
                }

                (kindItem != null && StringDecoder.decode(new byte[] {}).equals(kindItem.getText())
                	? ccList : toList).add(mailAddress);
            }
        }

        // A typed packet on the entry selects the constructor that keeps a ScheduleBase; without
        // one, the builder has no data source.
        EncodedPacket packet = com.belvovio.watermark.internal.util.TypeUtils.as(entry.getTag(StringDecoder.decode(new byte[] {})),
        	EncodedPacket.class);
        MessageBuilder result = null;
        if (packet == null)
            result = new MessageBuilder(props, body, info, startDateValue.copy(), endDateValue.copy(), organizer, toList, subject);
        else
        {
            ScheduleBase baseSchedule = EncodedPacket.toBase(packet);
            result = new MessageBuilder(props, body, info, startDateValue.copy(), endDateValue.copy(), organizer, toList, subject, baseSchedule);
        }

        // Marks the builder as read from a tag tree so that buildPayload does not add default
        // roles to its recipients.
        result.isGenerated = true;
        // Matches every entry in the collection, including the one at index itself, against the
        // subject taken from the name value, not the later subject tag override.
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList tagNames = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<TagEntry>();
        Iterator entryIterator = tagEntries.iterator();
        while (entryIterator.hasNext())
        {
            TagEntry item = (TagEntry) entryIterator.next();
            if (item.getKeyTag() != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(item.getKeyTag().getText()) && item.getNameValue() != null
                    && com.belvovio.watermark.internal.system.Strings.areEqual(item.getNameValue().getText(), subject))
            {
                tagNames.addItem(item);
            }
        }

        result.attachmentParts = tagNames;
        // Sections whose kind child passes ItemTypeChecker are read as DateField items; every
        // other section is read as SignatureField items. Both kinds add their dates to entries.
        Iterable sectionIterable = entry.getTags(StringDecoder.decode(new byte[] {}));
        if (sectionIterable != null)
        {
            for (FormatType46 section : (Iterable<FormatType46>) sectionIterable)
            {
                TextBase kindTag = section.getChild(StringDecoder.decode(new byte[] {}));
                if (kindTag != null && ItemTypeChecker.matches(kindTag.getText(), StringDecoder.decode(new byte[] {})))
                {
                    for (DateField dateTag : (Iterable<DateField>) section.getItems())
                    {
                        result.entries.addItem(dateTag.getDate().aVM());
                    }
                }
                else
                {
                    for (SignatureField signature : (Iterable<SignatureField>) section.getItems())
                    {
                        result.entries.addItem(signature.getDate().aVM());
                    }
                }
            }
        }

        // Keywords are copied one by one into the builder's own list, so buildPayload sees exactly
        // these values in order.
        FormatType59 keywordTag = com.belvovio.watermark.internal.util.TypeUtils.as(entry.getTag(FormatResult.KEYWORDS), FormatType59.class);
        if (keywordTag != null)
        {
            for (String keyword : (Iterable<String>) keywordTag.getKeywords().getValues())
            {
                result.keywords.addItem(keyword);
            }
        }

        // A missing modification tag stores MIN_VALUE, which buildPayload later replaces with the
        // current time in universal form.
        FormatType50 bodyTag = (FormatType50)entry.getTag(StringDecoder.decode(new byte[] {}));
        (bodyTag != null ? bodyTag.toDateTime().getDateTimeOrNull() : com.belvovio.watermark.internal.system.DateTime.MIN_VALUE).P(result.modifiedDate);
        FormatResult tzTag = entry.getTag(StringDecoder.decode(new byte[] {}));
        if (tzTag != null)
        {
            // The one-element array carries the parse result back; the field is copied from it
            // whether or not the parse succeeded. Example: text "60" sets timeOffset to 60 and
            // contentId to "60".
            int[] timeOffsetRef = new int[] { result.timeOffset };
            boolean parsed = com.belvovio.watermark.internal.util.IntHelper.tryParse(tzTag.getValue(), timeOffsetRef);
            result.timeOffset = timeOffsetRef[0];
            if (parsed)
                result.contentId = tzTag.getValue();
        }

        // A non-empty subject tag overwrites only the subject field; the property-bag subject set
        // by the constructor keeps the name value text.
        FormatResult subjectTag = entry.getTag(FormatResult.SUBJECT);
        if (subjectTag != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(subjectTag.getValue()))
            result.subject = subjectTag.getValue();

        // Text is upper-cased before lookup, and indexes 2 to 5 become 0 to 3. Example: text at
        // index 4 gives 2, which buildPayload writes back as PRIVATE. An absent or empty tag gives
        // -1.
        int sensitivityValue = -1;
        FormatResult sensitivityTag = entry.getTag(FormatResult.SENSITIVITY);
        if (sensitivityTag != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(sensitivityTag.getValue()))
        {
            switch (lookupTable.indexOf(com.belvovio.watermark.internal.system.Strings.toUpperInvariant(sensitivityTag.getValue())))
            {
                case 2:
                	sensitivityValue = 0;
                	break;
                case 3:
                	sensitivityValue = 1;
                	break;
                case 4:
                	sensitivityValue = 2;
                	break;
                case 5:
                	sensitivityValue = 3;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { sensitivityTag.getValue() }));
            }
        }

        result.setSensitivity(sensitivityValue);
        // Uses the same table slots 2 to 5 as sensitivity, so the same four strings serve both
        // fields; values 0 to 3 are written back as LOW to VERY_HIGH.
        int priorityValue = -1;
        FormatResult priorityTag = entry.getTag(FormatResult.PRIORITY);
        if (priorityTag != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(priorityTag.getValue()))
        {
            switch (lookupTable.indexOf(com.belvovio.watermark.internal.system.Strings.toUpperInvariant(priorityTag.getValue())))
            {
                case 2:
                	priorityValue = 0;
                	break;
                case 3:
                	priorityValue = 1;
                	break;
                case 4:
                	priorityValue = 2;
                	break;
                case 5:
                	priorityValue = 3;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { priorityTag.getValue() }));
            }
        }

        result.setPriority(priorityValue);
        // Index 6 gives 2 and index 7 gives 0. An absent tag gives -1, replacing the field default
        // of 2, so nothing is written back for it.
        int transparencyValue = -1;
        FormatResult transparencyTag = entry.getTag(FormatResult.TRANSPARENCY);
        if (transparencyTag != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(transparencyTag.getValue()))
        {
            switch (lookupTable.indexOf(com.belvovio.watermark.internal.system.Strings.toUpperInvariant(transparencyTag.getValue())))
            {
                case 6:
                	transparencyValue = 2;
                	break;
                case 7:
                	transparencyValue = 0;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { transparencyTag.getValue() }));
            }
        }

        result.setTransparency(transparencyValue);
        // Index 3 gives 1, index 8 gives 0 and index 9 gives 2. Slot 3 is also the text matched
        // for sensitivity and priority value 1.
        int statusValue = -1;
        FormatResult statusTag = entry.getTag(FormatResult.STATUS);
        if (statusTag != null && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(statusTag.getValue()))
        {
            switch (lookupTable.indexOf(com.belvovio.watermark.internal.system.Strings.toUpperInvariant(statusTag.getValue())))
            {
                case 3:
                	statusValue = 1;
                	break;
                case 8:
                	statusValue = 0;
                	break;
                case 9:
                	statusValue = 2;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { statusTag.getValue() }));
            }
        }

        result.setStatus(statusValue);
        // Only bit 1 is ever set here; the new builder's flags start at 0.
        if (eventFlag != 0)
        {
            result.setFlags(1);
        }

        // An empty cc list leaves the builder's own empty instance in place rather than replacing
        // it.
        if (ccList.size() != 0)
        {
            result.ccRecipients = ccList;
        }

        // The source part is registered first; the target is then added beside it. When both parts
        // share a key, only one entry remains in partsByName.
        if (startPart != null)
        {
            result.setSourceEntry(startPart);
        }

        if (endPart != null)
        {
            result.setTargetEntry(endPart);
        }

        // Overrides the no-argument constructor's default of 2 with the converted entity type.
        result.messageType = messageType;
        // Each extra block is wrapped as a ReminderItem, which is the type buildExtraFields
        // expects when writing.
        for (BlockItem block : (Iterable<BlockItem>) entry.getExtraTags())
        {
            result.getAttachments().addItem(new ReminderItem(block));
        }

        // Each tag is cast to EncodedTextValue; tags whose createPacket returns null add nothing.
        Iterator tagIterator = entry.getTags(StringDecoder.decode(new byte[] {})).iterator();
        while (tagIterator.hasNext())
        {
            Attachment3 attachment = ((EncodedTextValue) tagIterator.next()).createPacket();
            if (attachment != null)
            {
                result.embeddedParts.addItem(attachment);
            }
        }

        return result;
    }

    /**
     * A null kind or empty text gives 0. Otherwise the lower-cased text's table index, 10 to 17,
     * maps to 1, 2, 6, 5, 4, 3, 7, 8, and any other text gives 0. Example: text at index 12 gives
     * 6, which getDefaultKind turns back into KIND_6.
     */
    static int toMapiType(FormatType37 kind)
    {
        if (kind == null || com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(kind.getValue()))
            return 0;

        switch (lookupTable.indexOf(com.belvovio.watermark.internal.system.Strings.toLowerInvariant(kind.getValue())))
        {
            case 10:
            	return 1;
            case 11:
            	return 2;
            case 12:
            	return 6;
            case 13:
            	return 5;
            case 14:
            	return 4;
            case 15:
            	return 3;
            case 16:
            	return 7;
            case 17:
            	return 8;
            default:
            	return 0;
        }
    }

    static String formatText(String text, String value)
    {
        return com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] {});
    }

    /**
     * Subtypes are tried in a fixed order: NumberedItem, ListSchedule, Level2, then
     * ScheduleSource. The first match decides the builder used. A null schedule, or one of none of
     * these types, gives null.
     */
    static EncodedPacket extractTypedData(ScheduleBase schedule)
    {
        if (schedule != null)
        {
            NumberedItem flagged = com.belvovio.watermark.internal.util.TypeUtils.as(schedule, NumberedItem.class);
            if (flagged != null)
            {
                return ScheduleBase.buildFlagged(flagged);
            }

            ListSchedule listed = com.belvovio.watermark.internal.util.TypeUtils.as(schedule, ListSchedule.class);
            if (listed != null)
            {
                return ScheduleBase.buildList(listed);
            }

            Level2 basic = com.belvovio.watermark.internal.util.TypeUtils.as(schedule, Level2.class);
            if (basic != null)
            {
                return ScheduleBase.buildBasic(basic);
            }

            ScheduleSource full = com.belvovio.watermark.internal.util.TypeUtils.as(schedule, ScheduleSource.class);
            if (full != null)
            {
                return ScheduleBase.buildFull(full);
            }
        }

        return null;
    }

    /**
     * The new part is added only if its key is absent, so an existing part with the same key is
     * kept. Stale keys are collected first and removed afterwards, so the dictionary is not
     * changed while its keys are being walked.
     */
    private void registerEntry(MessagePart part)
    {
        if (!this.partsByName.containsKey(part.getKey()))
        {
            this.partsByName.addItem(part.getKey(), part);
        }

        // drop every entry that is neither the source nor the target
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList staleKeys = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>();
        for (String key : this.partsByName.keys())
        {
            if (!com.belvovio.watermark.internal.system.Strings.areEqual(this.sourceKey, key) && !com.belvovio.watermark.internal.system.Strings.areEqual(this.targetKey, key))
            {
                staleKeys.addItem(key);
            }
        }

        for (String key : (com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<String>)staleKeys)
        {
            this.partsByName.removeItemByKey(key);
        }
    }

    /**
     * The entity's text form is encoded as UTF-8 and transfer encoding 1 is set. The attachment's
     * content field is pointed at this builder, linking the result back to its source.
     */
    private Attachment buildMimePart(CalendarObject entity, String name)
    {
        Attachment attachment = Attachment.createFromName(entity.toString(), com.belvovio.watermark.internal.encoding.Encoding.getUTF8(), formatText(name,
        			StringDecoder.decode(new byte[] {})));
        attachment.setTransferEncoding(1);
        attachment.content = this;
        return attachment;
    }

    /**
     * Joins a prefix, the hours and the minutes, each formatted with a fixed pattern. When the
     * comparison with the shared constant holds, time is first rewritten in place and a different
     * prefix is used.
     */
    private static String formatTime(com.belvovio.watermark.internal.system.t time)
    {
        if (com.belvovio.watermark.internal.system.t.f(time, com.belvovio.watermark.internal.system.t.epN))
        {
            time.aVS().j(time);
            return com.belvovio.watermark.internal.system.Strings.concat(
					new String[] { StringDecoder.decode(new byte[] {}),
							com.belvovio.watermark.internal.util.IntHelper.format(time.getHours(), StringDecoder.decode(new byte[] {})),
							com.belvovio.watermark.internal.util.IntHelper.format(time.getMinutes(), StringDecoder.decode(new byte[] {})) });
        }

        return com.belvovio.watermark.internal.system.Strings.concat(new String[] { StringDecoder.decode(new byte[] {}),
        	com.belvovio.watermark.internal.util.IntHelper.format(time.getHours(), StringDecoder.decode(new byte[] {})),
			com.belvovio.watermark.internal.util.IntHelper.format(time.getMinutes(), StringDecoder.decode(new byte[] {})) });
    }

    private static String getEntryName(MessagePart part)
    {
        return part.getKey();
    }

    /**
     * A date of kind 0 is first set to kind 2. The date is bound to the part's start, then its
     * end, to get a window. Candidate tags generated from the window's hour offset are returned if
     * one resolves to the same zone key. Otherwise a new definition is built from the part's
     * snapshot.
     */
    private TagNode buildCalendarEntry(MessagePart part, com.belvovio.watermark.internal.system.DateTime date)
    {
        if (date.getKind() == 0)
        {
            com.belvovio.watermark.internal.system.DateTime.specifyKind(date.copy(), 2).copyTo(date);
        }

        com.belvovio.watermark.internal.system.DateTime bound = part.bindStart(date.copy()).aVM();
        MessagePart.Placement window = part.bindEnd(bound.copy()).build();
        com.belvovio.watermark.internal.system.t startTime = window.source.getValue().aVT();
        String format = StringDecoder.decode(new byte[] {});
        TagCollection tags = TagFactory.createTags(com.belvovio.watermark.internal.system.t.f(startTime, com.belvovio.watermark.internal.system.t.epN)
        			? com.belvovio.watermark.internal.system.Strings.format(format,
        			new Object[] { com.belvovio.watermark.internal.system.Strings.concat(new String[] { StringDecoder.decode(new byte[] {}),
        					com.belvovio.watermark.internal.util.IntHelper.format(startTime.aVS().getHours(), StringDecoder.decode(new byte[] {})) }) })
        			: com.belvovio.watermark.internal.system.Strings.format(format,
        			new Object[] { com.belvovio.watermark.internal.system.Strings.concat(new String[] { StringDecoder.decode(new byte[] {}),
        				com.belvovio.watermark.internal.util.IntHelper.format(startTime.getHours(), StringDecoder.decode(new byte[] {})) }) }));
        for (int tagIndex = 0; tagIndex < tags.size(); tagIndex++)
        {
            TagNode node = (TagNode)tags.get_Item(tagIndex);
            String nodeKey = node.getName();
            MessagePart candidate = TimeZoneResolver.findZone(nodeKey);
            if (candidate == null)
                candidate = TimeZoneResolver.findZoneOrAlias(nodeKey);

            MessagePart candidateCopy = candidate;
            // A generated node is reused only when its resolved zone has the part's key; its name
            // is then forced to that key so the written zone name matches getEntryName.
            if (candidateCopy != null && com.belvovio.watermark.internal.system.Strings.areEqual(candidateCopy.getKey(), part.getKey()))
            {
                if (!com.belvovio.watermark.internal.system.Strings.areEqual(node.getName(), part.getKey()))
                {
                    node.setName(part.getKey());
                }

                return node;
            }
        }

        // The two blocks receive their offsets in opposite orders: startBlock goes from the end
        // offset to the start offset, and endBlock from the start offset to the end offset. A
        // missing snapshot time falls back to a fixed date in the code.
        FormatContext startBlock = new FormatContext();
        FormatContext endBlock = new FormatContext();
        com.belvovio.watermark.internal.system.t startZone = window.source.getValue().aVT();
        com.belvovio.watermark.internal.system.t endZone = com.belvovio.watermark.internal.system.t.c(window.source.getValue(), window.offset).aVT();
        MessagePart.Snapshot snapshot = part.createSnapshot(window.build(), bound.copy()).build();
        com.belvovio.watermark.internal.system.DateTime createdDate = com.belvovio.watermark.internal.system.DateTime.areEqual(snapshot.creationTime, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)
        		? new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1, 0, 0, 0) : snapshot.creationTime.aVM();
        endBlock.add(new FormatType49(createdDate.toString(StringDecoder.decode(new byte[] {}))));
        com.belvovio.watermark.internal.system.DateTime modifiedValue = com.belvovio.watermark.internal.system.DateTime.areEqual(snapshot.modificationTime, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)
        		? new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1, 0, 0, 0) : snapshot.modificationTime.aVM();
        startBlock.add(new FormatType49(modifiedValue.toString(StringDecoder.decode(new byte[] {}))));
        startBlock.add(new StructuredHeader(formatTime(endZone.aVT())));
        startBlock.add(new StructuredListHeader(formatTime(startZone.aVT())));
        endBlock.add(new StructuredHeader(formatTime(startZone.aVT())));
        endBlock.add(new StructuredListHeader(formatTime(endZone.aVT())));
        StandardTimeBlock standardBlock = new StandardTimeBlock(startBlock);
        DaylightTimeBlock daylightBlock = new DaylightTimeBlock(endBlock);
        FormatContext headerBlock = new FormatContext();
        // The definition is named by the part key, the same text that buildPayload attaches to
        // start and end fields, so the names match.
        headerBlock.add(new ValueHeader(getEntryName(part)));
        TagCollection blocks = new TagCollection();
        blocks.tryAdd(standardBlock);
        blocks.tryAdd(daylightBlock);
        return new TagNode(headerBlock, blocks);
    }

    private EncodedPacket getTypedData()
    {
        return extractTypedData(this.dataSource);
    }

    /**
     * Field order is fixed: keywords, organizer, to and cc recipients, content and body, dates,
     * id, coded values, modification time, the flagsValue field, custom properties, packet,
     * description, embedded parts, then entries. Zone definitions and matching attachment entries
     * come before the main entry in the output.
     */
    private CalendarObject buildPayload(FormatType37 kind, int flagsValue)
    {
        FormatContext fields = new FormatContext();
        if (this.keywords.size() > 0)
        {
            KeywordList keywordList = new KeywordList();
            Iterator keywordIterator = this.keywords.iterator();
            while (keywordIterator.hasNext())
            {
                keywordList.add((String) keywordIterator.next());
            }

            fields.add(new FormatType59(keywordList));
        }

        // The display name, when non-empty, replaces the address in the DisplayName child; the
        // field text is still built from the address.
        if (this.sender != null)
        {
            OrganizerValue senderField = new OrganizerValue();
            String address = this.sender.getAddress();
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.sender.getDisplayName()))
                address = this.sender.getDisplayName();

            senderField.getChildren().add(new DisplayName(address));
            senderField.setText(com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] { this.sender.getAddress() }));
            fields.add(senderField);
        }

        if (this.toRecipients != null)
        {
            for (Iterator recipientIterator = this.toRecipients.iterator(); recipientIterator.hasNext();)
            {
                aw address = (aw) recipientIterator.next();
                EmailRecipient recipient = new EmailRecipient();
                // Default role properties are added only for builders not read from tags and only
                // when the recipient has no properties; parsed recipients keep exactly the
                // properties they were read with.
                if (!this.isGenerated && address.getProperties().size() == 0)
                {
                    recipient.add(LineFormat.ROLE_TO);
                    recipient.add(SenderRole.SENDER_ROLE);
                    recipient.add(MailboxType.DEFAULT_KIND);
                }

                Iterator propertyIterator = address.getProperties().getItems().iterator();
                while (propertyIterator.hasNext())
                {
                    recipient.add((TextBase) propertyIterator.next());
                }

                // An empty display name falls back to the address as the recipient's name.
                recipient.setName(((address.getDisplayName().length() > 0) ? new DisplayName(address.getDisplayName()) : new DisplayName(address.getAddress())));
                fields.add(new PlainTextValue(recipient, com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] { address.getAddress() })));
            }
        }

        if (this.ccRecipients != null)
        {
            for (Iterator recipientIterator = this.ccRecipients.iterator(); recipientIterator.hasNext();)
            {
                aw address = (aw) recipientIterator.next();
                EmailRecipient recipient = new EmailRecipient();
                // Cc recipients always get the cc role and default kind, with no copy of their
                // stored properties.
                recipient.add(LineFormat.ROLE_CC);
                recipient.add(MailboxType.DEFAULT_KIND);
                recipient.add((com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(address.getDisplayName())) ? new DisplayName(address.getAddress()) : new DisplayName(address.getDisplayName()));
                fields.add(new PlainTextValue(recipient, com.belvovio.watermark.internal.system.Strings.format(StringDecoder.decode(new byte[] {}), new Object[] { address.getAddress() })));
            }
        }

        fields.add(this.dataBlock);
        fields.add(this.bodyProperties);
        // With bit 1 set, both dates are written as DateField children after a Label, and no zone
        // names are attached.
        if ((this.getFlags() & 1) == 1)
        {
            fields.add(new Label(StringDecoder.decode(new byte[] {})));
            FormatType49 startField = new FormatType49();
            startField.add(new DateField(this.startDate.copy()));
            fields.add(startField);
            FormatType51 endField = new FormatType51();
            endField.add(new DateField(this.endDate.copy()));
            fields.add(endField);
        }
        else
        {
            FormatType49 startField = new FormatType49(this.startDate.copy());
            // A zone name is attached only for a date of kind other than 1 with a resolved part;
            // otherwise the date is written bare.
            if (this.startDate.getKind() != 1 && this.getSourceEntry() != null)
                startField.getChildren().add(new TextSetting(getEntryName(this.getSourceEntry())));

            fields.add(startField);
            FormatType51 endField = new FormatType51(this.endDate.copy());
            if (this.endDate.getKind() != 1 && this.getTargetEntry() != null)
                endField.getChildren().add(new TextSetting(getEntryName(this.getTargetEntry())));

            fields.add(endField);
        }

        // A null subject is replaced by a new GUID string stored in the property bag, so later
        // calls reuse that same id.
        if (this.getSubject() == null)
        {
            this.setSubject(com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.newGuid().toString());
        }

        fields.add(new IdHeader(this.getSubject()));
        fields.add(FormatType58.DEFAULT_VALUE);
        // The setters accept any int, so a value other than -1 or 0 to 3 is only caught here and
        // throws ApplicationException.
        if (this.getSensitivity() != -1)
        {
            FormatType21 sensitivityKind = null;
            switch (this.getSensitivity())
            {
                case 0:
                	sensitivityKind = FormatType21.NORMAL;
                	break;
                case 1:
                	sensitivityKind = FormatType21.PERSONAL;
                	break;
                case 2:
                	sensitivityKind = FormatType21.PRIVATE;
                	break;
                case 3:
                	sensitivityKind = FormatType21.CONFIDENTIAL;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(this.getSensitivity())) }));
            }

            fields.add(sensitivityKind);
        }

        // Same rule as sensitivity: -1 is skipped, 0 to 3 are mapped, and anything else throws.
        if (this.getPriority() != -1)
        {
            FormatType04 priorityKind = null;
            switch (this.getPriority())
            {
                case 0:
                	priorityKind = FormatType04.LOW;
                	break;
                case 1:
                	priorityKind = FormatType04.NORMAL;
                	break;
                case 2:
                	priorityKind = FormatType04.HIGH;
                	break;
                case 3:
                	priorityKind = FormatType04.VERY_HIGH;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(this.getPriority())) }));
            }

            fields.add(priorityKind);
        }

        fields.add(new FormatType32(5));
        // MIN_VALUE means no modification time was recorded, so the current time in universal form
        // is written instead.
        com.belvovio.watermark.internal.system.DateTime modifiedSource = com.belvovio.watermark.internal.system.DateTime.areEqual(this.modifiedDate, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE)
        		? com.belvovio.watermark.internal.system.DateTime.getNow().toUniversalTime() : this.modifiedDate.copy();
        fields.add(new FormatType50(modifiedSource.copy()));
        // Only 0 and 2 are valid; 1 or any other value besides -1 throws ApplicationException.
        if (this.getTransparency() != -1)
        {
            FormatType17 transparencyKind = null;
            switch (this.getTransparency())
            {
                case 0:
                	transparencyKind = FormatType17.OPAQUE;
                	break;
                case 2:
                	transparencyKind = FormatType17.TRANSPARENT;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(this.getTransparency())) }));
            }

            fields.add(transparencyKind);
        }

        // Valid codes are 0, 1 and 2; -1 writes nothing.
        if (this.getStatus() != -1)
        {
            BusyStatusValue statusKind = null;
            switch (this.getStatus())
            {
                case 0:
                	statusKind = BusyStatusValue.FREE;
                	break;
                case 1:
                	statusKind = BusyStatusValue.TENTATIVE;
                	break;
                case 2:
                	statusKind = BusyStatusValue.BUSY;
                	break;
                default:
                	throw new ApplicationException(com.belvovio.watermark.internal.system.Strings.format("Unexpected value is discovered: {0}",
						new Object[] { com.belvovio.watermark.internal.util.TypeUtils.box(Integer.valueOf(this.getStatus())) }));
            }

            fields.add(statusKind);
        }

        // Carries the accuracy argument of buildMimeMessage; toMimeMessage always passes 0.
        fields.add(new FormatType22(flagsValue));
        fields.add(this.customProperties);
        EncodedPacket packet = this.getTypedData();
        if (packet != null)
            fields.add(packet);

        // Uses the subject field, not getSubject, so a builder made by a constructor writes no
        // Description until that field is set.
        if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(this.subject))
        {
            EmailRecipient description = new EmailRecipient();
            description.add(new Comment(StringDecoder.decode(new byte[] {})));
            fields.add(new Description(description, this.subject));
        }

        Iterator embeddedIterator = this.embeddedParts.iterator();
        while (embeddedIterator.hasNext())
        {
            EncodedTextValue embedded = ((Attachment3) embeddedIterator.next()).toTextValue();
            if (embedded != null)
                fields.add(embedded);
        }

        for (Iterator entryIterator = this.entries.iterator(); entryIterator.hasNext();)
        {
            com.belvovio.watermark.internal.system.DateTime entry = (com.belvovio.watermark.internal.system.DateTime) entryIterator.next();
            DateTagBuilder dateTag = new DateTagBuilder();
            dateTag.setDate(new DateField(entry.copy()));
            fields.add(new FormatType46(dateTag));
        }

        FormatContext header = new FormatContext();
        // A null kind falls back to KIND_DEFAULT; getDefaultKind never returns null, so this only
        // matters for other callers.
        FormatType37 resolvedKind = kind;
        if (resolvedKind == null)
            resolvedKind = FormatType37.KIND_DEFAULT;

        header.add(resolvedKind);
        String headerText = StringDecoder.decode(new byte[] {});
        header.add(new FormatType31(headerText));
        header.add(FormatType08.DEFAULT);
        TagCollection payloadTags = new TagCollection();
        // The start zone definition is emitted only when the start date is not MIN_VALUE.
        if (this.getSourceEntry() != null && com.belvovio.watermark.internal.system.DateTime.notEquals(this.getStartDate(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            payloadTags.tryAdd(this.buildCalendarEntry(this.getSourceEntry(), this.getStartDate().copy()));
        }

        // The end zone definition is added only when its key differs from the start zone's key, so
        // a single shared zone is defined once.
        if (this.getSourceEntry() != null && this.getTargetEntry() != null && !com.belvovio.watermark.internal.system.Strings.areEqual(this.getSourceEntry().getKey(), this.getTargetEntry().getKey())
                && com.belvovio.watermark.internal.system.DateTime.notEquals(this.getEndDate(), com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            payloadTags.tryAdd(this.buildCalendarEntry(this.getTargetEntry(), this.getEndDate().copy()));
        }

        if (this.attachmentParts != null)
        {
            Iterator partIterator = this.attachmentParts.iterator();
            while (partIterator.hasNext())
            {
                payloadTags.tryAdd((TagEntry) partIterator.next());
            }
        }

        // The main entry is added last, with the reminder blocks as its children.
        TagCollection payloadBlocks = this.buildExtraFields();
        payloadTags.tryAdd(new TagEntry(fields, payloadBlocks));
        CalendarObject entity = new CalendarObject(header, payloadTags);
        com.belvovio.watermark.internal.c.a.e.i.g.a.d(entity.toString());
        return entity;
    }

    /**
     * Every attachment is cast to ReminderItem; any other type in the list fails with a
     * ClassCastException here.
     */
    private TagCollection buildExtraFields()
    {
        TagCollection extra = new TagCollection();
        Iterator attachmentIterator = this.attachments.iterator();
        while (attachmentIterator.hasNext())
        {
            extra.tryAdd(((ReminderItem) attachmentIterator.next()).getEntry());
        }

        return extra;
    }

    /**
     * Inverse of toMapiType for 1 and 3 to 8. Codes 0 and 2, and any other value, give
     * KIND_DEFAULT.
     */
    private FormatType37 getDefaultKind()
    {
        switch (this.messageType)
        {
            case 1:
                return FormatType37.KIND_1;
            case 3:
                return FormatType37.KIND_3;
            case 4:
                return FormatType37.KIND_4;
            case 5:
                return FormatType37.KIND_5;
            case 6:
                return FormatType37.KIND_6;
            case 7:
                return FormatType37.KIND_7;
            case 8:
                return FormatType37.KIND_8;
            default:
                return FormatType37.KIND_DEFAULT;
        }
    }

    /**
     * Reads the property-bag value, which is distinct from the subject field set by
     * createFromEntries from the subject tag.
     */
    public String getSubject()
    {
        return getPropertyBag().getValue(PropertyKeys.SUBJECT);
    }

    /**
     * Writes only the property bag; the subject field used for the Description is not changed.
     */
    public void setSubject(String value)
    {
        getPropertyBag().setValue(PropertyKeys.SUBJECT, value);
    }

    ValueCache getPropertyBag()
    {
        return this.propertyBag;
    }
}
