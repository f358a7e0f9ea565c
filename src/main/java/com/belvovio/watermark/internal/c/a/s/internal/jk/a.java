package com.belvovio.watermark.internal.c.a.s.internal.jk;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** An ICC colour profile read from a stream (from its position to its end). */
public class a {
    private final byte[] data;

    public a(Stream stream) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int value;
        while ((value = stream.readByte()) >= 0) {
            bytes.write(value);
        }
        this.data = bytes.toByteArray();
    }

    /** The profile's bytes. */
    public byte[] getData() {
        return data.clone();
    }

    /** The profile through the JDK's colour management; null where the bytes hold no valid profile. */
    public java.awt.color.ICC_Profile toIccProfile() {
        try {
            return java.awt.color.ICC_Profile.getInstance(data);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
