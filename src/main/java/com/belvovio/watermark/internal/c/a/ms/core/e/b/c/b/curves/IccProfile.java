package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.b.curves;

import com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.curves.CurveException;
import com.belvovio.watermark.internal.io.ReadableStream;

import java.awt.color.ICC_Profile;
import java.io.ByteArrayOutputStream;

/**
 * An ICC profile read from a stream (ICC.1): its header fields and the profile data, which the
 * JDK's colour management reads.
 */
public class IccProfile
{
    /** The header fields that the colour transform reads (ICC.1, 7.2). */
    public static final class Header
    {
        /** The profile/device class signature (bytes 12-15), such as 'mntr'. */
        public int DeviceClass;
        /** The colour space of the data (bytes 16-19), such as 'RGB '. */
        public int ColorSpace;
        /** The profile connection space (bytes 20-23): 'XYZ ' or 'Lab '. */
        public int Pcs;
        /** The rendering intent (bytes 64-67): 0 perceptual, 1 media-relative colorimetric, 2 saturation, 3 ICC-absolute colorimetric. */
        public int RenderingIntent;
    }

    private byte[] data;
    private Header header;

    /** Reads the whole profile from the stream; data that is no profile throws CurveException. */
    public void load(ReadableStream stream)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0)
        {
            bytes.write(buffer, 0, read);
        }
        data = bytes.toByteArray();
        // the JDK checks the profile as a whole
        try
        {
            ICC_Profile.getInstance(data);
        }
        catch (IllegalArgumentException e)
        {
            throw new CurveException("The data is not a valid ICC profile.", e);
        }
        header = new Header();
        header.DeviceClass = readInt(12);
        header.ColorSpace = readInt(16);
        header.Pcs = readInt(20);
        header.RenderingIntent = readInt(64);
    }

    private int readInt(int offset)
    {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public Header getHeader()
    {
        return header;
    }

    /** The profile data with the rendering intent set in its header. */
    ICC_Profile toJdkProfile(int renderingIntent)
    {
        byte[] copy = data.clone();
        copy[64] = (byte) (renderingIntent >> 24);
        copy[65] = (byte) (renderingIntent >> 16);
        copy[66] = (byte) (renderingIntent >> 8);
        copy[67] = (byte) renderingIntent;
        return ICC_Profile.getInstance(copy);
    }

    /** Lets go of the profile data; the stages made from it keep what they need. */
    public void detach()
    {
        data = null;
    }
}
