/*
 * Classifies a stream into an integer format code by running probes in a fixed order: two
 * compound-file checks on the root entry's GUID, a check for lines starting with a five-byte
 * marker, a four-byte signature, a fourteen-byte binary header, and finally a MIME header parse.
 * detectFormat seeks back to offset 0 before each probe because probes consume bytes and several
 * do not restore the position. The first probe that matches decides the code. isMsg and
 * detectFromStream are thin wrappers over detectFormat, while isEmlLikeFile is a separate
 * compound-file test that restores the caller's position.
 */
package com.aspose.email;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileFormatDetector {
    static FileFormat detectFormat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        // A null stream is an argument error, but an empty stream is not: it gets code 0 without
        // any probe reading from it.
        if (inputStream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }

        if (inputStream.getLength() == 0) {
            return new FileFormat(0);
        }

        // Without this rewind a later probe would start reading wherever the previous one stopped.
        inputStream.seek(0, 0);
        if (isOleWordDocument(inputStream)) {
            return new FileFormat(1);
        }
        inputStream.seek(0, 0);
        if (isOleExcelDocument(inputStream)) {
            return new FileFormat(10);
        }

        inputStream.seek(0, 0);
        // This check runs before the signature and text probes. A stream whose first message alone
        // yields code 2 is therefore reported as 9, not 2.
        if (isMboxFormat(inputStream)) {
            return new FileFormat(9);
        }

        inputStream.seek(0, 0);
        if (isHeaderMatch(inputStream)) {
            return new FileFormat(8);
        }

        inputStream.seek(0, 0);
        int binaryFormat = detectByHeaderSignature(inputStream);
        if (binaryFormat != 0) {
            return new FileFormat(binaryFormat);
        }

        inputStream.seek(0, 0);
        // Last resort: whatever detectTextFormat yields is returned, including 0 when no header
        // test succeeds.
        int textFormat = detectTextFormat(inputStream);
        return new FileFormat(textFormat);
    }

    /** Whether the stream holds an Outlook message file (the formats 1 and 10 that are read as one). */
    static boolean isMsg(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        int format = detectFormat(stream).getFileFormatType();
        return format == 1 || format == 10;
    }

    /**
     * Adapts a plain InputStream to the library's Stream type so that the seeking probes can run
     * on it.
     */
    public static FileFormat detectFromStream(InputStream stream) {
        return detectFormat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream(stream));
    }

    private static int detectByHeaderSignature(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        // Streams shorter than 256 bytes never match here, even though only 14 bytes are read.
        if (inputStream.getLength() < 256) {
            return 0;
        }

        // Only a 32-bit value at offset 0 and 16-bit values at offsets 8, 10 and 12 are examined;
        // bytes 4 to 7 are ignored.
        byte[] headerBuf = new byte[14];
        inputStream.read(headerBuf, 0, headerBuf.length);

        long headerVal = com.belvovio.watermark.internal.system.BitConverter.toUInt32(headerBuf, 0);
        int partCnt = com.belvovio.watermark.internal.system.BitConverter.toUInt16(headerBuf, 8);
        int partSize = com.belvovio.watermark.internal.system.BitConverter.toUInt16(headerBuf, 10);
        int containerMajorVersion = com.belvovio.watermark.internal.system.BitConverter.toUInt16(headerBuf, 12);

        // Both accepted layouts need the same 32-bit value at offset 0 and differ at offsets 8, 10
        // and 12. For example, 0x4D53 at offset 8, 0x000F at offset 10 and 0x0013 at offset 12
        // gives 7. Offset 8 = 0x4F53 with 0x0024 and 0x000C gives 6, and any other combination
        // falls through to 0.
        if (com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(headerVal), 10) == 0x4E444221L) {
            if (com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partCnt), 8) == 0x4D53
                    && (com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partSize), 8) == 0x000E
                    || com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partSize), 8) == 0x000F
                    || com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partSize), 8) == 0x0017)
                    && com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(containerMajorVersion), 8) == 0x0013) {
                return 7;
            } else if (com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partCnt), 8) == 0x4F53
                    && (com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partSize), 8) == 0x000E
                    || com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partSize), 8) == 0x0017
                    || com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(partSize), 8) == 0x0024)
                    && (com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(containerMajorVersion), 8) == 0x000B
                    || com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(containerMajorVersion), 8) == 0x000C)) {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Codes 5 and 4 come from string tests on the first line or on a parsed header, codes 3 and 2
     * from the presence of another header, and 0 otherwise.
     */
    private static int detectTextFormat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        int readByte = -1;
        final int nl = 10;
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        // Stops at end of stream or at the first byte 10. The newline is consumed but not kept,
        // which leaves the stream at the start of the second line.
        while ((readByte = inputStream.readByte()) != -1 && readByte != nl) {
            header.write(com.belvovio.watermark.internal.util.TypeUtils.castToByte(Integer.valueOf(readByte), 9));
        }

        com.belvovio.watermark.internal.encoding.Encoding enc = EncodingDetector.detect(header.toByteArray());
        // The first line is tested directly only when it is detected as UTF-16 in either byte
        // order; other encodings go straight to the number parse.
        if (enc.equals(com.belvovio.watermark.internal.encoding.Encoding.getUnicode())
                || enc.equals(com.belvovio.watermark.internal.encoding.Encoding.getBigEndianUnicode())) {
            int bom_len = enc.getPreamble().length;
            String h = com.belvovio.watermark.internal.system.Strings.substring(enc.getString(header.toByteArray()), bom_len - 1);
            if (com.belvovio.watermark.internal.c.a.e.i.b.j.a(h, EncodedStrings.decode(new byte[]{}), CodePageEncodings.getComparisonType())) {
                return 5;
            } else if (com.belvovio.watermark.internal.c.a.e.i.b.j.a(h, EncodedStrings.decode(new byte[]{}), CodePageEncodings.getComparisonType())
                    || com.belvovio.watermark.internal.c.a.e.i.b.j.a(h, EncodedStrings.decode(new byte[]{}), CodePageEncodings.getComparisonType())) {
                return 4;
            }
        }

        int count = 0;
        // tryParse reports the parsed number through this one-element array, used as an out
        // parameter.
        final int[] countRef = {count};
        boolean noSpecials = com.belvovio.watermark.internal.util.IntHelper.tryParse(
                com.belvovio.watermark.internal.encoding.Encoding.getASCII().getString(header.toByteArray()), countRef);
        count = countRef[0];
        long k = 0;
        if (noSpecials) {
            // When the first line is a number, k is the stream length divided by it, or 1 when it
            // is 0. For example, a 1000-byte stream whose first line is 1000 gives k = 1, and 250
            // gives k = 4. Only k == 1 produces code 3 below.
            k = (count == 0) ? 1 : (inputStream.getLength() / com.belvovio.watermark.internal.util.TypeUtils.toLong(Integer.valueOf(count), 9));
        } else {
            // Otherwise the first line is ordinary content, so parsing restarts at offset 0 to
            // include it.
            inputStream.seek(0, 0);
        }

        // MimeParser reads from the current position, which is either just after the numeric first
        // line or the very start.
        MimeParser p = new MimeParser(inputStream);
        MimeMultipart mp = p.parse();

        // With no parsed headers the result is 0. Otherwise the first named header gets string
        // tests that give 5 and 4, as the UTF-16 line did.
        if (mp.getHeaders().size() > 0) {
            String hl = mp.getHeaders().get_Item(EncodedStrings.decode(new byte[]{}));
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(hl)) {
                if (com.belvovio.watermark.internal.c.a.e.i.b.j.a(hl, EncodedStrings.decode(new byte[]{}), CodePageEncodings.getComparisonType())) {
                    return 5;
                } else if (com.belvovio.watermark.internal.c.a.e.i.b.j.a(hl, EncodedStrings.decode(new byte[]{}), CodePageEncodings.getComparisonType())
                        || com.belvovio.watermark.internal.c.a.e.i.b.j.a(hl, EncodedStrings.decode(new byte[]{}), CodePageEncodings.getComparisonType())) {
                    return 4;
                }
            }

            // If those tests fail but a second named header is non-empty, the result is 3 when k
            // is exactly 1 and 2 otherwise. That includes k = 0, when the first line was not a
            // number.
            if (!com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(mp.getHeaders().get_Item(EncodedStrings.decode(new byte[]{})))) {
                if (k == 1) {
                    return 3;
                } else {
                    return 2;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the bytes up to and including the next byte 10, or up to end of stream. It returns
     * null only when nothing was left, which callers use as the end signal.
     */
    private static byte[] readLine(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = 0;
        do {
            if ((c = inputStream.readByte()) == -1) {
                break;
            }
            line.write(com.belvovio.watermark.internal.util.TypeUtils.castToByte(Integer.valueOf(c), 9));
        }
        while (c != 10);
        if (line.size() > 0) {
            return line.toByteArray();
        }

        return null;
    }

    /**
     * True when the first five bytes equal five fixed values; shorter lines never match. It is
     * used both on the stream's first five bytes and on later lines as a message boundary.
     */
    private static boolean isMboxHeader(byte[] line) {
        if (line.length < 5) {
            return false;
        }
        return com.belvovio.watermark.internal.util.TypeUtils.toInt(Byte.valueOf(line[0]), 6) == 70
                && com.belvovio.watermark.internal.util.TypeUtils.toInt(Byte.valueOf(line[1]), 6) == 114
                && com.belvovio.watermark.internal.util.TypeUtils.toInt(Byte.valueOf(line[2]), 6) == 111
                && com.belvovio.watermark.internal.util.TypeUtils.toInt(Byte.valueOf(line[3]), 6) == 109
                && com.belvovio.watermark.internal.util.TypeUtils.toInt(Byte.valueOf(line[4]), 6) == 32;
    }

    private static boolean isMboxFormat(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        // Only five bytes are read, so the marker must sit at offset 0.
        byte[] line = new byte[5];
        inputStream.read(line, 0, line.length);

        if (!isMboxHeader(line)) {
            return false;
        }

        boolean result = false;
        // Discards the rest of the marker line so that collection starts at the first message's
        // content.
        readLine(inputStream); // skip header

        ByteArrayOutputStream message = new ByteArrayOutputStream();
        // Collects lines up to the next marker line or end of stream; only the first message is
        // examined.
        while ((line = readLine(inputStream)) != null) {
            if (isMboxHeader(line)) {
                break;
            }

            try {
                message.write(line);
            } catch (IOException ex) {
                throw new IllegalAccessError(ex.getMessage());
            }
        }

        // The stream counts as this format only when the collected message, parsed in memory,
        // yields code 2. An empty first message gives false.
        if (message.size() > 0) {
            com.belvovio.watermark.internal.io.MemoryStream reader = new com.belvovio.watermark.internal.io.MemoryStream(message.toByteArray());
            try {
                int format = detectTextFormat(reader);
                if (format == 2) {
                    result = true;
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }

        return result;
    }

    /**
     * Compares the first four bytes, read as an unsigned 32-bit value, with a fixed constant, and
     * rewinds to 0 whatever the outcome.
     */
    private static boolean isHeaderMatch(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        final long h = 0x223E9F78L;
        byte[] headerBuf = new byte[4];
        inputStream.read(headerBuf, 0, headerBuf.length);
        inputStream.seek(0, 0);
        if (com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(com.belvovio.watermark.internal.system.BitConverter.toUInt32(headerBuf, 0)), 10)
                != com.belvovio.watermark.internal.util.TypeUtils.toUInt32(Long.valueOf(h), 10)) {
            return false;
        }
        return true;
    }

    private static boolean isOleWordDocument(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        // The cheap header check comes first; the compound file is parsed only when the check
        // passes.
        if (!isOleCompoundFile(inputStream)) {
            return false;
        }

        MapiReaderSource source = new MapiReaderSource(inputStream);
        return com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(source.getRoot().getRootEntry(),
                new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(EncodedStrings.decode(new byte[]{})));
    }

    private static boolean isOleExcelDocument(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        if (!isOleCompoundFile(inputStream)) {
            return false;
        }

        MapiReaderSource source = new MapiReaderSource(inputStream);
        // Same test as isOleWordDocument with a different GUID, so a compound file matching
        // neither falls through to the later probes.
        return com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.isEqual(source.getRoot().getRootEntry(),
                new com.belvovio.watermark.internal.c.a.s.internal.guid.Guid(EncodedStrings.decode(new byte[]{})));
    }


    static boolean isEmlLikeFile(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        if (!isOleCompoundFile(inputStream)) {
            return false;
        }

        // Unlike the probes above, this keeps the caller's position. It is saved here, the file is
        // read from 0, and the finally block seeks back even when parsing fails.
        long oldPos = inputStream.getPosition();
        try {
            inputStream.seek(0, 0);
            MapiReaderSource source = new MapiReaderSource(inputStream);
            return hasMarkerEntry(source);
        } catch (RuntimeException ex) {
            // The position is restored in finally before this exception leaves the method.
            throw new ApplicationReadException(EncodedStrings.decode(new byte[]{}), ex);
        } finally {
            inputStream.seek(oldPos, 0);
        }
    }

    /**
     * Pre-check shared by every compound-file test. It needs at least 0x600 (1536) bytes, the
     * 8-byte signature at offset 0 and a 16-bit major version of 3 or 4 at offset 26.
     */
    private static boolean isOleCompoundFile(com.belvovio.watermark.internal.c.a.s.internal.io.Stream inputStream) {
        final long OLE_SIGN = 0xe11ab1a1e011cfd0L;
        final int OLE_HEADER_LENGTH = 0x600;

        // If there is not enough space for sure to be a file, skip it.
        if (inputStream.getLength() < OLE_HEADER_LENGTH) {
            return false;
        }

        // Reads 28 bytes from offset 0, then restores the previous position, so calling this does
        // not move the stream.
        long oldPos = inputStream.getPosition();
        byte[] headerBuf = new byte[28];
        inputStream.seek(0, 0);
        inputStream.read(headerBuf, 0, headerBuf.length);
        inputStream.seek(oldPos, 0);

        long headerVal = com.belvovio.watermark.internal.system.BitConverter.toUInt64(headerBuf, 0);
        if (headerVal != OLE_SIGN) {
            return false;
        }

        int majorVersion = com.belvovio.watermark.internal.system.BitConverter.toUInt16(headerBuf, 26);
        if (com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(majorVersion), 8) != 0x0004
                && com.belvovio.watermark.internal.util.TypeUtils.toUInt16(Integer.valueOf(majorVersion), 8) != 0x0003) {
            return false;
        }

        return true;
    }

    private static boolean hasMarkerEntry(MapiReaderSource source) {
        // Walks the entries that aVW yields on the root and returns true on the first one equal to
        // a fixed name; entries that are not strings cannot match.
        for (Object entry : source.getRoot().aVW()) {
            Object entryName = com.belvovio.watermark.internal.util.TypeUtils.as(entry, String.class);
            if (EncodedStrings.decode(new byte[]{}).equals(entryName)) {
                return true;
            }
        }
        return false;
    }
}
