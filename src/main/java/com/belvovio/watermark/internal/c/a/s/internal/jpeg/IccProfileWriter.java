/*
 * Writes an ICC profile into a JPEG stream as a series of APP2 segments and reads such segments
 * back. writeIccChunks splits a source stream into payloads of at most 65515 bytes, each placed
 * behind a 12-byte signature, a chunk index and the chunk count. readIccProfile consumes one
 * segment from a BitReader and appends its payload to profileStream. Calling it once per segment,
 * in index order, rebuilds the whole profile, which getProfileStream returns.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.parsing.ParseException;
import com.belvovio.watermark.internal.c.a.s.internal.parsing.InnerException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class IccProfileWriter
{
    private final ByteArrayStream profileStream = new ByteArrayStream();

    public ByteArrayStream getProfileStream()
    {
        return profileStream;
    }

    public static void writeIccChunks(Stream s, Stream writer)
    {
        int numBytes;

        s.seek(0L, 0);

        // A 150000-byte profile gives three chunks of 65515, 65515 and 18970 bytes; the index and
        // the count are each stored in one byte.
        long numIccChunks = MathHelper.ceilDiv((int)s.getLength(), 65515);
        for (int i = 1; i <= numIccChunks; i++)
        {
            writer.writeByte((byte)0xFF);//ff
            writer.writeByte((byte)(0xE0 + 2));

            ByteArrayStream dt = new ByteArrayStream();
            try
            {
                byte[] b = new byte[65515];
                numBytes = s.read(b, 0, b.length);
                byte[] sig = new byte[]
                        {
                                (byte)'I', (byte)'C', (byte)'C', (byte)'_', (byte)'P', (byte)'R',
                                (byte)'O', (byte)'F', (byte)'I', (byte)'L', (byte)'E', 0
                        };
                dt.write(sig, 0, sig.length);
                dt.writeByte((byte)i);
                dt.writeByte((byte)numIccChunks);
                dt.write(b, 0, numBytes);
                // segment length includes the two length bytes
                int segmentLength = (int)dt.getLength() + 2;
                writer.writeByte((byte)((segmentLength >> 8) & 0xFF));
                writer.writeByte((byte)((segmentLength) & 0xFF));
                writer.write(dt.toArray(), 0, (int)dt.getLength());
            }
            finally
            {
                if (dt != null)
                {
                    dt.dispose();
                }
            }
        }
    }

    public void readIccProfile(BitReader reader)
    {
        byte[] chunk;
        int[] sizeHolder = { 0 };
        reader.readUInt16(sizeHolder);
        int payloadSize = sizeHolder[0];
        // The stored size includes its own two bytes, so 2 is removed to get the payload length.
        payloadSize -= 2;

        final int isize = 12;
        byte[] isBuff = new byte[isize];

        ByteArrayStream buffer = new ByteArrayStream();

        int read;
        for (int remaining = payloadSize; remaining > 0; remaining -= read)
        {
            chunk = new byte[payloadSize];
            // Running out of data before the payload is complete throws ParseException.
            if (!reader.hasData())
            {
                throw new ParseException("Cannot parse file.", new InnerException("Not enough data in stream."));
            }
            read = reader.readBytes(chunk, remaining);
            buffer.write(chunk, 0, read);
        }

        buffer.seek(0L, 0);

        buffer.read(isBuff, 0, isBuff.length);

        // A segment without the signature is consumed but adds nothing; the chunk index is never
        // checked, so the caller decides the order of the chunks.
        if (Encoding.getASCII().getString(isBuff, 0, isBuff.length).startsWith("ICC_PROFILE"))
        {
            // skip chunk index and chunk count
            buffer.readByte();
            buffer.readByte();
            profileStream.write(buffer.getBuffer(), (int)buffer.getPosition(), (int)(buffer.getLength() - buffer.getPosition()));
        }
    }
}
