/*
 * Wraps a MAPI message as an object with a name, a description, two date-time values, a span, a
 * sequence number and a flag mask. The no-argument constructor seeds default properties and
 * content. The package-private constructor copies everything from a MsgMessage whose message class
 * matches, and rejects any other class. readFlags packs four boolean properties into the mask.
 */
package com.aspose.email;

public final class MapiMessageInfo extends MapiMessageBase {
    private static final String defaultName = StringDecoder.decode(new byte[]{});
    private String name;
    private String description;
    private com.belvovio.watermark.internal.system.DateTime primaryBuffer = new com.belvovio.watermark.internal.system.DateTime();
    private com.belvovio.watermark.internal.system.DateTime secondaryBuffer = new com.belvovio.watermark.internal.system.DateTime();
    private com.belvovio.watermark.internal.system.TimeSpan bounds = new com.belvovio.watermark.internal.system.TimeSpan();
    private int flags;
    private int sequence;

    public MapiMessageInfo() {
        // Seeds two integer properties and two date-time properties, both set to the current UTC
        // time, before setContent applies the default name and two empty strings.
        addProperty(PropertyValue.createInt(873267203L, 265849L));
        addProperty(PropertyValue.createInt(235339779L, 9L));
        addProperty(PropertyValue.createDateTime(0x30070040L, com.belvovio.watermark.internal.system.DateTime.now().toUniversalTime()));
        addProperty(PropertyValue.createDateTime(0x30080040L, com.belvovio.watermark.internal.system.DateTime.now().toUniversalTime()));

        this.setContent(defaultName, com.belvovio.watermark.internal.system.Strings.EMPTY, com.belvovio.watermark.internal.system.Strings.EMPTY);
    }

     MapiMessageInfo(MsgMessage msg) {
        super(msg.getEntries());
        if (msg == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.setPropertyStore(msg.getPropertyStore());

        // Only a message class that starts with or equals the same decoded value is read; any
        // other class reaches the else branch and throws ArgumentException.
        if ((com.belvovio.watermark.internal.system.Strings.startsWith(msg.getMessageClass(), StringDecoder.decode(new byte[]{}), (short)5) || com.belvovio.watermark.internal.system.Strings.equals(msg.getMessageClass(), StringDecoder.decode(new byte[]{}), (short)5))) {
            this.setDescription(msg.getStringProperty(msg.findPropertyId(34578)));
            this.setName(msg.getStringProperty(msg.findPropertyId(34560)));
            // readProperty writes its result through a one-element array, and copyTo then moves
            // that value into the existing field object.
            com.belvovio.watermark.internal.system.DateTime[] arr1 = new com.belvovio.watermark.internal.system.DateTime[] { primaryBuffer };
            msg.readProperty(msg.findPropertyId(34566), arr1);
            arr1[0].copyTo(primaryBuffer);

            arr1 = new com.belvovio.watermark.internal.system.DateTime[] { secondaryBuffer };
            msg.readProperty(msg.findPropertyId(34568), arr1);
            arr1[0].copyTo(secondaryBuffer);

            int[] arr2 = new int[] { 0 };
            msg.readProperty(msg.findPropertyId(34567), arr2);
            // This local shadows the field of the same name. A stored 90 gives a 90-minute span.
            // Zero or a negative value falls back to the second time minus the first time in UTC.
            // Because the array starts at 0, a property that readProperty leaves unwritten also
            // takes the fallback.
            int flags = arr2[0];
            // a stored positive value wins; otherwise the span between the two times is used
            (flags > 0
                    ? com.belvovio.watermark.internal.system.TimeSpan.fromMinutes(flags)
                    : this.getSecondaryBuffer().subtract(this.getPrimaryBuffer().toUniversalTime())).copyTo(bounds);

            arr2 = new int[] { 0 };
            msg.readProperty(msg.findPropertyId(34572), arr2);
            // The sequence defaults to 0 the same way if the array is left unchanged.
            this.sequence = arr2[0];

            this.flags = this.readFlags(msg);

            // Only attachments with non-null, non-empty binary data are copied, keyed by getName2;
            // empty ones are dropped.
            for (Attachment2 att : msg.getAttachments()) {
                if (att.getBinaryData() != null && att.getBinaryData().length > 0) {
                    this.attachments.add(att.getName2(), att.getBinaryData());
                }
            }
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Returns the field itself, which the constructor reads when computing the span.
     */
    com.belvovio.watermark.internal.system.DateTime getPrimaryBuffer() {
        return this.primaryBuffer;
    }

    com.belvovio.watermark.internal.system.DateTime getSecondaryBuffer() {
        return this.secondaryBuffer;
    }

    // combines four boolean properties into a bit mask
    private int readFlags(MsgMessage msg) {
        // Bits by property id are 34574→1, 34575→2, 34576→4 and 34577→8; a null value counts as
        // false. If only 34575 and 34577 are true, the result is 2|8 = 10.
        int flags = 0;
        if (com.belvovio.watermark.internal.runtime.port.email.lang.nullable.Nullables.getValueOrDefault(msg.getBooleanProperty(msg.findPropertyId(34575)), Boolean.valueOf(false)).booleanValue()) {
            flags |= 2;
        }

        if (com.belvovio.watermark.internal.runtime.port.email.lang.nullable.Nullables.getValueOrDefault(msg.getBooleanProperty(msg.findPropertyId(34576)), Boolean.valueOf(false)).booleanValue()) {
            flags |= 4;
        }

        if (com.belvovio.watermark.internal.runtime.port.email.lang.nullable.Nullables.getValueOrDefault(msg.getBooleanProperty(msg.findPropertyId(34574)), Boolean.valueOf(false)).booleanValue()) {
            flags |= 1;
        }

        if (com.belvovio.watermark.internal.runtime.port.email.lang.nullable.Nullables.getValueOrDefault(msg.getBooleanProperty(msg.findPropertyId(34577)), Boolean.valueOf(false)).booleanValue()) {
            flags |= 8;
        }

        return flags;
    }
}
