/*
 * A byte-array property that also serves as a mail message: getBytes hands back whatever getData
 * returns, and setData stores through the superclass before notifying a listener if one is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class FieldEndNode extends ByteArrayProperty implements MailMessage {

    public FieldEndNode(int id, int size) {
        super(id, size);
    }

    /**
     * Gets data as a byte array.
     */
    @Override
    public byte[] getData() {
        return super.getData();
    }

    /**
     * Sets data as a byte array.
     */
    @Override
    protected void setData(byte[] value) {
        super.setData(value);
        if (listener != null) {
            listener.notifyChanged();
        }
    }

    @Override
    public final byte[] getBytes() {
        return getData();
    }

    private DataListener listener;

}
