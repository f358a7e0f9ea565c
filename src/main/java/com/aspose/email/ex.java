package com.aspose.email;

/**
 * Helpers of the message readers: text replacement, the image kind of data, and the content of
 * an attachment taken from a stream of an embedded OLE object (MS-OLEDS).
 */
final class ex
{
    private ex()
    {
    }

    /** The text with every occurrence of the old value replaced by the new one. */
    static String a(String text, String oldValue, String newValue)
    {
        if (text == null || oldValue == null || oldValue.isEmpty())
        {
            return text;
        }
        return text.replace(oldValue, newValue == null ? "" : newValue);
    }

    /** The kind of image the data is by its signature: 0 PNG, 1 JPEG, 2 GIF, 3 BMP, 4 TIFF; -1 for none. */
    static int a(byte[] data)
    {
        String mediaType = EmailValidator.detectMimeType(data);
        if (mediaType == null)
        {
            return -1;
        }
        return java.util.Arrays.asList("image/png", "image/jpeg", "image/gif", "image/bmp", "image/tiff").indexOf(mediaType);
    }

    /**
     * Sets the attachment's content to the native data of an OLE 1.0 native stream
     * (MS-OLEDS 2.3.6, OLENativeStream: NativeDataSize, then NativeData).
     */
    static void a(com.belvovio.watermark.internal.io.MemoryStream stream, Attachment3 attachment)
    {
        byte[] data = stream.toArray();
        if (data.length < 4)
        {
            return;
        }
        long size = (data[0] & 0xFFL) | (data[1] & 0xFFL) << 8 | (data[2] & 0xFFL) << 16 | (data[3] & 0xFFL) << 24;
        int length = (int) Math.min(size, data.length - 4);
        byte[] nativeData = new byte[length];
        System.arraycopy(data, 4, nativeData, 0, length);
        attachment.setStream(new com.belvovio.watermark.internal.io.MemoryStream(nativeData));
    }

    /** Sets the attachment's content to the stream as it stands (an object's CONTENTS stream). */
    static void b(com.belvovio.watermark.internal.io.MemoryStream stream, Attachment3 attachment)
    {
        stream.setPosition(0L);
        attachment.setStream(new com.belvovio.watermark.internal.io.MemoryStream(stream.toArray()));
    }
}
