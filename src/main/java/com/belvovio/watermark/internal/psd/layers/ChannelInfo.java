package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * One channel of a layer record (Photoshop File Formats, "Layer records" and "Channel image
 * data"): id and size go in the header, and the compression plus raw bytes go in the data.
 */
public class ChannelInfo
{

    private short channelId;

    public short getChannelId() {
        return channelId;
    }

    public void setChannelId(short value) {
        channelId = value;
    }

    private short compression;

    public short getCompression() {
        return compression;
    }

    public void setCompression(short value) {
        compression = value;
    }

    /// <summary>
    /// Gets the channel data length.
    /// </summary>
    public int getSize()
    {
        // The 2 counts the compression that writeData puts before the raw bytes. Null raw data
        // gives 2, and 100 raw bytes give 102.
        int size = 2;
        if (getRawData() != null)
        {
            size += getRawData().length;
        }
        return size;
    }

    private byte[] rawData;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] value) {
        rawData = value;
    }

    private byte[] data;

    /// <summary>
    /// Gets the real data
    /// </summary>
    public byte[] getData() {
        return data;
    }

    /// <summary>
    /// Sets the real data.
    /// </summary>
    public void setData(byte[] value) {
        data = value;
    }

    /// <summary>
    /// Unpacks the bits.
    /// </summary>
    /// <param name="streamContainer">The stream container.</param><param name="bufferIndex">Index of the buffer.</param><param name="buffer">The buffer.</param><param name="count">The count.</param>
    public static void unpackBits(
            Stream streamContainer,
            byte[] buffer,
            int bufferIndex,
            int count)
    {
        int index = 0;
        // PackBits-style decoding. Stops at count bytes, at the end of the buffer, or at the end
        // of the stream, whichever comes first. Bytes not reached are left as they were.
        while (index < count && bufferIndex + index < buffer.length)
        {
            int value = streamContainer.readByte();
            // A negative value means the stream has ended.
            if (value < 0)
            {
                break;
            }
            int num = value & 0xFF;

            // A header below 0x80 copies header+1 literal bytes, so 0x02 copies 3. A header of
            // 0x80 is skipped with nothing output.
            if (num < 0x80)
            {
                for (num++; num != 0 && bufferIndex + index < buffer.length; num--)
                {
                    buffer[bufferIndex + index++] = (byte)streamContainer.readByte();
                }
            }
            else if (num > 0x80)
            {
                // This gives 257 minus the header: 0xFE repeats the next byte 3 times, and 0x81
                // repeats it 128 times.
                num = num ^ 0xFF;
                num += 2;

                byte letter = (byte)streamContainer.readByte();
                for (; num != 0 && bufferIndex + index < buffer.length; num--)
                {
                    buffer[bufferIndex + index++] = letter;
                }
            }
        }
    }

    /**
     * The channel id, then the size from getSize, which includes the compression bytes that
     * writeData writes.
     */
    void writeHeader(DataStream streamContainer)
    {
        streamContainer.write(BigEndianConverter.toBytes(channelId));
        streamContainer.write(BigEndianConverter.toBytes(getSize()));
    }

    public void writeData(DataStream streamContainer)
    {
        // The compression leads the data section, which is why getSize adds 2.
        streamContainer.write(BigEndianConverter.toBytes(getCompression()));
        streamContainer.write(getRawData());
    }
}
