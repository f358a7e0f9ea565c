/*
 * Holds one font table's location and reads or copies its bytes on demand. A table is either
 * direct, built around an in-memory font with no tag, offset or length, or stream-backed,
 * positioned by tag, offset and length inside its FontProgram. load runs the readHeader and
 * readContent hooks at most once per instance under a lock. writeTable copies bytes into a buffer
 * that finishTable pads to four bytes and checksums. Results go out through single-element arrays
 * at index 0, and end-of-stream failures are swallowed only when the global error mode is 1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class FontTableBase
{
    /**
     * True when built from an in-memory font; then load passes a null reader to readContent, and
     * tag, offset and length stay zero.
     */
    private boolean direct;
    private FontData2 owner;
    private FontProgram source;
    private long tag;
    private long offset;
    private long length;
    /**
     * Guards the one-time load; loaded is checked both before and after taking this lock, so calls
     * after a finished load skip locking.
     */
    private Object lock = new Object();
    private boolean loaded;
    
    /**
     Initializes a new instance of the {@link FontTableBase} class.
     
     @param owner The owner.
     @param font  The font.
    */
    FontTableBase(FontData2 owner, TtfFont font)
    {
        // The direct form wraps the font in a FontProgram with a null first argument and takes its
        // owner as given.
        this.direct = true;
        this.owner = owner;
        this.source = new FontProgram(null, font, owner);
    }
    
    /**
     Initializes a new instance of the {@link FontTableBase} class.
     
     @param source The source.
     @param tag    The tag.
     @param offset The offset.
     @param length The length.
    */
    FontTableBase(FontProgram source, long tag, long length, long offset)
    {
        this.direct = false;
        this.source = source;
        // The stream-backed form takes its owner from the source, so the two always agree.
        this.owner = source.getOwner();
        this.tag = tag;
        this.offset = offset;
        this.length = length;
    }
    
    /**
     Gets the font that owns the table.
     
     @return The owner.
    */
    public final FontData2 getOwner()
    {
        return owner;
    }
    
    /**
     Gets the source stream.
     
     @return The source.
    */
    final FontProgram getSource()
    {
        return source;
    }
    
    final boolean isDirect()
    {
        return direct;
    }
    
    /**
     Gets the offset of the data from the start of the font.
     
     @return The offset.
    */
    public final long getOffset()
    {
        return offset;
    }
    
    /**
     Gets the length of the table in bytes.
     
     @return The length.
    */
    protected final long getLength()
    {
        return length;
    }
    
    /**
     Loads this instance.
    */
    final void load()
    {
        if (!loaded)
        {
            synchronized (lock)
            {
                // Checked again inside the lock because another thread may have finished loading
                // while this one waited.
                if (!loaded)
                {
                    try
                    {
                        if (!isDirect())
                        {
                            BinaryReader reader = new BinaryReader(getSource().openStream());
                            
                            try
                            {
                                // The header is read before the content from the same reader, so
                                // readContent starts at the position readHeader leaves.
                                readHeader(reader);
                                readContent(reader);
                            }
                            finally
                            {
                                if (reader != null)
                                {
                                    reader.dispose();
                                }
                            }
                        }
                        else
                        {
                            // Subclasses overriding readContent must accept a null reader for
                            // direct tables.
                            readContent(null);
                        }
                    }
                    catch (EndOfStreamException exception)
                    {
                        // With error mode 1 a truncated table is left partly read instead of
                        // failing; any other mode rethrows.
                        if (FontSettings.getInstance().getErrorMode() != 1)
                        {
                            throw exception;
                        }
                    }
                    finally
                    {
                        // Set even when reading threw, so a failed load is never retried and later
                        // calls see whatever state the hooks left.
                        loaded = true;
                    }
                }
            }
        }
    }
    
    /**
     * Empty hooks that subclasses override to parse the table.
     */
    void readContent(BinaryReader reader)
    {
    }
    
    void readHeader(BinaryReader reader)
    {
    }
    
    /**
     * Fills tables[0], lengths[0] and checksums[0], so each array needs at least one element.
     */
    void writeTable(byte[][] tables, long[] lengths, long[] checksums)
    {
        try
        {
            BinaryReader reader = new BinaryReader(getSource().openStream());
            
            try
            {
                reader.seek(TypeUtils.toUInt32(getLength(), 10));
                ByteArrayStream stream = new ByteArrayStream();
                
                try
                {
                    BinaryWriter writer = new BinaryWriter(stream);
                    
                    try
                    {
                        writer.writeBytes(reader.readBytes(TypeUtils.toInt(getOffset(), 10)));
                        finishTable(writer, stream, tables, lengths, checksums);
                    }
                    finally
                    {
                        if (writer != null)
                        {
                            writer.dispose();
                        }
                    }
                }
                finally
                {
                    if (stream != null)
                    {
                        stream.dispose();
                    }
                }
            }
            finally
            {
                if (reader != null)
                {
                    reader.dispose();
                }
            }
        }
        catch (EndOfStreamException exception)
        {
            if (FontSettings.getInstance().getErrorMode() != 1)
            {
                throw exception;
            }
            
            // In error mode 1 a short source yields an empty table: no bytes, length 0 and the
            // checksum of an empty array.
            tables[0] = new byte[0];
            lengths[0] = 0L;
            checksums[0] = computeChecksum(tables[0]);
        }
    }
    
    final void finishTable(BinaryWriter writer, ByteArrayStream stream, byte[][] tables, long[] lengths, long[] checksums)
    {
        // The length is taken before padding, so it excludes the pad bytes: a table ending at
        // position 13 records length 13, gets three zero bytes and yields a 16-byte array.
        lengths[0] = TypeUtils.toLong(writer.getPosition(), 11);
        
        // Pads the table to a multiple of four bytes.
        while (writer.getPosition() % 4L != 0L)
        {
            writer.writeByte((byte)0);
        }
        
        stream.close();
        // The stored array holds the padded bytes, and the checksum is computed over exactly those
        // bytes.
        tables[0] = stream.toArray();
        checksums[0] = computeChecksum(tables[0]);
    }
    
    // Sums the data as big-endian 32-bit words.
    static long computeChecksum(byte[] data)
    {
        // Only whole four-byte words count, so one to three trailing bytes are ignored; this
        // cannot happen after finishTable's padding.
        int count = data.length / 4;
        int sumByte3 = 0;
        int sumByte2 = 0;
        int sumByte1 = 0;
        int sumByte0 = 0;
        int index = 0;
        
        for (int word = 0; word < count; word++)
        {
            // Each byte position is summed on its own and shifted once at the end, which gives the
            // same total as adding the big-endian words, with int arithmetic wrapping on overflow.
            // For bytes 00 00 01 02 00 00 00 03, sumByte2 is 1 and sumByte3 is 5, so the result is
            // 0x105, equal to 0x102 plus 0x3.
            sumByte0 += (TypeUtils.toInt(data[index++], 6)) & 0xff;
            sumByte1 += (TypeUtils.toInt(data[index++], 6)) & 0xff;
            sumByte2 += (TypeUtils.toInt(data[index++], 6)) & 0xff;
            sumByte3 += (TypeUtils.toInt(data[index++], 6)) & 0xff;
        }
        
        return (TypeUtils.toLong(sumByte3 + (sumByte2 << 8) + (sumByte1 << 16) + (sumByte0 << 24), 9));
    }
    
    /**
     * The source the table is read from.
     */
    final FontProgram getStream()
    {
        // Returns the same object as getSource.
        return source;
    }
    
    /**
     * The table's bytes as {@link #writeTable} gives them.
     */
    final void readData(byte[][] tables, long[] lengths, long[] checksums)
    {
        // Delegates to writeTable with the same output arrays.
        writeTable(tables, lengths, checksums);
    }
}
