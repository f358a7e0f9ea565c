/*
 * Wraps a Stream with a ZStream so that written data is deflated or inflated into the base stream,
 * and read data is pulled from the base stream and deflated or inflated into the caller's buffer.
 * The first write or read fixes the direction through state, where 2 is unused, 0 is writing and 1
 * is reading; the other direction then throws. A windowBits of 1952 selects GZIP framing: read
 * parses the 10-byte header and its optional fields, and a CRC32 is updated over the bytes passed
 * to write and the bytes returned by read. In that mode close, through finish, writes or checks
 * the 8-byte trailer of CRC and size. The ZStream and the 16384-byte working buffer are created
 * lazily and reused across calls.
 */
package com.belvovio.watermark.internal.c.a.s.internal.gzip;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.zlib.Crc32;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class GzipStream extends Stream
{
    /**
     * Created on first use by getZStream and cleared by endZStream.
     */
    ZStream zStream = null;
    /**
     * 2 = not used yet, 0 = writing, 1 = reading; set by the first write or read.
     */
    int state = 2;
    /**
     * Flush mode passed to every deflate or inflate step in write and read; finish passes 4
     * (Z_FINISH) instead.
     */
    int flushMode;
    int windowBits;
    /**
     * 0 means compress, as isCompress shows; getZStream creates an inflater only for 1.
     */
    int compressionMode;
    boolean leaveOpen;
    byte[] buffer;
    int bufferSize = 16384;
    /**
     * One-byte scratch buffer for header parsing.
     */
    byte[] _buf1 = new byte[1];
    Stream baseStream;
    /**
     * Copied into the ZStream's totalIn when a deflater is created.
     */
    int totalBytes_in = 0;
    private Crc32 crc32;

    /**
     * Returns 0 when no CRC is kept, that is, when windowBits is not 1952.
     */
    int getChecksum()
    {
        if (crc32 == null)
        {
            return 0;
        }
        return crc32.getValue();
    }

    public GzipStream(Stream stream, int compressMode, int level, int wbits, boolean leaveOpen)
    {
        flushMode = 0;

        baseStream = stream;
        this.leaveOpen = leaveOpen;
        this.compressionMode = compressMode;
        this.windowBits = wbits;
        this.compressionLevel = level;

        // 1952 selects GZIP framing, which carries a CRC32 of the uncompressed data
        if (wbits == 1952)
        {
            crc32 = new Crc32();
        }
    }

    boolean isCompress()
    {
        return 0 == compressionMode;
    }
    /**
     * Builds the ZStream on the first call only. windowBits 1950 requests the RFC 1950 (zlib)
     * header. Mode 1 gets an inflater, while any other mode gets a deflater seeded with
     * totalBytes_in.
     */
    private ZStream getZStream()
    {
        if (zStream == null)
        {
            boolean wantRfc1950Header = windowBits == 1950;
            zStream = new ZStream();
            if (compressionMode == 1)
            {
                zStream.initInflate(wantRfc1950Header);
            }
            else
            {
                zStream.totalIn = totalBytes_in;
                zStream.initDeflate(compressionLevel, wantRfc1950Header);
            }
        }
        return zStream;
    }
    /**
     * Lazily allocates the working buffer of bufferSize bytes; write and finish use it as output,
     * and read uses it as input.
     */
    private byte[] getBuffer()
    {
        if (buffer == null)
        {
            buffer = new byte[bufferSize];
        }
        return buffer;
    }

    /**
     * Feeds count bytes from the caller's buffer to the ZStream and writes each filled chunk of
     * the working buffer to the base stream. The first call moves state from 2 to 0; once reading
     * has started it throws. The CRC is updated before the state check and before the zero-count
     * return.
     */
    public void write(byte[] buffer, int offset, int count)
    {
        if (crc32 != null)
        {
            crc32.update(buffer,offset,count);
        }
        if (state == 2)
        {
            state = 0;
        }
        else
        if (state != 0)
        {
            throw new GzipException("Cannot Write after Reading.");
        }

        if (count == 0)
        {
            return;
        }

        // Here buffer is the caller's input, while this.buffer, allocated by getBuffer inside the
        // loop, receives the output.
        getZStream().nextIn = buffer;
        zStream.nextInIndex = offset;
        zStream.availIn = count;
        boolean done = false;
        do
        {
            zStream.nextOut = getBuffer();
            zStream.nextOutIndex = 0;
            zStream.availOut = this.buffer.length;
            int rc;
            if (isCompress())
            {
                rc = zStream.deflate(flushMode);
            }
            else
            {
                rc = zStream.inflate(flushMode);
            }
            // 0 = Z_OK, 1 = Z_STREAM_END
            if (rc != 0 && rc != 1)
            {
                throw new GzipException(StringHelper.concatAll(isCompress() ? "de" : "in", "flating: ", zStream.msg));
            }

            baseStream.write(this.buffer, 0, getBuffer().length - zStream.availOut);
            // The loop stops once all input is consumed and the last pass left room in the output;
            // a full output chunk means more output may be pending. Example: with 16384 bytes of
            // room and 5000 produced, availOut is 11384, so if availIn is 0 the loop ends.
            done = zStream.availIn == 0 && zStream.availOut != 0;

            // If GZIP and de-compress, we're done when 8 bytes remain.
            if (windowBits == 1952 && !isCompress())
            {
                done = zStream.availIn == 8 && zStream.availOut != 0;
            }
        }
        while (!done);
    }
    /**
     * Completes the direction in use. After writing, it drains the ZStream with Z_FINISH and
     * appends the GZIP trailer; after reading GZIP data, it checks the trailer. It does nothing if
     * no ZStream exists.
     */
    private void finish()
    {
        if (zStream == null)
        {
            return;
        }
        if (state == 0)
        {
            boolean done = false;
            do
            {
                zStream.nextOut = getBuffer();
                zStream.nextOutIndex = 0;
                zStream.availOut = getBuffer().length;
                // 4 = Z_FINISH
                int rc;
                if (isCompress())
                {
                    rc = zStream.deflate(4);
                }
                else
                {
                    rc = zStream.inflate(4);
                }
                if (rc != 1 && rc != 0)
                {
                    String verb = StringHelper.concatAll(isCompress() ? "de" : "in", "flating");
                    if (zStream.msg == null)
                        throw new GzipException(StringHelper.format("{0}: (rc = {1})", verb, rc));
                    else
                        throw new GzipException(StringHelper.concatAll(verb, ": ", zStream.msg));
                }
                // Only non-empty chunks are written to the base stream.
                if (getBuffer().length - zStream.availOut > 0)
                {
                    baseStream.write(getBuffer(), 0, getBuffer().length - zStream.availOut);
                }
                done = zStream.availIn == 0 && zStream.availOut != 0;

                // If GZIP and de-compress, we're done when 8 bytes remain.
                if (windowBits == 1952 && !isCompress())
                {
                    done = zStream.availIn == 8 && zStream.availOut != 0;
                }
            }
            while (!done);
            flush();

            if (windowBits == 1952)
            {
                // Emit the GZIP trailer: CRC32 and  size mod 2^32
                if (!isCompress())
                {
                    throw new GzipException("Writing with decompression is not supported.");
                }

                // The trailer is 4 bytes of CRC followed by 4 bytes of total input length, both
                // produced by BitConverter.getBytes.
                int crcValue = crc32.getValue();
                baseStream.write(BitConverter.getBytes(crcValue), 0, 4);
                // Masking with 0xffffffffL keeps the low 32 bits, so a 5,000,000,000-byte input
                // records 705,032,704.
                int size = (int) (crc32.getTotalBytes() & 0xffffffffL);
                baseStream.write(BitConverter.getBytes(size), 0, 4);
            }
        }
        else
        {
            if (state == 1 && windowBits == 1952)
            {
                // We've read to the actual end of the data.
                // Now read the trailer.
                if (isCompress())
                {
                    throw new GzipException("Reading with compression is not supported.");
                }

                // A read that produced no output leaves nothing to verify, so the trailer check is
                // skipped.
                if (zStream.totalOut == 0)
                {
                    return;
                }

                byte[] trailer = new byte[8];

                if (zStream.availIn < 8)
                {
                    // making unsafe assumptions about the underlying buffer location, here
                    System.arraycopy(zStream.nextIn, zStream.nextInIndex, trailer, 0, zStream.availIn);
                    // Bytes still left in the input buffer start the trailer, and the rest come
                    // from the base stream. Example: availIn 3 gives bytesNeeded 5, which are read
                    // into trailer[3..7].
                    int bytesNeeded = trailer.length - zStream.availIn;
                    int bytesRead = baseStream.read(trailer, zStream.availIn, bytesNeeded);
                    if (bytesNeeded != bytesRead)
                    {
                        throw new GzipException(
                                "Missing or incomplete GZIP trailer. Expected 8 bytes, got "
                                        + (zStream.availIn + bytesRead) + ".");
                    }
                }
                else
                {
                    System.arraycopy(zStream.nextIn, zStream.nextInIndex, trailer, 0, trailer.length);
                }


                // The trailer holds the expected CRC at offset 0 and the expected size at offset
                // 4; both are compared with the values gathered while reading, with size taken mod
                // 2^32.
                int crc32_expected = BitConverter.readInt(trailer, 0);
                int crc32_actual = crc32.getValue();
                int isize_expected = BitConverter.readInt(trailer, 4);
                int isize_actual = (int)(zStream.totalOut & 0xffffffffL);

                if (crc32_actual != crc32_expected)
                {
                    throw new GzipException("Bad CRC32 in GZIP trailer. (actual(" + crc32_actual + ")!=expected(" + crc32_expected + "))");
                }

                if (isize_actual != isize_expected)
                {
                    throw new GzipException("Bad size in GZIP trailer. (actual(" + isize_actual + ")!=expected(" + isize_expected + "))");
                }

            }

        }
    }
    /**
     * Ends the deflater or inflater according to the mode and clears the reference.
     */
    private void endZStream()
    {
        if (getZStream() == null)
        {
            return;
        }

        if (isCompress())
        {
            zStream.deflateEnd();
        }
        else
        {

            zStream.inflateEnd();
        }
        zStream = null;


    }

    /**
     * A null baseStream makes a repeated close return at once. Even when finish throws, the
     * finally block ends the ZStream, closes the base stream unless leaveOpen is set, and clears
     * it.
     */
    public void close()
    {
        if (baseStream == null)
        {
            return;
        }
        try
        {
            finish();
        }
        finally
        {
            endZStream();
            if (!leaveOpen)
            {
                baseStream.close();
            }
            baseStream =null;
        }

    }

    /**
     * Runs no deflate or inflate step; only the base stream is flushed.
     */
    public void flush()
    {

        baseStream.flush();
    }

    /**
     * Positioning isn't supported: seek, getPosition and setPosition all throw
     * NotImplementedException.
     */
    public long seek(long offset, int origin)
    {
        throw new NotImplementedException();

    }

    public void setLength(long value)
    {
        baseStream.setLength(value);
    }
    /**
     * fileName and comment come from the optional GZIP header fields, and gzipHeader holds the
     * header's modification time.
     */
    String fileName;
    String comment;
    int compressionLevel;
    DateTime gzipHeader = new DateTime();
    int headerLength;
    /**
     * Set once the base stream returns 0 bytes; it stops further refills in read.
     */
    private boolean eof = false;

    /**
     * Reads one byte at a time into _buf1 until a zero byte, which is dropped, then decodes the
     * collected bytes with GzipHeaderFormat.encoding. Running out of input throws.
     */
    private String readNullTerminatedString()
    {
        List<Byte> list = new ArrayList<Byte>();

        boolean done = false;
        do
        {
            int n = baseStream.read(_buf1, 0, 1);
            if (n != 1)
            {
                throw new GzipException("Unexpected EOF reading GZIP header.");
            }

            if (_buf1[0] == 0)
            {
                done = true;
            }
            else
                list.add((byte)_buf1[0]);
        }
        while (!done);

        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            bytes[i] = list.get(i);
        }

        String result =  GzipHeaderFormat.encoding.getString(bytes,0, bytes.length);
        return result;
    }

    /**
     * Parses the fixed 10-byte GZIP header: bytes 0 and 1 must be 0x1F 0x8B, byte 2 must be 8
     * (deflate), byte 3 holds the flags and bytes 4 to 7 the Unix modification time. Returns 0 for
     * empty input; otherwise the count covers the fixed header and any extra field, but not name
     * or comment bytes.
     */
    private int readHeader()
    {
        // read the header on the first read
        byte[] header = new byte[10];
        int n = baseStream.read(header, 0, header.length);

        // empty input stream
        if (n == 0)
        {
            return 0;
        }

        if (n != 10)
        {
            throw new GzipException("Not a valid GZIP stream.");
        }

        if (header[0] != 0x1F || ((header[1] & 0xFF) != 0x8B) || header[2] != 8)
        {
            throw new GzipException("Bad GZIP header.");
        }

        int timet = BitConverter.readInt(header, 4);
        DateTime dtt = GzipHeaderFormat.timeConverter.fromUnixTime(timet);
        dtt.copyTo(gzipHeader);
        int totalBytesRead = n;
        // Flag 0x04 (FEXTRA) marks an extra field preceded by a two-byte little-endian length.
        if ((header[3] & 0xFF & 0x04) == 0x04)
        {
            // read and discard extra field
            n = baseStream.read(header, 0, 2); // 2-byte length field

            totalBytesRead += n;

            // Example: length bytes 0x10 and 0x01 give 16 + 1 * 256 = 272.
            short extraLength = (short)((header[0] & 0xFF) + (header[1] & 0xFF) * 256);
            byte[] extra = new byte[extraLength];

            n = baseStream.read(extra, 0, extra.length);
            if (n != extraLength)
            {
                throw new GzipException("Unexpected end-of-file reading GZIP header.");
            }
            totalBytesRead += n;
        }

        // Flags 0x08 (FNAME) and 0x10 (FCOMMENT) each mark a zero-terminated string.
        if ((header[3] & 0xFF & 0x08) == 0x08)
        {
            fileName = readNullTerminatedString();
        }

        if ((header[3] & 0xFF & 0x10) == 0x10)
        {
            comment = readNullTerminatedString();
        }

        if ((header[3] & 0xFF & 0x02) == 0x02)
        {
            read(_buf1, 0, 1); // CRC16, ignore
        }

        return totalBytesRead;
    }

    /**
     * Fills up to count bytes of buffer starting at offset and returns how many were produced, or
     * 0 at end of input. The first call moves state from 2 to 1, requires a readable base stream
     * and, for GZIP, consumes the header. Once writing has started it throws.
     */
    public int read(byte[] buffer, int offset, int count)
    {
        if (state == 2)
        {
            if (!baseStream.canRead())
            {
                throw new GzipException("The stream is not readable.");
            }
            state = 1;
            // Setting availIn to zero forces the first loop pass to refill the input buffer.
            getZStream().availIn = 0;
            if (windowBits == 1952) {
                headerLength = readHeader();
                if (headerLength == 0) // empty input stream
                {
                    return 0;
                }
            }
        }

        if (state != 1)
        {
            throw new GzipException("Cannot Read after Writing.");
        }

        if (count == 0)
        {
            return 0;
        }
        if (eof)
        {
            if (isCompress())
            {
                return 0;
            }
        }
        if (buffer == null)
        {
            throw new IllegalArgumentException("buffer");
        }

        if (count < 0)
        {
            throw new IllegalArgumentException("Parameter name: count");
        }

        if (offset < 0)
        {
            throw new IllegalArgumentException("Parameter name: offset");
        }

        if ((offset + count) > buffer.length)
        {
            throw new IllegalArgumentException("Parameter name: count");
        }

        int rc = 0;

        // set up the output of uncompressed bytes
        zStream.nextOut = buffer;
        zStream.nextOutIndex = offset;
        zStream.availOut = count;
        // input comes through the working buffer
        zStream.nextIn = getBuffer();

        // Each pass refills input when it is empty and runs one deflate or inflate step. The loop
        // repeats while output room remains, input hasn't hit EOF and the step returned Z_OK (0).
        do
        {
            // availIn and nextInIndex persist between calls, so input left over from an earlier
            // read is consumed before the base stream is read again.
            if (zStream.availIn == 0 && !eof)
            {
                // Read a block of bytes in, unless we hit EOF.
                // 0 bytes means EOF.
                zStream.nextInIndex = 0;
                zStream.availIn = baseStream.read(this.buffer, 0, this.buffer.length);

                if (zStream.availIn == 0)
                {
                    eof = true;
                }
            }

            if (isCompress())
            {
                rc = zStream.deflate(flushMode);
            }
            else
            {
                rc = zStream.inflate(flushMode);
            }

            // -5 = Z_BUF_ERROR
            if (eof && rc == -5)
            {
                return 0;
            }

            if (rc != 0 && rc != 1)
            {
                throw new GzipException(StringHelper.format(
                        "{0}flating:  rc={1}  msg={2}", isCompress() ? "de" : "in", rc, zStream.msg));
            }

            // If input is exhausted or the stream ended (1) and no bytes were produced in this
            // call, there is nothing to return.
            if ((eof || rc == 1) && (zStream.availOut == count))
            {
                break; // nothing more to read
            }
        }
        while (zStream.availOut > 0 && !eof && rc == 0);
// is there more room in output?
        if (zStream.availOut > 0)
        {
            if (rc == 0 && zStream.availIn == 0)
            {
            }

// are we completely done reading?
            if (eof)
            {
// and in compression?
                if (isCompress())
                {
// no more input data available; therefore we flush to
// try to complete the read
                    rc = zStream.deflate(4);
                    if (rc != 0 && rc != 1)
                    {
                        throw new GzipException(
                                StringHelper.format("Deflating:  rc={0}  msg={1}", rc, zStream.msg));
                    }
                }
            }
        }

        // rc is reused as the number of bytes produced. Example: count 100 with 40 left in
        // availOut returns 60.
        rc = (count - zStream.availOut);

// calculate CRC after reading
        if (crc32 != null)
        {
            // The CRC covers exactly the returned bytes, which gives finish the value to check
            // against the trailer.
            crc32.update(buffer,offset,rc);
        }

        return rc;
    }

    /**
     * These capability and length queries delegate to the base stream.
     */
    public boolean canRead()
    {
        return baseStream.canRead();
    }
    public boolean canSeek()
    {
        return baseStream.canSeek();
    }
    public boolean canWrite()
    {
        return baseStream.canWrite();
    }

    public long getLength()
    {
        return baseStream.getLength();
    }
    public long getPosition()
    {
        throw new NotImplementedException();
    }
    public void setPosition(long value)
    {
        throw new NotImplementedException();
    }
}
