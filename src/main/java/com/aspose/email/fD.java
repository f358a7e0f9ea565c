/*
 * Decompresses and compresses Outlook's compressed RTF. a reads the little-endian header and
 * copies the raw bytes for the uncompressed type. Otherwise it replays control bytes whose bits
 * each choose a literal byte or a reference with a 12-bit offset and a 4-bit length, and it
 * mirrors every output byte into a circular dictionary seeded with PRELOAD. b drives the same
 * dictionary the other way, taking the longest match at each position, and ends with the reference
 * a stops on. Each call builds its own dictionary, so calls share no state.
 */
package com.aspose.email;

/**
 * The compressed RTF of an Outlook message (MS-OXRTFCP): {@code a} decompresses, {@code b}
 * compresses. The compressed form is a 16-byte header (COMPSIZE, RAWSIZE, COMPTYPE "LZFu" or the
 * uncompressed "MELA", CRC) and runs of eight tokens, each a literal byte or a 2-byte reference
 * into a 4096-byte dictionary that starts with a fixed RTF text.
 */
class fD
{
    /** COMPTYPE of compressed content, "LZFu". */
    private static final int COMPRESSED = 0x75465A4C;

    /** COMPTYPE of uncompressed content, "MELA". */
    private static final int UNCOMPRESSED = 0x414C454D;

    /**
     * The 12-bit offset of a reference addresses exactly this many slots, 0 to 4095, and every
     * dictionary index wraps modulo this size.
     */
    private static final int DICTIONARY_SIZE = 4096;

    /** The initial dictionary text (MS-OXRTFCP 3.1.2.1), 207 bytes. */
    private static final byte[] PRELOAD = ("{\\rtf1\\ansi\\mac\\deff0\\deftab720{\\fonttbl;}{\\f0\\fnil \\froman \\fswiss "
            + "\\fmodern \\fscript \\fdecor MS Sans SerifSymbolArialTimes New RomanCourier{\\colortbl\\red0\\green0\\blue0"
            + "\r\n\\par \\pard\\plain\\f0\\fs20\\b\\i\\u\\tab\\tx").getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    /** The RTF text of the compressed content. */
    byte[] a(byte[] data)
    {
        // Anything shorter than the header cannot be read.
        if (data == null || data.length < 16)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The compressed RTF is too short.");
        // RAWSIZE is at offset 4 and COMPTYPE at 8; COMPSIZE at 0 and CRC at 12 are not checked
        // here.
        int rawSize = readInt(data, 4);
        int type = readInt(data, 8);
        if (type == UNCOMPRESSED)
        {
            // At most the bytes after the header are copied, so a RAWSIZE larger than the data
            // cannot overrun.
            byte[] raw = new byte[Math.min(rawSize, data.length - 16)];
            System.arraycopy(data, 16, raw, 0, raw.length);
            return raw;
        }
        if (type != COMPRESSED)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The compressed RTF has an unknown type.");
        byte[] dictionary = newDictionary();
        // New bytes go right after the preloaded text.
        int write = PRELOAD.length;
        // RAWSIZE only presizes the buffer, and a negative value is taken as 0.
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(Math.max(rawSize, 0));
        int position = 16;
        while (position < data.length)
        {
            int control = data[position++] & 0xFF;
            // Bit 0 governs the first token; the loop also stops when the data ends in the middle
            // of a run.
            for (int bit = 0; bit < 8 && position < data.length; bit++)
            {
                if ((control & (1 << bit)) == 0)
                {
                    byte value = data[position++];
                    output.write(value);
                    dictionary[write] = value;
                    write = (write + 1) % DICTIONARY_SIZE;
                }
                else
                {
                    // A reference needs two bytes, so with one byte left the output ends.
                    if (position + 1 >= data.length)
                        return output.toByteArray();
                    // The token is big-endian: 0x0123 gives offset 0x012 = 18 and length 3 + 2 =
                    // 5.
                    int token = (data[position] & 0xFF) << 8 | (data[position + 1] & 0xFF);
                    position += 2;
                    int offset = token >>> 4;
                    int length = (token & 0xF) + 2;
                    // A reference to the current write position marks the end, and b writes
                    // exactly this as its last token.
                    if (offset == write)
                        return output.toByteArray();
                    // Each byte is written into the dictionary before the next one is read, so a
                    // reference that runs into the write position repeats bytes it just produced.
                    for (int i = 0; i < length; i++)
                    {
                        byte value = dictionary[(offset + i) % DICTIONARY_SIZE];
                        output.write(value);
                        dictionary[write] = value;
                        write = (write + 1) % DICTIONARY_SIZE;
                    }
                }
            }
        }
        return output.toByteArray();
    }

    /** The RTF text compressed (type "LZFu"), with its header and CRC. */
    byte[] b(byte[] raw)
    {
        if (raw == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("data");
        byte[] dictionary = newDictionary();
        int write = PRELOAD.length;
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // A run holds the tokens of one control byte, eight of them at two bytes at most.
        byte[] run = new byte[17];
        int position = 0;
        boolean ended = false;
        while (!ended)
        {
            int control = 0;
            int runLength = 0;
            for (int bit = 0; bit < 8; bit++)
            {
                if (position >= raw.length)
                {
                    // the end: a reference to the write position
                    control |= 1 << bit;
                    // Offset equal to the write position with length field 0 is the token a stops
                    // at.
                    int token = write << 4;
                    run[runLength++] = (byte) (token >>> 8);
                    run[runLength++] = (byte) token;
                    ended = true;
                    break;
                }
                int bestOffset = 0;
                int bestLength = 0;
                // 17 is the longest match the 4 length bits encode (15 + 2); near the end of the
                // input the remaining bytes cap it.
                int limit = Math.min(16 + 2 - 1, raw.length - position);
                // Every offset is tried, and the scan stops early once a match reaches the cap.
                for (int offset = 0; offset < DICTIONARY_SIZE && bestLength < limit; offset++)
                {
                    int distance = (write - offset + DICTIONARY_SIZE) % DICTIONARY_SIZE;
                    // The write position itself is skipped because a reference to it means the
                    // end.
                    if (distance == 0)
                        continue;
                    int length = 0;
                    // Keeping length below distance confines the match to bytes already in the
                    // dictionary.
                    while (length < limit && length < distance && dictionary[(offset + length) % DICTIONARY_SIZE] == raw[position + length])
                    {
                        length++;
                    }
                    if (length > bestLength)
                    {
                        bestLength = length;
                        bestOffset = offset;
                    }
                }
                // A one-byte match stays a literal, since a reference costs two bytes.
                if (bestLength >= 2)
                {
                    control |= 1 << bit;
                    int token = bestOffset << 4 | (bestLength - 2);
                    run[runLength++] = (byte) (token >>> 8);
                    run[runLength++] = (byte) token;
                    for (int i = 0; i < bestLength; i++)
                    {
                        // Matched bytes enter the dictionary as a adds them on replay, which keeps
                        // both dictionaries in step.
                        dictionary[write] = raw[position++];
                        write = (write + 1) % DICTIONARY_SIZE;
                    }
                }
                else
                {
                    run[runLength++] = raw[position];
                    dictionary[write] = raw[position++];
                    write = (write + 1) % DICTIONARY_SIZE;
                }
            }
            body.write(control);
            body.write(run, 0, runLength);
        }
        byte[] content = body.toByteArray();
        byte[] result = new byte[16 + content.length];
        // COMPSIZE counts what follows it: the other 12 header bytes plus the body.
        writeInt(result, 0, content.length + 12);
        writeInt(result, 4, raw.length);
        writeInt(result, 8, COMPRESSED);
        // The CRC field holds ByteArrays.hash of the body only, cut to 32 bits.
        writeInt(result, 12, (int) ByteArrays.hash(content));
        System.arraycopy(content, 0, result, 16, content.length);
        return result;
    }

    /**
     * The slots past PRELOAD start as zeros.
     */
    private static byte[] newDictionary()
    {
        byte[] dictionary = new byte[DICTIONARY_SIZE];
        System.arraycopy(PRELOAD, 0, dictionary, 0, PRELOAD.length);
        return dictionary;
    }

    private static int readInt(byte[] data, int offset)
    {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    private static void writeInt(byte[] data, int offset, int value)
    {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }
}
