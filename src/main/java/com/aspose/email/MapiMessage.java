package com.aspose.email;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.c.a.e.internal.runtime.Conversions;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Enum;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public final class MapiMessage extends MapiMessageBase {
    /**
     * Required class name: a MsgMessage is accepted only when its class name equals this value or
     * starts with it, and new instances get it as their content class.
     */
    private static final String messageClass = StringDecoder.decode(new byte[] {});
    /**
     * Bitmask of seven boolean properties; readFlags and writeFlags map bits 1 to 64 onto fixed
     * property ids.
     */
    private int flags;
    private int percentComplete;
    private int scaledValue;
    private int totalMinutes;
    private DateTime startTime = new DateTime();
    private DateTime endTime = new DateTime();
    private DateTime reminderTime = new DateTime();
    private DateTime lastModifiedTime = new DateTime();
    private FieldCode securityInfo;
    private int priority;
    private MapiRecipient sender;
    private int status;
    private int category;
    /**
     * Starts at 1, so a message without that property keeps 1 after the constructor seeds its out
     * array with this value.
     */
    private int sensitivity = 1;
    private int messageSize;
    private boolean isFlagged;
    private DateTime completedTime = new DateTime();
    private String sourceName;
    /**
     * Four status texts; mapImportance turns a text's index here into 1 to 4.
     */
    private static final StringSwitchMap priorityMap = new StringSwitchMap(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    public MapiMessage() {
        // The sender and message class are set here, so the CalendarDocument constructor, which
        // calls this() first, can write into sender without a null check.
        addProperty(PropertyValue.createInt(873267203L, 265849L));
        sender = new MapiRecipient();
        setContent(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);
    }
    MapiMessage(MsgMessage msg) {
        super(msg.getProperties());
        if (msg == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        // Both the equality test and the prefix test use comparison mode 5; a class name that
        // matches neither throws, and no property is copied.
        if (!StringHelper.equalsWith(msg.getMessageClassName(), MapiMessage.messageClass, (short) 5) && !StringHelper.startsWith(msg.getMessageClassName(), MapiMessage.messageClass, (short) 5)) {
            String message = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { MapiMessage.messageClass});
            throw new ArgumentException(message, StringDecoder.decode(new byte[] {}));
        }
        setPropertyStore(msg.getPropertyStore());
        byte[] percentBytes = msg.getPropertyBytes(msg.findPropertyId(33026));
        // The percentage is stored as a fraction in a double and scaled to 0 to 100 with
        // truncation, e.g. 0.755 becomes 75. A missing property gives 0. A stored value above 1.0
        // makes setPercentComplete throw.
        setPercentComplete(percentBytes != null ? (int) (BitConverter.toDouble(percentBytes, 0) * 100.0d) : 0);
        // Single-element arrays act as out parameters.
        int[] scaledRef = new int[] { this.scaledValue};
        // Each out array is seeded with the field's current value before the read.
        msg.tryGetInt(msg.findPropertyId(33040), scaledRef);
        this.scaledValue = scaledRef[0];
        int[] totalRef = new int[] { this.totalMinutes};
        msg.tryGetInt(msg.findPropertyId(33041), totalRef);
        this.totalMinutes = totalRef[0];
        DateTime[] startRef = new DateTime[] { this.startTime};
        msg.tryGetDateTime(msg.findPropertyId(33029), startRef);
        // cloneTo copies into the existing DateTime objects, so the instances returned by
        // getStartTime and getEndTime stay the same objects.
        startRef[0].cloneTo(this.startTime);
        DateTime[] endRef = new DateTime[] { this.endTime};
        msg.tryGetDateTime(msg.findPropertyId(33028), endRef);
        endRef[0].cloneTo(this.endTime);
        DateTime[] reminderRef = new DateTime[] { this.reminderTime};
        msg.tryGetDateTime(msg.findPropertyId(33039), reminderRef);
        reminderRef[0].cloneTo(this.reminderTime);
        DateTime[] modifiedRef = new DateTime[] { this.lastModifiedTime};
        msg.tryGetDateTime(msg.findPropertyId(33045), modifiedRef);
        modifiedRef[0].cloneTo(this.lastModifiedTime);
        byte[] securityBytes = msg.getPropertyBytes(msg.findPropertyId(33046));
        if (securityBytes != null) {
            // Left null when the property is absent; buildMessage then writes no security data and
            // computeFlags-style bit 8 is not set from it.
            this.securityInfo = FieldCodeSerializer.deserialize(securityBytes);
        }
        int[] priorityRef = new int[] { this.priority};
        msg.tryGetInt(msg.findPropertyId(33050), priorityRef);
        this.priority = priorityRef[0];
        this.sender = new MapiRecipient(msg);
        int[] statusRef = new int[] { this.status};
        msg.tryGetInt(msg.findPropertyId(33025), statusRef);
        this.status = statusRef[0];
        int[] categoryRef = new int[] { this.category};
        msg.tryGetInt(msg.findPropertyId(34072), categoryRef);
        this.category = categoryRef[0];
        int[] sensitivityRef = new int[] { this.sensitivity};
        msg.tryGetInt(msg.findPropertyId(33043), sensitivityRef);
        this.sensitivity = sensitivityRef[0];
        int[] sizeRef = new int[] { this.messageSize};
        msg.tryGetInt(msg.findPropertyId(33066), sizeRef);
        this.messageSize = sizeRef[0];
        Boolean flagged = msg.getBoolean(msg.findPropertyId(34051));
        if (flagged == null) {
            flagged = false;
        }
        this.isFlagged = flagged;
        DateTime[] completedRef = new DateTime[] { this.completedTime};
        msg.tryGetDateTime(msg.findPropertyId(34050), completedRef);
        completedRef[0].cloneTo(this.completedTime);
        String[] sourceRef = new String[] { this.sourceName};
        msg.tryGetString(msg.findPropertyId(34079), sourceRef);
        this.sourceName = sourceRef[0];
        this.flags = readFlags(msg);
        // Only attachments with non-empty binary data are copied, keeping just file name and
        // bytes.
        for (Attachment2 attachment : msg.getAttachments()) {
            if (attachment.getBinaryData() == null || attachment.getBinaryData().length <= 0) {
                continue;
            }
            attachments.add(attachment.getFileName(), attachment.getBinaryData());
        }
    }
    public void setPercentComplete(int value) {
        // Accepts 0 to 100 inclusive; 100 also sets status 2 through setStatus, which passes
        // because 2 is a registered StatusCode; 101 or -1 throws.
        if (value >= 0 && value <= 100) {
            if (value == 100) {
                this.setStatus(2);
            }
            this.percentComplete = value;
        } else {
            throw new ArgumentException(StringDecoder.decode(new byte[] {}));
        }
    }
    final DateTime getStartTime() {
        return this.startTime;
    }
    final DateTime getEndTime() {
        return this.endTime;
    }
    public void setStatus(int value) {
        // Valid values are the constants registered by StatusCode, 0 to 4; 5 throws
        // ArgumentOutOfRangeException.
        if (Enum.isDefinedFor(Conversions.typeOf(StatusCode.class), value)) {
            this.status = value;
        } else {
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
        }
    }
    /** The item as an Outlook message ({@link #buildMessage()}). */
    final MsgMessage toMessage() {
        return buildMessage();
    }

    final MsgMessage buildMessage() {
        // Starts from the inherited entries and store, then overwrites or adds the task
        // properties, so values set here win over stored ones for the same id.
        MsgMessage msg = MsgMessage.fromPropertiesChecked(getEntries(), false);
        msg.setStorage(this.propertyStore);
        msg.setSubject(getSubject());
        msg.setMileage(getMileage());
        msg.setBillingInformation(getBillingInformation());
        // The property id is raised by one when the message is unicode, and the class name is
        // encoded with the message's own encoding.
        msg.setProperty(PropertyValue.createFromBytes(1703966L + (msg.isUnicode() ? 1 : 0), msg.getEncoding().getBytes(getMessageClass())));
        // Inverse of the constructor's scaling: 75 is written as the double 0.75.
        msg.setNamedProperty(5, BitConverter.getBytesDouble(Conversions.toDouble(this.percentComplete, 9) / 100.0d), 33026L, PropertySetGuids.TASK.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(Conversions.toInt64(this.scaledValue, 9)), 33040L, PropertySetGuids.TASK.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(Conversions.toInt64(this.totalMinutes, 9)), 33041L, PropertySetGuids.TASK.toByteArray());
        // Start, end and reminder are written only when set; unlike modified and completed times,
        // unset values are omitted rather than replaced.
        if (DateTime.areNotEqual(this.startTime, DateTime.MIN_VALUE)) {
            msg.setNamedProperty(64, PropertyValue.createDateTime(6357056L, this.startTime.copy()).getData(), 33029L, PropertySetGuids.TASK.toByteArray());
        }
        if (DateTime.areNotEqual(this.endTime, DateTime.MIN_VALUE)) {
            msg.setNamedProperty(64, PropertyValue.createDateTime(6291520L, this.endTime.copy()).getData(), 33028L, PropertySetGuids.TASK.toByteArray());
        }
        if (DateTime.areNotEqual(this.reminderTime, DateTime.MIN_VALUE)) {
            msg.setNamedProperty(64, PropertyValue.createDateTime(6357056L, this.reminderTime.copy()).getData(), 33039L, PropertySetGuids.TASK.toByteArray());
        }
        // Unset dates are written as 1601-01-01.
        msg.setNamedProperty(64, PropertyValue.createDateTime(6357056L, DateTime.areEqual(this.lastModifiedTime, DateTime.MIN_VALUE) ? new DateTime(1601, 1, 1, 0, 0, 0, 1L) : this.lastModifiedTime.copy()).getData(), 33045L, PropertySetGuids.TASK.toByteArray());
        // Int fields are widened to 8-byte buffers before writing.
        msg.setNamedProperty(3, BitConverter.getBytesInt64(this.priority), 33050L, PropertySetGuids.TASK.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(this.status), 33025L, PropertySetGuids.TASK.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(this.category), 34072L, PropertySetGuids.COMMON.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(this.sensitivity), 33043L, PropertySetGuids.TASK.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(this.messageSize), 33066L, PropertySetGuids.TASK.toByteArray());
        msg.setNamedProperty(11, this.isFlagged ? BitConverter.getBytesInt64(Conversions.toInt64(1, 9)) : BitConverter.getBytesInt64(Conversions.toInt64(0, 9)), 34051L, PropertySetGuids.COMMON.toByteArray());
        PropertyValue completedValue = PropertyValue.createDateTime(6357056L, DateTime.areEqual(this.completedTime, DateTime.MIN_VALUE) ? new DateTime(1601, 1, 1, 0, 0, 0, 1L) : this.completedTime.copy());
        msg.setNamedProperty(64, completedValue.getData(), 34050L, PropertySetGuids.COMMON.toByteArray());
        // The same completed-time bytes are written under two ids.
        msg.setNamedProperty(64, completedValue.getData(), 34144L, PropertySetGuids.COMMON.toByteArray());
        msg.setNamedProperty(3, BitConverter.getBytesInt64(Conversions.toInt64(0, 9)), 34049L, PropertySetGuids.COMMON.toByteArray());
        // The source name and its two companion true values are written only for a non-empty name;
        // its type code follows the unicode setting.
        if (!StringHelper.isNullOrEmpty(this.sourceName)) {
            msg.setNamedProperty(11, BitConverter.getBytesInt64(Conversions.toInt64(1, 9)), 34078L, PropertySetGuids.COMMON.toByteArray());
            msg.setNamedProperty(11, BitConverter.getBytesInt64(Conversions.toInt64(1, 9)), 34076L, PropertySetGuids.COMMON.toByteArray());
            msg.setNamedProperty(msg.isUnicode() ? 31 : 30, msg.getEncoding().getBytes(this.sourceName), 34079L, PropertySetGuids.COMMON.toByteArray());
        }
        // These four defaults are added only when the property is missing, so values already in
        // the entries or store are kept.
        if (!msg.getProperties().contains(235339779L)) {
            msg.setProperty(PropertyValue.createInt(235339779L, 1L));
        }
        if (!msg.getProperties().contains(806027522L)) {
            // Sixteen bytes: an 8-byte hash of the subject (0 when the subject is null or empty)
            // followed by the 8-byte tick count of the end time.
            byte[] bs = ByteArrays.concat(BitConverter.getBytesInt64(Conversions.toInt64(!StringHelper.isNullOrEmpty(getSubject()) ? HashCalculator.create(0L, 0L).compute(getSubject()) : 0L, 10)), BitConverter.getBytesInt64(getEndTime().getTicks()));
            msg.setProperty(new PropertyValue(806027522L, bs));
        }
        if (!msg.getProperties().contains(805765184L)) {
            msg.setProperty(PropertyValue.createDateTime(805765184L, DateTime.now().copy()));
        }
        if (!msg.getProperties().contains(805830720L)) {
            msg.setProperty(PropertyValue.createDateTime(805830720L, DateTime.now().copy()));
        }
        // Flags are written after the defaults, and the sender after the flags; each writes into
        // msg in turn.
        this.writeFlags(msg);
        if (this.sender != null) {
            this.sender.writeTo(msg);
        }
        if (this.securityInfo != null) {
            DateTime dateStart;
            DateTime dateEnd;
            // Missing dates on securityInfo are filled from the message's own times before
            // serializing.
            if (DateTime.areNotEqual(this.securityInfo.getStartDate(), DateTime.MIN_VALUE)) {
                dateStart = this.securityInfo.getStartDate();
            } else {
                dateStart = this.getEndTime().copy();
            }
            if (DateTime.areNotEqual(this.securityInfo.getEndDate(), DateTime.MIN_VALUE)) {
                dateEnd = this.securityInfo.getEndDate();
            } else {
                dateEnd = this.getStartTime().copy();
            }
            byte[] bs = FieldCodeSerializer.serialize(this.securityInfo, dateStart.copy(), dateEnd.copy(), 0);
            // When serialization returns null, no security property is written.
            if (bs != null) {
                msg.setNamedProperty(258, bs, 33046L, PropertySetGuids.TASK.toByteArray());
            }
        }
        for (Attachment2 attachment : this.attachments) {
            if (attachment.getBinaryData() == null || attachment.getBinaryData().length <= 0) {
                continue;
            }
            msg.getAttachments().add(attachment.getFileName(), attachment.getBinaryData());
        }
        // Set unconditionally as the last property, overwriting any earlier value for this id.
        msg.setProperty(PropertyValue.createInt(236912651L, 1L));
        return msg;
    }

    // Each boolean property sets one bit of the flags.
    private int readFlags(MsgMessage msg) {
        int result = 0;
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33052)), (Boolean) false)) {
            result |= 1;
        }
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33032)), (Boolean) false)) {
            result |= 2;
        }
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33051)), (Boolean) false)) {
            result |= 4;
        }
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33062)), (Boolean) false)) {
            result |= 8;
        }
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33049)), (Boolean) false)) {
            result |= 16;
        }
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33033)), (Boolean) false)) {
            result |= 32;
        }
        if (Conversions.valueOrDefault(msg.getBoolean(msg.findPropertyId(33031)), (Boolean) false)) {
            result |= 64;
        }
        return result;
    }

    private void writeFlags(MsgMessage msg) {
        // writeFlags uses its own property-set Guid, not the TASK set, and writes every bit as 1
        // or 0 so cleared bits are stored too.
        Guid propertyInfo = new Guid(StringDecoder.decode(new byte[] {}));
        msg.setNamedProperty(11, (this.flags & 1) == 1 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33052L, propertyInfo.toByteArray());
        msg.setNamedProperty(11, (this.flags & 2) == 2 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33032L, propertyInfo.toByteArray());
        msg.setNamedProperty(11, (this.flags & 4) == 4 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33051L, propertyInfo.toByteArray());
        msg.setNamedProperty(11, (this.flags & 8) == 8 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33062L, propertyInfo.toByteArray());
        msg.setNamedProperty(11, (this.flags & 16) == 16 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33049L, propertyInfo.toByteArray());
        msg.setNamedProperty(11, (this.flags & 32) == 32 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33033L, propertyInfo.toByteArray());
        msg.setNamedProperty(11, (this.flags & 64) == 64 ? BitConverter.getBytesInt64(1L) : BitConverter.getBytesInt64(0L), 33031L, propertyInfo.toByteArray());
    }
    MapiMessage(CalendarDocument source) {
        this();
        CalendarTodo record = (CalendarTodo) source.getComponent(CalendarComponent.todoName);
        if (record == null) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
        if (record.getPercentCompleteProperty() != null) {
            this.setPercentComplete(record.getPercentCompleteProperty().getIntValue());
        }
        if (record.getEndTimeProperty() != null && record.getEndTimeProperty().getDateValue() != null) {
            record.getEndTimeProperty().getDateValue().toDateTime().cloneTo(this.endTime);
        }
        if (record.getStartTimeProperty() != null && record.getStartTimeProperty().getDateValue() != null) {
            record.getStartTimeProperty().getDateValue().toDateTime().cloneTo(this.startTime);
        } else if (record.getDurationProperty() != null && record.getDurationProperty().getDuration() != null && DateTime.areNotEqual(this.endTime, DateTime.MIN_VALUE)) {
            record.getDurationProperty().getDuration().addTo(this.endTime.copy()).cloneTo(this.startTime);
        }
        if (record.getReminderProperty() != null && record.getReminderProperty().getDateValue() != null) {
            record.getReminderProperty().getDateValue().toDateTime().cloneTo(this.reminderTime);
        }
        if (DateTime.areNotEqual(this.getStartTime(), DateTime.MIN_VALUE) && DateTime.areNotEqual(this.getEndTime(), DateTime.MIN_VALUE)) {
            // Minutes are computed only when both times are set; otherwise totalMinutes stays 0.
            this.totalMinutes = (int) this.getStartTime().subtract(this.getEndTime().copy()).duplicate().getTotalMinutes();
        }
        // Integer arithmetic that truncates, e.g. 90 minutes at 50 percent gives 45 and 7 minutes
        // at 50 gives 3. It must run after percentComplete and totalMinutes are set.
        this.scaledValue = (this.totalMinutes * this.percentComplete) / 100;
        if (record.getLastModifiedProperty() != null && record.getLastModifiedProperty().getDateValue() != null) {
            record.getLastModifiedProperty().getDateValue().toDateTime().cloneTo(this.lastModifiedTime);
        }
        // The record is serialized and then read back to get a FieldCode object; computeFlags
        // later relies on this field being set.
        byte[] bs = FieldCodeSerializer.serializeRecord(record, null, 0);
        if (bs != null) {
            this.securityInfo = FieldCodeSerializer.deserialize(bs);
        }
        if (record.getSenderProperty() != null) {
            TextBase displayName = record.getSenderProperty().getParameter(StringDecoder.decode(new byte[] {}));
            if (displayName != null) {
                this.sender.getAddress().setDisplayName(displayName.getText());
            }
            // The address has one decoded substring removed before being stored.
            this.sender.getAddress().setEmailAddress(StringHelper.replace(record.getSenderProperty().getValue(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY));
        }
        Iterable items = record.getPropertyList(FormatResult.RECIPIENTS);
        if (items != null) {
            for (RecipientProperty item : (Iterable<RecipientProperty>) items) {
                // Every recipient is added with flag 1, and the display name falls back to the
                // address when empty.
                int flag = 1;
                String name = StringHelper.EMPTY;
                TextBase displayName = item.getParameter(StringDecoder.decode(new byte[] {}));
                if (displayName != null) {
                    name = displayName.getText();
                }
                String text = StringHelper.replace(item.getValue(), StringDecoder.decode(new byte[] {}), StringHelper.EMPTY);
                this.sender.getRecipients().addRecipient(text, StringHelper.isNullOrEmpty(name) ? text : name, flag);
            }
        }
        if (record.getStatusProperty() != null) {
            // Assigned directly without setStatus; mapImportance only returns 0 to 4, which are
            // all registered StatusCode values.
            this.status = mapImportance(record.getStatusProperty());
        }
        // Must follow the status and securityInfo assignments above, because computeFlags reads
        // both.
        this.flags = computeFlags(record);
        if (record.getSubjectProperty() != null) {
            this.setSubject(record.getSubjectProperty().getValue());
        }
        if (record.getBodyProperty() != null) {
            this.setBody(record.getBodyProperty().getValue());
        }
    }
    private int computeFlags(CalendarTodo record) {
        // Only bits 1 and 8 can be set here: 1 when the status text maps to 2, 8 when security
        // data was parsed.
        int result = 0;
        if (record.getStatusProperty() != null && mapImportance(record.getStatusProperty()) == 2) {
            result |= 1;
        }
        if (this.securityInfo != null) {
            result |= 8;
        }
        return result;
    }
    private int mapImportance(StatusProperty value) {
        // The index of the status text in priorityMap plus one gives 1 to 4; any other index,
        // including a text not in the map, gives 0.
        switch (priorityMap.indexOf(value.getStatusText())) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }
}
