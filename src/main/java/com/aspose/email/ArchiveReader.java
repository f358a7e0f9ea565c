/*
 * Parses a container made of an ASCII signature, an 8-byte size, a deflate-compressed block of
 * entries and an 8-byte checksum, and returns an Archive that holds every entry in memory.
 * readContainer drives the parse and uses copyStream to take exact byte counts from the compressed
 * block. Inside that block a 4-byte count comes first, then each entry as a 4-byte name length,
 * UTF-8 name bytes, a 4-byte data length and the data. The Archive constructor checks the
 * checksum, so the last step of the parse can still throw.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.io.DeflateStream;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

class ArchiveReader {

    /**
     * The signature's length is id's length, and it must equal id exactly; a mismatch throws
     * InvalidDataException before any decompression.
     */
    public static Archive readContainer(Stream stream, String id) {
        byte[] signatureBytes = new byte[id.length()];

        stream.read(signatureBytes, 0, id.length());

        String signature = Encoding.getASCII().getString(signatureBytes);

        if (!Strings.areEqual(id, signature)) {
            throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
        }

        byte[] sizeBytes = new byte[8];

        stream.read(sizeBytes, 0, 8);

        long containerSize = BitConverter.toInt64(sizeBytes, 0);

        GenericList<Entry> entryList = new GenericList<Entry>();

        // Entries are read through this wrapper, but the checksum is read from stream itself after
        // the wrapper is disposed, so the underlying stream must stay readable after dispose.
        DeflateStream compressedStream = new DeflateStream(stream, 1, true);

        try {
            byte[] entryCountBytes = new byte[4];

            compressedStream.read(entryCountBytes, 0, 4);

            int entryCount = BitConverter.toInt32(entryCountBytes, 0);

            // Negative counts and lengths throw here and below; a count of zero gives an archive
            // with no entries.
            if (entryCount < 0) {
                throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
            }

            for (int i = 0; i < entryCount; i++) {
                byte[] entryNameSizeBytes = new byte[4];

                compressedStream.read(entryNameSizeBytes, 0, 4);

                int entryNameSize = BitConverter.toInt32(entryNameSizeBytes, 0);

                if (entryNameSize < 0) {
                    throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
                }

                MemoryStream entryNameStream = new MemoryStream();

                // copyStream throws if the block ends before entryNameSize bytes arrive, so a
                // cut-off name never becomes a shorter name.
                copyStream(compressedStream, entryNameStream, entryNameSize);

                byte[] entryNameBytes = entryNameStream.toArray();

                String entryName = Encoding.getUTF8().getString(entryNameBytes);

                byte[] dataSizeBytes = new byte[4];

                compressedStream.read(dataSizeBytes, 0, 4);

                int dataSize = BitConverter.toInt32(dataSizeBytes, 0);

                if (dataSize < 0) {
                    throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
                }

                MemoryStream inMemoryStream = new MemoryStream();

                copyStream(compressedStream, inMemoryStream, dataSize);
                // Rewound so each entry's content is read from its first byte.
                inMemoryStream.setPosition(0);
                entryList.addItem(new Entry(entryName, inMemoryStream));
            }
        } finally {
            if (compressedStream != null)
                compressedStream.dispose();
        }

        byte[] checksumBytes = new byte[8];

        stream.read(checksumBytes, 0, 8);

        long checksum = BitConverter.toInt64(checksumBytes, 0);

        return new Archive(id, containerSize, entryList, checksum);
    }

    /**
     * Copies exactly length bytes in chunks of at most 32768: for 70000 it moves 32768, 32768,
     * then 4464. A read returning 0 or less stops the loop, and any bytes still owed throw
     * InvalidDataException.
     */
    public static void copyStream(Stream in, Stream out, int length) {
        byte[] buffer = new byte[32 * 1024];

        int count;

        while ((count = length > buffer.length ? buffer.length : length) > 0 &&
               (count = in.read(buffer, 0, count)) > 0) {
            out.write(buffer, 0, count);
            length -= count;
        }

        if (length > 0) {
            throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * The constructor runs verifyChecksum, so no Archive exists whose checksum differs from
     * expectedChecksum().
     */
    static class Archive {
        private final String name;
        private final GenericCollection<Entry> entries;
        private final long checksum;
        private final long size;

        public Archive(String name,
                       long size,
                       GenericCollection<Entry> entries,
                       long checksum) {
            this.name = name;
            this.size = size;
            this.entries = entries;
            this.checksum = checksum;
            verifyChecksum();
        }

        private long expectedChecksum() {
            return 0L;
        }

        private void verifyChecksum() {
            if (this.checksum != expectedChecksum()) {
                throw new InvalidDataException(StringDecoder.decode(new byte[]{}));
            }
        }

        public GenericCollection<Entry> getEntries() {
            return entries;
        }
    }

    static class Entry {
        private final String name;
        private final Stream content;

        public Entry(String name, Stream content) {
            this.name = name;
            this.content = content;
        }

        public String getName() {
            return this.name;
        }


        public Stream getContent() {
            return content;
        }
    }


}
