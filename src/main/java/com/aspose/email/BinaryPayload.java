/*
 * Keeps one payload from an EncodedTextValue in one of two forms: the parsed stream when the
 * source has one, or else a private copy of its raw bytes. toStream turns whichever form is held
 * back into a new EncodedTextValue.
 */
package com.aspose.email;

public class BinaryPayload
{

    private byte[] bytes;
    private com.belvovio.watermark.internal.c.a.e.i.b.q stream;

    private BinaryPayload()
    {
    }

    BinaryPayload(EncodedTextValue value)
    {
        if (value.getParsed() != null)
        {
            stream = value.getParsed();
        }
        else
        {
            bytes = new byte[value.getBytes().length];
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(value.getBytes()), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(bytes), 0, value.getBytes().length);
        }
    }

    EncodedTextValue toStream()
    {
        // A non-empty byte copy wins over the stream, and each call copies it again, so the held
        // array itself is never handed out.
        if (bytes != null && bytes.length > 0)
        {
            byte[] buffer = new byte[bytes.length];
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.copy(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(bytes), 0, com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(buffer), 0, bytes.length);
            return new EncodedTextValue(buffer);
        }
        else if (stream != null)
        {
            return new EncodedTextValue(stream);
        }
        else
        {
            // Reached when neither form holds data, for example an empty byte array with no
            // stream.
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
    }
}
