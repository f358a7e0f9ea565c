/*
 * Holds a timestamp and five integer layout values (mode, width, height and two offsets), which
 * are either set to defaults alongside four initial properties or read back from the named
 * properties of an existing message.
 */
package com.aspose.email;

public final class RenderSettings extends MapiMessageBase {
    private static final String typeName = StringDecoder.decode(new byte[]{});

    private com.belvovio.watermark.internal.system.DateTime context = new com.belvovio.watermark.internal.system.DateTime();

    private int mode;

    private int width;

    private int height;

    private int offsetX;

    private int offsetY;

    public RenderSettings() {
        // A new object gets fixed defaults: mode 3, width 200 (passed through the non-negative
        // check), height 166, and offsets 500 and 300.
        com.belvovio.watermark.internal.system.DateTime.getNow().copyTo(context);
        mode = (int) 3;
        setWidth(200);
        height = 166;
        setOffsetX(500);
        setOffsetY(300);
        addProperty(PropertyValue.createInt(0x340D0003L, 0x40E79L));
        addProperty(PropertyValue.createInt(0xE070003L, 9L));
        addProperty(PropertyValue.createDateTime(0x30070040L, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        addProperty(PropertyValue.createDateTime(0x30080040L, com.belvovio.watermark.internal.system.DateTime.getNow().copy()));
        setContent(typeName, com.belvovio.watermark.internal.system.Strings.EMPTY, com.belvovio.watermark.internal.system.Strings.EMPTY);
    }

    RenderSettings(MsgMessage msg) {
        super(msg.getEntries());
        // Only a message whose class starts with the expected prefix is accepted; any other throws
        // before any field is read.
        if (!com.belvovio.watermark.internal.system.Strings.startsWith(msg.getMessageClass(), StringDecoder.decode(new byte[]{}))) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }

        setPropertyStore(msg.getPropertyStore());
        msg.getPermissionFlags().copyTo(context);
        // Named IDs 0x8B00 and 0x8B02-0x8B05 are each resolved on this message before their values
        // are read; 0x8B01 is not read.
        mode = readIntProperty(0x8B00, msg);
        width = readIntProperty(0x8B02, msg);
        height = readIntProperty(0x8B03, msg);
        offsetX = readIntProperty(0x8B04, msg);
        offsetY = readIntProperty(0x8B05, msg);
    }

    public void setWidth(int value) {
        // Only width is range-checked; the offsets accept negative values, and height has no
        // setter here.
        if (value < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        width = value;
    }

    public void setOffsetX(int value) {
        offsetX = value;
    }

    public void setOffsetY(int value) {
        offsetY = value;
    }

    private int readIntProperty(int field, MsgMessage msg) {
        // A one-element array serves as the out parameter, so 0 is returned whenever readValue
        // leaves it untouched.
        int[] value = { 0 };
        msg.readValue(msg.findPropertyId(field), value);
        return value[0];
    }
}
