/*
 * Recognises JPEG, GIF, PNG, BMP, PCX, IFF, RAS, PBM/PGM/PPM, PSD and SWF headers on an
 * ImageInputStream and records width, height, bits per pixel, resolution, a flag byte and comments
 * in instance fields. setStream must be called first. parseHeader then resets the fields, reads
 * two signature bytes and hands the stream to one format reader, which pulls further bytes through
 * small stream wrappers and decodes them with the endian and bit helpers. A reader may set
 * formatType and then still return false when a later check fails. getSize runs that parse on a
 * fresh parser and puts the caller's stream position back; the other static methods (an EMF/WMF
 * probe, cached resource tables, a 16-bit-to-8-bit component lookup and BufferedImage copy, crop,
 * flip and convert routines) share no state with the parser.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imageformat;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ParserSwitches;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.runtime.data.resources.ResourceLoader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferDouble;
import java.awt.image.DataBufferFloat;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.imageio.stream.ImageInputStream;

/**
 * Instance fields hold the results of the most recent parseHeader call, and the bit reader's
 * bitBuffer and bitCount persist between calls.
 */
public class ImageHeaderParser {
    public static final String[] unusedStrings = new String[]{
            "", "", "", "", "", "", "", "",
            "", "", "", ""
    };
    /**
     * Mime type strings, indexed by format type.
     */
    public static final String[] mimeTypes = new String[]{
            "image/jpeg",               //  0 JPEG
            "image/gif",                //  1 GIF
            "image/png",                //  2 PNG
            "image/bmp",                //  3 BMP
            "image/pcx",                //  4 PCX
            "image/iff",                //  5 IFF
            "image/ras",                //  6 RAS
            "image/x-portable-bitmap",  //  7 PBM
            "image/x-portable-graymap", //  8 PGM
            "image/x-portable-pixmap",  //  9 PPM
            "image/psd",                // 10 PSD
            "application/x-shockwave-flash"   // 11 SWF
    };

    //// The width of the image, in pixels.
    private int width;

    //// The height of the image, in pixels.
    private int height;

    //// The number of bits per pixel, or -1 if unknown.
    private int bitsPerPixel;

    /**
     * PNG colour type byte, written only by readPng; parseHeader does not reset it, so it keeps -1
     * or the value from an earlier PNG parse.
     */
    private int colorType = -1;

    // Interlace or progressive flag read from the header.
    private boolean hasAlpha;

    // The format of the image data, an index into mimeTypes.
    private int formatType;

    //// The stream from which we're reading.
    private ImageInputStream input;

    // The position in the stream at which the header starts.
    private long streamStart = 0;

    // true if comments should be read, if present.
    private boolean readComments = true;

    // A list of comments stored as strings, or null if none are present.
    private List comments;

    // true if the GIF extension blocks and frames should be parsed.
    private boolean parseExtensions = false;

    // The number of frames, when reading metadata.
    private int frameCount;

    /**
     * Dots per inch as decoded by a reader, or -1 from parseHeader when the format gives none, as
     * with GIF, PNG, PNM, IFF, PSD and RAS headers.
     */
    private int horizontalDpi;
    private int verticalDpi;

    /**
     * Adds the given comment to the list of comments.
     */
    private void addComment(String comment) {
        // The list is created lazily so that comments stays null when a header carries none.
        if (comments == null)
            comments = new ArrayList();
        comments.add(comment);
    }

    /**
     * Read the image header, reporting whether we know how to parse the image
     * format header.
     *
     * @return If the image was properly parsed (formatType != -1)
     */
    public boolean parseHeader() {
        // Results are reset here so one instance can parse several streams in turn; colorType,
        // hasAlpha and the bit reader state are not reset.
        formatType = -1;    // Signal that this wasn't parsed, and is undefined
        width = height = bitsPerPixel = -1;  // Invalid values
        frameCount = 1;     // Only takes one frame to show an image
        horizontalDpi = verticalDpi = -1;    // Undefined when they're <= 0
        comments = null;
        try {
            // Read the first two bytes to determine which type of image file
            // that we have and hand off parsing to a format handler.
            int test1 = readByte() & 0xFF;
            // Both bytes are masked to 0..255 so they can be compared with unsigned values such as
            // 0x89 and 0xFF; every reader continues from the third byte, so a field at file offset
            // n sits at index n - 2 in that reader's buffer.
            int test2 = readByte() & 0xFF;
            // Branches are tested in order and the first matching pair wins; 'F' starts both the
            // IFF ('FO') and SWF ('FW') checks, so the second byte alone separates them.
            if (test1 == 'G' && test2 == 'I') {
                // "GI" = Graphics Interchange Format
                return readGif();
            } else if (test1 == 0x89 && test2 == 'P') {
                return readPng();
            } else if (test1 == 0xFF && test2 == 0xD8) {
                // 0xFF 0xD8 is the JPEG start-of-image marker; readJpeg then walks the marker
                // segments that follow it.
                return readJpeg();
            } else if (test1 == 'B' && test2 == 'M') {
                // "BM" = BitMaP
                return readBmp();
            } else if (test1 == '\n' && test2 < 6) {
                // PCX. Next byte is the version.
                return readPcx();
            } else if (test1 == 'F' && test2 == 'O') {
                // IFF, starting with "FORM".
                return readIff();
            } else if (test1 == 'Y' && test2 == 0xA6) {
                // RAS.
                return readRas();
            } else if (test1 == 'P' && test2 >= '1' && test2 <= '6') {
                // PNM, versions P1 to P6.
                return readPnm(test2 - '0');
            } else if (test1 == '8' && test2 == 'B') {
                // PSD.
                return readPsd();
            } else if (test1 == 'F' && test2 == 'W') {
                // SWF.
                return readSwf();
            }
        } catch (IOException io) {
            // readFully and readByte report a short stream with EOFException, which is an
            // IOException, so a truncated header of any format ends here as false.
            return false;
        }
        // No known signature matched, so formatType stays -1.
        return false;
    }

    /**
     * Read a BMP header.
     */
    private boolean readBmp() throws IOException {
        // buf covers file bytes 2 to 45, so indexes 16, 20, 26, 36 and 40 are file offsets 18, 22,
        // 28, 38 and 42: width, height, bit count and the two resolution fields.
        byte[] buf = new byte[44];
        if (readExact(buf) != buf.length) {
            return false;
        }
        width = readInt32LE(buf, 16);
        height = readInt32LE(buf, 20);
        // readInt32LE can return negative values, and any width or height below 1 is rejected.
        if (width < 1 || height < 1) {
            return false;
        }
        bitsPerPixel = readUInt16LE(buf, 26);
        if (bitsPerPixel != 1 && bitsPerPixel != 4 && bitsPerPixel != 8
                && bitsPerPixel != 16 && bitsPerPixel != 24 && bitsPerPixel != 32) {
            return false;
        }

        // The resolution is stored in pixels per meter.
        int v = (int) (0.0254 * readInt32LE(buf, 36));
        // Pixels per metre times 0.0254 gives DPI, truncated: 2835 becomes 72. A zero or negative
        // result leaves the DPI at -1.
        if (v > 0) setHorizontalDpi(v);
        v = (int) (0.0254 * readInt32LE(buf, 40));
        if (v > 0) setVerticalDpi(v);
        // formatType is only set once every check above has passed.
        formatType = 3; // BMP
        return true;
    }

    /**
     * Read metadata from a GIF file.
     */
    private boolean readGif() throws IOException {
        byte[] otherSignature = new byte[0];
        byte[] buf1 = new byte[0];
        // buf covers file bytes 2 to 12: the rest of the signature, the little-endian logical
        // screen width and height at 4 and 6, and the packed flags byte at index 8.
        byte[] buf = new byte[11];
        if (readExact(buf) != 11) {
            return false;
        }
        if (!matchBytes(buf, 0, buf1, 0, 4) && !matchBytes(buf, 0, otherSignature, 0, 4)) {
            return false;
        }

        // formatType is set before the block walk, so it stays 1 even if the walk below returns
        // false.
        formatType = 1; // GIF

        width = readUInt16LE(buf, 4);
        height = readUInt16LE(buf, 6);
        int packedFields = buf[8] & 0xFF;
        // Bits 4 to 6 of the packed byte plus one give the colour resolution: 0xF7 yields 7 + 1 =
        // 8.
        bitsPerPixel = ((packedFields >> 4) & 7) + 1;
        // hasAlpha takes bit 1 (mask 0x02) of the same packed byte.
        hasAlpha = (packedFields & 2) != 0;

        // parseExtensions defaults to false; in that case only the screen descriptor is used,
        // frameCount stays 1 and no blocks are walked.
        if (!parseExtensions)
            return true;

        boolean hasColorTable = (packedFields & 0x80) != 0;
        // A size field of n means 2^(n+1) entries of three RGB bytes: low bits of 2 give 8 entries
        // and 24 skipped bytes.
        int colorTableSize = 1 << ((packedFields & 7) + 1);

        if (hasColorTable)
            skipBytes(colorTableSize * 3);

        // frameCount restarts at 0 and counts each image descriptor (0x2C) met before the 0x3B
        // trailer.
        frameCount = 0;
        int marker = 0;
        // The walk stops after the 0x3B trailer (';'); any byte other than 0x21, 0x2C or 0x3B
        // makes the method return false.
        while (marker != ';') {
            marker = readByte();
            switch (marker) {
                case 0x21: // extension
                    int subtype = readByte();
                    // 0x01 Plain Text Label
                    // 0xF9 Graphic Control
                    // 0xFE Comment
                    // 0xFF Application Extension

                    if (readComments && subtype == 0xFE) {
                        // BLOCK(S): zero or more data sub-blocks, each < 256
                        // length then that many data bytes
                        StringBuilder commentBuffer = new StringBuilder();
                        int blockSize = 0;
                        do {
                            blockSize = readByte();
                            if (blockSize == -1) {
                                return false;
                            }

                            if (blockSize > 0) {
                                for (int i = 0; i < blockSize; i++) {
                                    int b = readByte();
                                    if (b == -1)
                                        return false;
                                    commentBuffer.append((char) b);
                                }
                            }
                        } while (blockSize > 0);
                    } else {
                        // unknown, skip
                        int blockSize;
                        // Sub-blocks of every other extension are skipped one length byte at a
                        // time until the zero-length terminator.
                        do {
                            blockSize = readByte();
                            if (blockSize > 0)
                                skipBytes(blockSize);
                            else if (blockSize == -1)
                                return false;
                        } while (blockSize > 0);
                    }
                    break;
                case 0x2C: // image
                    // The nine-byte image descriptor (position, size, packed flags) reuses buf, so
                    // its packed byte is again at index 8.
                    if (readExactRange(buf, 0, 9) != 9) {
                        return false;
                    }
                    packedFields = buf[8] & 0xFF;
                    hasColorTable = (packedFields & 0x80) != 0;
                    // A frame's local table size can raise bitsPerPixel above the screen value but
                    // never lowers it.
                    int numColorBits = (packedFields & 7) + 1;
                    if (numColorBits > bitsPerPixel)
                        bitsPerPixel = numColorBits;

                    if (hasColorTable)
                        skipBytes((1 << numColorBits) * 3);

                    // After the LZW minimum code size byte, image data is a chain of
                    // length-prefixed sub-blocks ended by a zero byte, all skipped.
                    skipBytes(1); // LZW min code size.
                    int blockSize;
                    do {
                        blockSize = readByte();
                        if (blockSize > 0)
                            skipBytes(blockSize);
                        else if (blockSize == -1)
                            return false;
                    } while (blockSize > 0);

                    frameCount++;
                    break;

                case 0x3B: // terminator
                    break;

                default:
                    return false;
            }
        }

        return true;
    }

    /**
     * Read an IFF header.
     */
    private boolean readIff() throws IOException {
        // buf covers file bytes 2 to 11: the end of the FORM tag, the 32-bit form size at 2 and
        // the form type at index 6.
        byte[] buf = new byte[10];
        if (readExactRange(buf, 0, 10) != 10) {
            return false;
        }
        if (!matchBytes(buf, 0, new byte[]{}, 0, 2)) {
            return false;
        }

        int format = readInt32BE(buf, 6);
        if (format != 0x494C424D && format != 0x50424D20) {
            // either 'ILBM' or 'PBM '
            return false;
        }

        // Each chunk header is a big-endian type and size; readExactRange returns 8 or throws, so
        // this loop ends only at a BMHD chunk or when the stream runs out.
        while (readExactRange(buf, 0, 8) == 8) {
            int chunkType = readInt32BE(buf, 0);
            int chunkSize = readInt32BE(buf, 4);
            // Chunk data is padded to an even length, so a size of 13 makes the skip below 14
            // bytes.
            if ((chunkSize & 1) == 1)
                chunkSize++;

            if (chunkType == 0x424D4844) {
                // BMHD
                if (readExactRange(buf, 0, 9) != 9) {
                    return false;
                }

                // The BMHD bytes hold width and height as big-endian 16-bit values, and the byte
                // at index 8 becomes bitsPerPixel, which must be 1 to 32.
                formatType = 5; // IFF
                width = readUInt16BE(buf, 0);
                height = readUInt16BE(buf, 2);
                bitsPerPixel = buf[8] & 0xFF;
                return width > 0 && height > 0 && bitsPerPixel > 0
                        && bitsPerPixel < 33;
            }

            // Any chunk other than BMHD is skipped whole, padding included.
            skipBytes(chunkSize);
        }
        return false;
    }

    /**
     * Read a JPEG header.
     */
    private boolean readJpeg() throws IOException {
        byte[] buf = new byte[12];
        // Each segment starts with a 16-bit marker and a 16-bit length that counts its own two
        // bytes but not the marker, so the payload is size - 2 bytes.
        while (readExactRange(buf, 0, 4) == 4) {
            int marker = readUInt16BE(buf, 0);
            int size = readUInt16BE(buf, 2);
            if ((marker & 0xFF00) != 0xFF00) {
                // not a marker
                return false;
            }

            // The APP0 payload read here needs 12 bytes: a 5-byte identifier, a 2-byte version,
            // the units byte at index 7 and the two densities at 8 and 10, so a size below 14
            // cannot hold them.
            if (marker == 0xFFE0) {
                // APP0
                if (size < 14) {
                    return false;
                }
                if (readExactRange(buf, 0, 12) != 12) {
                    return false;
                }
                if (matchBytes(new byte[]{}, 0, buf, 0, 5)) {
                    if (buf[7] == 1) {
                        // DPI
                        setHorizontalDpi(readUInt16BE(buf, 8));
                        setVerticalDpi(readUInt16BE(buf, 10));
                    } else if (buf[7] == 2) {
                        // DPCM
                        int hdpi = readUInt16BE(buf, 8);
                        int vdpi = readUInt16BE(buf, 10);
                        // Dots per centimetre times 2.54, truncated: 28 becomes 71.
                        setHorizontalDpi((int) (hdpi * 2.54f));
                        setVerticalDpi((int) (vdpi * 2.54f));
                    }
                }
                // 14 bytes of the segment have been consumed (2 of length plus 12 read), so only
                // the remainder is skipped.
                skipBytes(size - 14);
            } else if (readComments && size > 2 && marker == 0xFFFE) {
                // COM (comment)
                size -= 2;
                byte[] commentData = new byte[size];
                if (readExactRange(commentData, 0, size) != size) {
                    return false;
                }
                // ISO-8859-1 maps each byte to exactly one char; the text is trimmed before being
                // stored, and size was reduced above to count only the payload.
                String comment = new String(commentData, "iso-8859-1");
                addComment(comment.trim());
            } else if (marker < 0xFFC0 || marker > 0xFFCF || marker == 0xFFC4
                    || marker == 0xFFC8) {
                // filter out the problem markers which aren't truly SOF's
                // - C4 is a Huffman table
                // - C8 is "reserved"
                skipBytes(size - 2);
            } else {
                // SOF0 - SOF3, SOF5 - SOF7, SOF9 - SOF11, SOF13 - SOF15 (Start of Frame)
                if (readExactRange(buf, 0, 6) != 6) {
                    return false;
                }
                // The frame header payload holds precision at index 0, height at 1-2, width at 3-4
                // and the component count at 5.
                formatType = 0; // JPEG

                // Bits per pixel is sample precision times components, e.g. 8 x 3 = 24 for three
                // 8-bit components.
                bitsPerPixel = (buf[0] & 0xFF) * (buf[5] & 0xFF);
                // hasAlpha is true only for the progressive frame markers C2, C6, CA and CE.
                hasAlpha = (marker == 0xFFC2 || marker == 0xFFC6 || marker == 0xFFCA || marker == 0xFFCE);
                width = readUInt16BE(buf, 3);
                height = readUInt16BE(buf, 1);
                // Parsing stops at the first frame header; later segments are not read.
                return true;
            }
        }

        return false;
    }

    /**
     * Read metadata from a PCX file.
     */
    private boolean readPcx() throws IOException {
        // buf covers file bytes 2 to 65, so buf[0] is file byte 2, the window bounds start at
        // index 2 and buf[63] is file byte 65.
        byte[] buf = new byte[64];
        if (readExact(buf) != buf.length) {
            return false;
        }
        // Only a value of 1 in that first byte is accepted.
        if (buf[0] != 1) {
            return false;
        }
        int minX = readUInt16LE(buf, 2);
        int minY = readUInt16LE(buf, 4);
        int maxX = readUInt16LE(buf, 6);
        int maxY = readUInt16LE(buf, 8);
        if (minX < 0 || maxX < minX || minY < 0 || maxY < minY) {
            return false;
        }
        // Window bounds are inclusive, so minX 0 and maxX 639 give a width of 640.
        width = maxX - minX + 1;
        height = maxY - minY + 1;
        int numPlanes = buf[1];
        int colorDepth = buf[63];
        // bitsPerPixel is buf[1] when buf[63] is 1 and buf[1] is 1, 2, 4 or 8, or 24 when buf[63]
        // is 3 and buf[1] is 8; every other combination is rejected.
        if (colorDepth == 1 && (numPlanes == 1 || numPlanes == 2 || numPlanes == 4 || numPlanes == 8)) {
            bitsPerPixel = numPlanes;
        } else if (colorDepth == 3 && numPlanes == 8) {
            bitsPerPixel = 24;
        } else {
            return false;
        }
        setHorizontalDpi(readUInt16LE(buf, 10));
        setVerticalDpi(readUInt16LE(buf, 10));
        formatType = 4; // PCX
        return true;
    }

    /**
     * Read a PNG header.
     */
    private boolean readPng() throws IOException {
        byte[] buf1 = new byte[0];
        // buf covers file bytes 2 to 28: the signature tail at 0-5, the IHDR length and type, then
        // width at 14, height at 18, bit depth at 22, colour type at 23 and interlace method at
        // 26.
        byte[] buf = new byte[27];
        if (readExact(buf) != 27) {
            return false;
        }
        if (!matchBytes(buf, 0, buf1, 0, 6)) {
            return false;
        }
        formatType = 2; // PNG
        width = readInt32BE(buf, 14);
        height = readInt32BE(buf, 18);
        bitsPerPixel = buf[22] & 0xFF;
        colorType = buf[23] & 0xFF;
        // Colour types 2 and 6 multiply the depth by three, so 8-bit samples give 24; the other
        // types keep the per-sample depth.
        if (colorType == 2 || colorType == 6) {
            // truecolor
            bitsPerPixel *= 3;
        }
        // hasAlpha takes the interlace method byte, so any non-zero value sets it.
        hasAlpha = (buf[26] & 0xFF) != 0;
        return true;
    }

    /**
     * Read a PNM header.
     *
     * @param version 1-6 as per PNM spec
     */
    private boolean readPnm(int version) throws IOException {
        // version is the digit after 'P'; parseHeader only passes 1 to 6.
        if (version < 1 || version > 6) {
            return false;
        }
        // PBM, PGM or PPM
        formatType = new int[]{7, 8, 9}[(version - 1) % 3];
        // (version - 1) % 3 maps P1 and P4 to 7, P2 and P5 to 8 and P3 and P6 to 9; state 0 waits
        // for the size line and state 1 for the maximum-value line.
        int state = 0;

        while (true) {
            String line = readLine();
            if (line != null)
                line = line.trim();
            // Blank lines loop again with the state unchanged; the end of the stream surfaces as
            // EOFException from readByte, which parseHeader turns into false.
            if (line == null || line.length() < 1) {
                // blank line, read the next one
            } else if (line.charAt(0) == '#') {
                // comment
                if (readComments && line.length() > 1)
                    addComment(line.substring(1));
                continue; // goes on to next line
            } else if (state == 0) {
                // image size
                // <w><ws><h>
                int index1 = line.indexOf(' ');
                if (index1 == -1)
                    return false;
                String word1 = line.substring(0, index1);
                int index2 = line.lastIndexOf(' ');
                if (index2 == -1)
                    return false;
                String word2 = line.substring(index2 + 1);
                try {
                    width = Integer.parseInt(word1);
                    height = Integer.parseInt(word2);
                } catch (NumberFormatException nfe) {
                    return false;
                }
                if (width < 1 || height < 1)
                    return false;
                // A PBM header has no maximum-value line, so it ends here at 1 bit per pixel.
                if (formatType == 7) {
                    // PBM
                    bitsPerPixel = 1;
                    return true; // we're done reading
                }
                state++;
                continue;
            } else if (state == 1) {
                // maximum color value
                try {
                    // The loop takes the smallest bit count whose range exceeds maxValue: 0 or 1
                    // give 1, 255 gives 8, 256 gives 9, and 2^25 or more fails.
                    int maxValue = Integer.parseInt(line);
                    if (maxValue < 0)
                        return false;
                    for (int i = 0; i < 25; i++) {
                        if (maxValue < (1 << (i + 1))) {
                            bitsPerPixel = i + 1;
                            // PPM holds three samples per pixel, so a maximum of 255 yields 24.
                            if (formatType == 9)
                                bitsPerPixel *= 3; // RGB color
                            return true; // all done
                        }
                    }
                    return false;
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }
        }
    }

    /**
     * Read a PSD header.
     */
    private boolean readPsd() throws IOException {
        // buf covers file bytes 2 to 25, with the big-endian channel count at 10, height at 12,
        // width at 16 and depth at 20.
        byte[] buf = new byte[24];
        if (readExact(buf) != buf.length) {
            return false;
        }
        if (!matchBytes(buf, 0, new byte[]{}, 0, 2)) {
            return false;
        }
        formatType = 10; // PSD
        width = readInt32BE(buf, 16);
        height = readInt32BE(buf, 12);
        // Three channels of 8 bits give 24; zero or anything above 64 fails, though formatType
        // stays 10.
        bitsPerPixel = readUInt16BE(buf, 10) * readUInt16BE(buf, 20);
        return width > 0 && height > 0 && bitsPerPixel > 0 && bitsPerPixel <= 64;
    }

    /**
     * Read SUN Raster headers.
     */
    private boolean readRas() throws IOException {
        // buf covers file bytes 2 to 15, with big-endian 32-bit width, height and depth at indexes
        // 2, 6 and 10.
        byte[] buf = new byte[14];
        if (readExact(buf) != buf.length) {
            return false;
        }
        if (!matchBytes(buf, 0, new byte[]{}, 0, 2)) {
            return false;
        }
        formatType = 6; // RAS
        width = readInt32BE(buf, 2);
        height = readInt32BE(buf, 6);
        bitsPerPixel = readInt32BE(buf, 10);
        // Depths from 1 to 24 pass; formatType stays 6 even when this returns false.
        return width > 0 && height > 0 && bitsPerPixel > 0 && bitsPerPixel <= 24;
    }

    /**
     * Read an SWF header.
     */
    private boolean readSwf() throws IOException {
        // The six bytes read are the third signature byte, the version and the 32-bit file length;
        // the frame rectangle follows as packed bits.
        byte[] buf = new byte[6];
        if (readExact(buf) != buf.length) {
            return false;
        }
        formatType = 11; // SWF
        // A 5-bit field gives the bit width shared by the four signed rectangle values read next.
        int nbits = (int) readBits(5);
        int minX = readSignedBits(nbits);
        int maxX = readSignedBits(nbits);
        int minY = readSignedBits(nbits);
        int maxY = readSignedBits(nbits);
        // The frame size is given in twips
        width = maxX / 20;
        height = maxY / 20;
        // The format carries no resolution, so 72 DPI is assigned.
        setHorizontalDpi(72);
        setVerticalDpi(72);
        return width > 0 && height > 0;
    }

    /**
     * Probes for EMF or WMF, which parseHeader does not handle, by reading up to 64 bytes and
     * seeking back; any exception from the read or the seek gives false.
     */
    public static boolean isSupported(Stream stream) {
        byte[] buffer = new byte[64];
        try {
            // A short read leaves the rest of buffer at zero, so the checks below then see zeros
            // there.
            stream.read(buffer, 0, buffer.length);
            stream.seek(0, 0);
        } catch (Exception e) {
            return false;
        }

        // EMF header: record type 1 and the " EMF" signature at offset 40
        if (ByteUtil.readInt32(buffer, 0) == 0x00000001 && ByteUtil.readInt32(buffer, 0x28) == 0x464D4520) {
            return true;
        }

        // WMF headers
        short tag = ByteUtil.readInt16(buffer, 0);
        // A 16-bit value from 1 to 8 at offset 0, or 0xCDD7, is accepted as a WMF header.
        return (tag > 0 && tag <= 8) || tag == (short) 0xCDD7;
    }

    ////////////////////////////////////////////////////////////////////
    //
    //  General utility methods
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Compares the desired bytes within the buffer with the content of the given
     * array starting from the given offset, repeating for the given length.
     */
    private boolean matchBytes(byte[] buf, int bufOffset, byte[] match,
                               int matchOffset, int length) {
        // A length of 0 always matches; otherwise both arrays must hold offset + length bytes, or
        // an ArrayIndexOutOfBoundsException escapes.
        while (length-- > 0)
            if (buf[bufOffset++] != match[matchOffset++])
                return false;
        return true;
    }

    /**
     * Reads a big-endian 32-bit integer from the buffer, at the given offset.
     */
    private int readInt32BE(byte[] buf, int offset) {
        // Bytes 00 00 02 80 give 640; a set top bit yields a negative int.
        return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16)
                | ((buf[offset + 2] & 0xFF) << 8) | (buf[offset + 3] & 0xFF);
    }

    /**
     * Reads a little-endian 32-bit integer from the buffer, at the given offset.
     */
    private int readInt32LE(byte[] buf, int offset) {
        // Bytes 80 02 00 00 give 640, the reverse order of readInt32BE.
        return ((buf[offset + 3] & 0xFF) << 24) | ((buf[offset + 2] & 0xFF) << 16)
                | ((buf[offset + 1] & 0xFF) << 8) | (buf[offset] & 0xFF);
    }

    /**
     * -1 when the last parse found no resolution.
     */
    public int getHorizontalDpi() {
        return this.horizontalDpi;
    }

    public int getVerticalDpi() {
        return this.verticalDpi;
    }

    /**
     * Reads a big-endian 16-bit integer from the buffer, at the given offset.
     */
    private int readUInt16BE(byte[] buf, int offset) {
        // The result is always 0 to 65535; bytes 02 80 give 640.
        return ((buf[offset] & 0xFF) << 8) | (buf[offset + 1] & 0xFF);
    }

    /**
     * Reads a little-endian 16-bit integer from the buffer, at the given offset.
     */
    private int readUInt16LE(byte[] buf, int offset) {
        // Bytes 80 02 give 640.
        return (buf[offset] & 0xFF) | ((buf[offset + 1] & 0xFF) << 8);
    }

    ////////////////////////////////////////////////////////////////////
    //
    //  Wrapper methods for stream/buffer access
    //
    ////////////////////////////////////////////////////////////////////

    /**
     * Reads a single signed byte from the stream.
     */
    private int readByte() throws IOException {
        // ImageInputStream.readByte returns a signed value from -128 to 127 and throws
        // EOFException at the end of the stream instead of returning -1.
        return input.readByte();
    }

    /**
     * Fills the entire byte array from the stream and returns its length.
     */
    private int readExact(byte[] b) throws IOException {
        // readFully throws EOFException when fewer bytes remain, so the returned length always
        // equals b.length.
        input.readFully(b);
        return b.length;
    }

    /**
     * Reads len bytes from the stream into the buffer at the given offset
     * and returns len.
     */
    private int readExactRange(byte[] b, int off, int len) throws IOException {
        // As with readExact, a short stream throws instead of returning a smaller count.
        input.readFully(b, off, len);
        return len;
    }

    /**
     * Reads a single line of text from the stream. The string returned does
     * not include the newline character, which is \n.
     */
    private String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        return readLineInto(sb);
    }

    /**
     * Bytes are cast straight to char with no charset decoding; the newline is consumed but
     * dropped, and a '\r' before it stays in the string.
     */
    private String readLineInto(StringBuilder sb) throws IOException {
        while (true) {
            int b = readByte();
            boolean done = (b == -1 || b == '\n');
            if (!done)
                sb.append((char) b);
            if (done)
                break;
        }
        return sb.toString();
    }

    //// The low-level byte to read bits from.
    private int bitBuffer;
    //// The number of bits left to be read from the bit buffer.
    private int bitCount;

    /**
     * Reads a specific number of bits from the stream. Don't make it more
     * than 32 bits, or make sure you'll cast it right if you do.
     */
    private long readBits(int length) throws IOException {
        // A length of 0 returns 0 without touching the stream or the bit state.
        if (length == 0)
            return 0L;

        int bitsNeeded = length;
        long value = 0L;
        // Bits are taken most significant first; bitBuffer keeps only the unread low bitCount bits
        // of the current byte.
        if (bitCount == 0) {
            bitBuffer = input.readUnsignedByte();
            bitCount = 8;
        }

        // Now we have to chain into bits
        while (bitsNeeded - bitCount > 0) {
            // While more bits are needed than the buffer holds, its bits are shifted up past the
            // still-missing ones and the next byte is loaded.
            value |= (long) (bitBuffer << (bitsNeeded -= bitCount));
            bitBuffer = input.readUnsignedByte();
            bitCount = 8;
        }
        // End with it
        value = value | (bitBuffer >> -(bitsNeeded - bitCount));
        bitCount -= bitsNeeded;
        bitBuffer &= (0xFF >> (8 - bitCount));
        return value;
    }

    private int readSignedBits(int length) throws IOException {
        long val = readBits(length);
        // Sign-extend the value if its top bit is set
        if ((val & (1L << (length - 1))) != 0) {
            val |= (~0L << length);
        }
        return (int) val; // cut it down to size
    }

    /**
     * Sets the given ImageInputStream for subsequent format checks.
     */
    public void setStream(ImageInputStream is) {
        // The parser reads from the stream's current position; an IOException from
        // getStreamPosition is rethrown wrapped in IoException, which setStream does not declare.
        this.input = is;
        try {
            this.streamStart = input.getStreamPosition();
        } catch (IOException e) {
            throw new IoException("I/O error occurred", e);
        }
    }

    private void setVerticalDpi(int v) {
        verticalDpi = v;
    }

    private void setHorizontalDpi(int hdpi) {
        this.horizontalDpi = hdpi;
    }

    /**
     * Skips the desired number of bytes from the input stream, blocking until
     * they are skipped.
     */
    private void skipBytes(int skipLength) throws IOException {
        // ImageInputStream.skipBytes may skip fewer bytes or none; when it skips none, one byte is
        // read to tell the end of the stream (EOFException) from a stall. Zero or negative lengths
        // skip nothing.
        while (skipLength > 0) {
            long skipped = input.skipBytes(skipLength);
            if (skipped > 0)
                skipLength -= skipped;
            else if (input.read() == -1)
                throw new EOFException();
            else
                skipLength--;
        }
    }

    /**
     * Returns {verticalDpi, horizontalDpi} in that order, with entries of -1 when the header has
     * no resolution, or an empty array when the format is not recognised or an IOException occurs.
     */
    public static float[] getSize(ImageInputStream stream) {
        float[] size;

        try {
            int bitOffset = stream.getBitOffset();
            long position = stream.getStreamPosition();
            // Parsing starts from the flushed position, the earliest byte still reachable, so the
            // header is found there whatever the caller's current position.
            stream.setBitOffset(0);
            stream.seek(stream.getFlushedPosition());

            // Read the image format

            ImageHeaderParser imageFormatParser = new ImageHeaderParser();
            imageFormatParser.setStream(stream);
            if (imageFormatParser.parseHeader()) {
                size = new float[]{imageFormatParser.getVerticalDpi(), imageFormatParser.getHorizontalDpi()};
            } else {
                size = new float[]{};
            }

            // The caller's bit offset and position are restored on success; if restoring throws,
            // the empty array is returned instead.
            stream.setBitOffset(bitOffset);
            stream.seek(position);
        } catch (IOException e) {
            size = new float[]{};
        }

        return size;
    }

    private static int[] colorTable = null;

    /**
     * Loaded once and cached in a static field: half the resource length gives the entry count,
     * and each entry is one 16-bit value read in order, so an odd trailing byte is ignored.
     */
    public static int[] getColorTable(){
        if (colorTable == null){
            Stream table = ResourceLoader.getResourceStream("System.Drawing.Imaging","");
            colorTable = new int[(int) (table.getLength() / 2)];
            BinaryReader binaryReader = new BinaryReader(table);
            for (int i = 0; i < colorTable.length; i++) {
                colorTable[i] = binaryReader.readInt16();
            }
            binaryReader.close();
        }
        return colorTable;
    }

    private static HashMap<Long, Integer> argbMap = null;

    /**
     * The resource is read as consecutive 6-byte records, a 32-bit key followed by a 16-bit value,
     * built once and cached; a duplicate key keeps the later value.
     */
    private static HashMap<Long, Integer> loadArgbMap() {
        if (argbMap == null) {
            Stream buf = ResourceLoader.getResourceStream("System.Drawing.Imaging", "");
            int size = (int) (buf.getLength() / 6);
            argbMap = new HashMap<Long, Integer>(size);

            BinaryReader binaryReader = new BinaryReader(buf);
            for (int i = 0; i < size; i++) {
                long key = binaryReader.readUInt32();
                int value = binaryReader.readUInt16();
                argbMap.put(key, value);
            }
            binaryReader.close();
        }
        return argbMap;
    }


    /**
     * Any key missing from the map throws IllegalStateException instead of returning a default.
     */
    public static int mapArgb64(long value) {
        HashMap<Long, Integer> map = loadArgbMap();
        Integer result = map.get(value);
        if (result == null)
            throw new IllegalStateException("Unknown 64PArgb bytes");
        return result.intValue();
    }

    private static final int[] emptyLookup = new int[]{};

    public static int fromByte(byte b) {
        return emptyLookup[b & 0xFF];
    }

    /**
     * Breakpoints of a step mapping from 0..8192 onto 0..255; keys and values both rise, pinned at
     * 0 -> 0 and 8192 -> 255.
     */
    static SortedMap<Integer, Integer> sparseTable = new TreeMap<>();

    static {
        sparseTable.put(0, 0);
        sparseTable.put(2, 1);
        sparseTable.put(5, 2);
        sparseTable.put(7, 3);
        sparseTable.put(10, 4);
        sparseTable.put(12, 5);
        sparseTable.put(15, 6);
        sparseTable.put(17, 7);
        sparseTable.put(20, 8);
        sparseTable.put(22, 9);
        sparseTable.put(25, 10);
        sparseTable.put(27, 11);
        sparseTable.put(30, 12);
        sparseTable.put(33, 13);
        sparseTable.put(36, 14);
        sparseTable.put(39, 15);
        sparseTable.put(42, 16);
        sparseTable.put(46, 17);
        sparseTable.put(50, 18);
        sparseTable.put(53, 19);
        sparseTable.put(57, 20);
        sparseTable.put(61, 21);
        sparseTable.put(66, 22);
        sparseTable.put(70, 23);
        sparseTable.put(75, 24);
        sparseTable.put(80, 25);
        sparseTable.put(85, 26);
        sparseTable.put(90, 27);
        sparseTable.put(95, 28);
        sparseTable.put(101, 29);
        sparseTable.put(106, 30);
        sparseTable.put(112, 31);
        sparseTable.put(118, 32);
        sparseTable.put(125, 33);
        sparseTable.put(131, 34);
        sparseTable.put(138, 35);
        sparseTable.put(145, 36);
        sparseTable.put(152, 37);
        sparseTable.put(159, 38);
        sparseTable.put(166, 39);
        sparseTable.put(174, 40);
        sparseTable.put(182, 41);
        sparseTable.put(190, 42);
        sparseTable.put(198, 43);
        sparseTable.put(206, 44);
        sparseTable.put(215, 45);
        sparseTable.put(224, 46);
        sparseTable.put(233, 47);
        sparseTable.put(242, 48);
        sparseTable.put(252, 49);
        sparseTable.put(261, 50);
        sparseTable.put(271, 51);
        sparseTable.put(281, 52);
        sparseTable.put(292, 53);
        sparseTable.put(302, 54);
        sparseTable.put(313, 55);
        sparseTable.put(324, 56);
        sparseTable.put(335, 57);
        sparseTable.put(347, 58);
        sparseTable.put(358, 59);
        sparseTable.put(370, 60);
        sparseTable.put(382, 61);
        sparseTable.put(395, 62);
        sparseTable.put(407, 63);
        sparseTable.put(420, 64);
        sparseTable.put(433, 65);
        sparseTable.put(446, 66);
        sparseTable.put(460, 67);
        sparseTable.put(474, 68);
        sparseTable.put(488, 69);
        sparseTable.put(502, 70);
        sparseTable.put(516, 71);
        sparseTable.put(531, 72);
        sparseTable.put(546, 73);
        sparseTable.put(561, 74);
        sparseTable.put(576, 75);
        sparseTable.put(592, 76);
        sparseTable.put(608, 77);
        sparseTable.put(624, 78);
        sparseTable.put(641, 79);
        sparseTable.put(657, 80);
        sparseTable.put(674, 81);
        sparseTable.put(691, 82);
        sparseTable.put(709, 83);
        sparseTable.put(726, 84);
        sparseTable.put(744, 85);
        sparseTable.put(762, 86);
        sparseTable.put(781, 87);
        sparseTable.put(799, 88);
        sparseTable.put(818, 89);
        sparseTable.put(838, 90);
        sparseTable.put(857, 91);
        sparseTable.put(877, 92);
        sparseTable.put(897, 93);
        sparseTable.put(917, 94);
        sparseTable.put(937, 95);
        sparseTable.put(958, 96);
        sparseTable.put(979, 97);
        sparseTable.put(1001, 98);
        sparseTable.put(1022, 99);
        sparseTable.put(1044, 100);
        sparseTable.put(1066, 101);
        sparseTable.put(1088, 102);
        sparseTable.put(1111, 103);
        sparseTable.put(1134, 104);
        sparseTable.put(1157, 105);
        sparseTable.put(1181, 106);
        sparseTable.put(1204, 107);
        sparseTable.put(1228, 108);
        sparseTable.put(1253, 109);
        sparseTable.put(1277, 110);
        sparseTable.put(1302, 111);
        sparseTable.put(1327, 112);
        sparseTable.put(1353, 113);
        sparseTable.put(1378, 114);
        sparseTable.put(1404, 115);
        sparseTable.put(1431, 116);
        sparseTable.put(1457, 117);
        sparseTable.put(1484, 118);
        sparseTable.put(1511, 119);
        sparseTable.put(1539, 120);
        sparseTable.put(1566, 121);
        sparseTable.put(1594, 122);
        sparseTable.put(1623, 123);
        sparseTable.put(1651, 124);
        sparseTable.put(1680, 125);
        sparseTable.put(1709, 126);
        sparseTable.put(1739, 127);
        sparseTable.put(1768, 128);
        sparseTable.put(1798, 129);
        sparseTable.put(1829, 130);
        sparseTable.put(1859, 131);
        sparseTable.put(1890, 132);
        sparseTable.put(1921, 133);
        sparseTable.put(1953, 134);
        sparseTable.put(1985, 135);
        sparseTable.put(2017, 136);
        sparseTable.put(2049, 137);
        sparseTable.put(2082, 138);
        sparseTable.put(2115, 139);
        sparseTable.put(2148, 140);
        sparseTable.put(2182, 141);
        sparseTable.put(2216, 142);
        sparseTable.put(2250, 143);
        sparseTable.put(2285, 144);
        sparseTable.put(2320, 145);
        sparseTable.put(2355, 146);
        sparseTable.put(2390, 147);
        sparseTable.put(2426, 148);
        sparseTable.put(2462, 149);
        sparseTable.put(2498, 150);
        sparseTable.put(2535, 151);
        sparseTable.put(2572, 152);
        sparseTable.put(2610, 153);
        sparseTable.put(2647, 154);
        sparseTable.put(2685, 155);
        sparseTable.put(2723, 156);
        sparseTable.put(2762, 157);
        sparseTable.put(2801, 158);
        sparseTable.put(2840, 159);
        sparseTable.put(2880, 160);
        sparseTable.put(2920, 161);
        sparseTable.put(2960, 162);
        sparseTable.put(3000, 163);
        sparseTable.put(3041, 164);
        sparseTable.put(3082, 165);
        sparseTable.put(3124, 166);
        sparseTable.put(3166, 167);
        sparseTable.put(3208, 168);
        sparseTable.put(3250, 169);
        sparseTable.put(3293, 170);
        sparseTable.put(3336, 171);
        sparseTable.put(3380, 172);
        sparseTable.put(3423, 173);
        sparseTable.put(3467, 174);
        sparseTable.put(3512, 175);
        sparseTable.put(3557, 176);
        sparseTable.put(3602, 177);
        sparseTable.put(3647, 178);
        sparseTable.put(3693, 179);
        sparseTable.put(3739, 180);
        sparseTable.put(3785, 181);
        sparseTable.put(3832, 182);
        sparseTable.put(3879, 183);
        sparseTable.put(3927, 184);
        sparseTable.put(3974, 185);
        sparseTable.put(4022, 186);
        sparseTable.put(4071, 187);
        sparseTable.put(4120, 188);
        sparseTable.put(4169, 189);
        sparseTable.put(4218, 190);
        sparseTable.put(4268, 191);
        sparseTable.put(4318, 192);
        sparseTable.put(4369, 193);
        sparseTable.put(4419, 194);
        sparseTable.put(4471, 195);
        sparseTable.put(4522, 196);
        sparseTable.put(4574, 197);
        sparseTable.put(4626, 198);
        sparseTable.put(4679, 199);
        sparseTable.put(4732, 200);
        sparseTable.put(4785, 201);
        sparseTable.put(4838, 202);
        sparseTable.put(4892, 203);
        sparseTable.put(4947, 204);
        sparseTable.put(5001, 205);
        sparseTable.put(5056, 206);
        sparseTable.put(5111, 207);
        sparseTable.put(5167, 208);
        sparseTable.put(5223, 209);
        sparseTable.put(5280, 210);
        sparseTable.put(5336, 211);
        sparseTable.put(5393, 212);
        sparseTable.put(5451, 213);
        sparseTable.put(5509, 214);
        sparseTable.put(5567, 215);
        sparseTable.put(5625, 216);
        sparseTable.put(5684, 217);
        sparseTable.put(5743, 218);
        sparseTable.put(5803, 219);
        sparseTable.put(5863, 220);
        sparseTable.put(5923, 221);
        sparseTable.put(5984, 222);
        sparseTable.put(6045, 223);
        sparseTable.put(6106, 224);
        sparseTable.put(6168, 225);
        sparseTable.put(6230, 226);
        sparseTable.put(6293, 227);
        sparseTable.put(6356, 228);
        sparseTable.put(6419, 229);
        sparseTable.put(6482, 230);
        sparseTable.put(6546, 231);
        sparseTable.put(6611, 232);
        sparseTable.put(6675, 233);
        sparseTable.put(6740, 234);
        sparseTable.put(6806, 235);
        sparseTable.put(6871, 236);
        sparseTable.put(6938, 237);
        sparseTable.put(7004, 238);
        sparseTable.put(7071, 239);
        sparseTable.put(7138, 240);
        sparseTable.put(7206, 241);
        sparseTable.put(7274, 242);
        sparseTable.put(7342, 243);
        sparseTable.put(7411, 244);
        sparseTable.put(7480, 245);
        sparseTable.put(7550, 246);
        sparseTable.put(7619, 247);
        sparseTable.put(7690, 248);
        sparseTable.put(7760, 249);
        sparseTable.put(7831, 250);
        sparseTable.put(7903, 251);
        sparseTable.put(7974, 252);
        sparseTable.put(8047, 253);
        sparseTable.put(8119, 254);
        sparseTable.put(8192, 255);
    }

    /**
     * The static block below fills this array from sparseTable; Java runs static initialisers in
     * text order, so that block must stay after the one above, or the map would be empty and index
     * -1 would be read.
     */
    private static int[] expandTable = new int[8193];

    static {
        // Fill the gaps between the sparse entries with the preceding value
        for (int i = 0; i < expandTable.length; ++i) {
            // Index 0 is a key, so i - 1 is never read before it is set. Example: 3 and 4 have no
            // key and copy 1 from key 2, while 5 is a key and gets 2.
            Integer targetValue = sparseTable.get(i);
            if (targetValue != null) {
                expandTable[i] = targetValue;
            } else {
                expandTable[i] = expandTable[i - 1];
            }
        }
    }

    /**
     * Negative input throws. 0 to 8192 uses expandTable, e.g. 4096 falls under key 4071 and yields
     * 187 (-69 as a signed byte); 8193 to 32767 saturate to 0xFF, and 32768 and above give 0.
     */
    public static byte toByteComponent(int colorComponent16bit) {
        if (colorComponent16bit < 0)
            throw new IllegalArgumentException("colorComponent16bit must be not negative");
        else if (colorComponent16bit <= 8192)
            return (byte) expandTable[colorComponent16bit];
        else if (colorComponent16bit <= 32767)
            return (byte) 0xFF;
        else
            return (byte) 0x00;
    }

    /**
     * Returns new cropped image
     *
     * @param image  source image
     * @param x      x-coordinate of rectangular region to be cropped
     * @param y      y-coordinate of rectangular region to be cropped
     * @param width  width of rectangular region to be cropped
     * @param height height of rectangular region to be cropped
     * @return cropped image
     */
    public static BufferedImage cropImage(BufferedImage image, int x, int y, int width, int height) {
        // A whole-image request with a supported buffer is copied buffer to buffer. Otherwise
        // getSubimage shares the parent's data, so the region is copied into a new compatible
        // raster to make the result independent of the source.
        if (isFullImage(image, x, y, width, height)) {
            return copyImage(image);
        } else {
            // getSubimage throws RasterFormatException when the rectangle does not lie inside the
            // image.
            BufferedImage subImage = image.getSubimage(x, y, width, height);

            // Copy the sub-image data into a raster of its own
            WritableRaster subRaster = subImage.getRaster();
            WritableRaster croppedRaster = subRaster.createCompatibleWritableRaster();
            croppedRaster.setDataElements(0, 0, subRaster);
            // The new image reuses the source ColorModel and has no properties.
            return new BufferedImage(subImage.getColorModel(), croppedRaster, subImage.getColorModel().isAlphaPremultiplied(), null);
        }
    }

    private static boolean isFullImage(BufferedImage image, int x, int y, int width, int height) {
        // The buffer check means copyBuffer's throwing else branch is never reached through
        // cropImage.
        return x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && hasStandardBuffer(image);
    }

    private static boolean hasStandardBuffer(BufferedImage image) {
        return isSupportedBuffer(image.getRaster().getDataBuffer());
    }

    private static boolean isSupportedBuffer(DataBuffer dataBuffer) {
        // These six types are exactly the ones copyBuffer handles.
        return dataBuffer instanceof DataBufferByte
                || dataBuffer instanceof DataBufferShort
                || dataBuffer instanceof DataBufferUShort
                || dataBuffer instanceof DataBufferInt
                || dataBuffer instanceof DataBufferFloat
                || dataBuffer instanceof DataBufferDouble
                ;
    }

    private static BufferedImage copyImage(BufferedImage image) {
        WritableRaster imageRaster = image.getRaster();
        // createCompatibleWritableRaster gives a buffer of the same DataBuffer class and the same
        // raster dimensions, which copyBuffer relies on when it casts the destination.
        WritableRaster copiedRaster = imageRaster.createCompatibleWritableRaster();
        copyBuffer(imageRaster.getDataBuffer(), copiedRaster.getDataBuffer());
        return new BufferedImage(image.getColorModel(), copiedRaster, image.getColorModel().isAlphaPremultiplied(), null);
    }

    private static void copyBuffer(DataBuffer source, DataBuffer destination) {
        // The destination must be the same DataBuffer subclass, or the cast throws
        // ClassCastException, and its bank 0 must be at least as long as the source's; getData
        // returns bank 0 only, so only that bank is copied.
        if (source instanceof DataBufferByte) {
            DataBufferByte srcBuffer = (DataBufferByte) source;
            DataBufferByte dstBuffer = (DataBufferByte) destination;
            System.arraycopy(srcBuffer.getData(), 0, dstBuffer.getData(), 0, srcBuffer.getData().length);
        } else if (source instanceof DataBufferShort) {
            DataBufferShort srcBuffer = (DataBufferShort) source;
            DataBufferShort dstBuffer = (DataBufferShort) destination;
            System.arraycopy(srcBuffer.getData(), 0, dstBuffer.getData(), 0, srcBuffer.getData().length);
        } else if (source instanceof DataBufferUShort) {
            DataBufferUShort srcBuffer = (DataBufferUShort) source;
            DataBufferUShort dstBuffer = (DataBufferUShort) destination;
            System.arraycopy(srcBuffer.getData(), 0, dstBuffer.getData(), 0, srcBuffer.getData().length);
        } else if (source instanceof DataBufferInt) {
            DataBufferInt srcBuffer = (DataBufferInt) source;
            DataBufferInt dstBuffer = (DataBufferInt) destination;
            System.arraycopy(srcBuffer.getData(), 0, dstBuffer.getData(), 0, srcBuffer.getData().length);
        } else if (source instanceof DataBufferFloat) {
            DataBufferFloat srcBuffer = (DataBufferFloat) source;
            DataBufferFloat dstBuffer = (DataBufferFloat) destination;
            System.arraycopy(srcBuffer.getData(), 0, dstBuffer.getData(), 0, srcBuffer.getData().length);
        } else if (source instanceof DataBufferDouble) {
            DataBufferDouble srcBuffer = (DataBufferDouble) source;
            DataBufferDouble dstBuffer = (DataBufferDouble) destination;
            System.arraycopy(srcBuffer.getData(), 0, dstBuffer.getData(), 0, srcBuffer.getData().length);
        } else {
            throw new ArgumentOutOfRangeException("Unexpected type of DataBuffer: " + source.getClass().getName());
        }
    }

    public static BufferedImage flipVertical(BufferedImage image) {
        WritableRaster raster = image.getRaster();
        WritableRaster mirrorRaster = raster.createCompatibleWritableRaster();
        // The mirror image gets a fresh compatible raster and the source colour model; it starts
        // empty and is filled row by row below.
        BufferedImage mirrorImage = new BufferedImage(image.getColorModel(), mirrorRaster, image.isAlphaPremultiplied(), null);

        int width = image.getWidth();
        int height = image.getHeight();
        Object data = null;

        // Each result row takes the mirrored source row: height 4 copies rows 3, 2, 1, 0 into rows
        // 0 to 3. The data array from the first call is reused for later rows.
        for (int topY = 0; topY < height; topY++) {
            int bottomY = height - topY - 1;
            data = raster.getDataElements(0, bottomY, width, 1, data);
            mirrorRaster.setDataElements(0, topY, width, 1, data);
        }

        return mirrorImage;
    }

    public static BufferedImage toArgb(BufferedImage image) {
        // Pixels pass through getRGB and setRGB, so they are converted via the default sRGB ARGB
        // form rather than copied raw.
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copyPixels(image, result);
        return result;
    }

    public static BufferedImage toAbgr(BufferedImage image) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_4BYTE_ABGR);
        copyPixels(image, result);
        return result;
    }

    public static void copyPixels(BufferedImage from, BufferedImage to) {
        int imageWidth = from.getWidth();
        int imageHeight = from.getHeight();
        // One int array of width x height holds the whole image, e.g. 4,000,000 ints for 2000 x
        // 2000; "to" must be at least as large as "from".
        int[] values = from.getRGB(0, 0, imageWidth, imageHeight, null, 0, imageWidth);
        to.setRGB(0, 0, imageWidth, imageHeight, values, 0, imageWidth);
    }

    public static boolean checkFlags(){
        // True when the switches are off or none of the ten options is set; false only when they
        // are enabled and at least one option is true.
        if (!ParserSwitches.optionsEnabled) {
            return true;
        }
        if (!ParserSwitches.firstOption
                && !ParserSwitches.secondOption
                && !ParserSwitches.thirdOption
                && !ParserSwitches.fourthOption
                && !ParserSwitches.fifthOption
                && !ParserSwitches.sixthOption
                && !ParserSwitches.seventhOption
                && !ParserSwitches.eighthOption
                && !ParserSwitches.ninthOption
                && !ParserSwitches.tenthOption) {
            return true;
        }
        return false;
    }

    public static Stream readStreamAsBytes(ImageInputStream stream) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[10240];
        int readCount;
        // read returns -1 at the end of the stream and a zero-length read simply loops again; the
        // source is left at its end and is not closed.
        while ((readCount = stream.read(buffer)) >= 0) {
            byteStream.write(buffer, 0, readCount);
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every byte
        // written.
        byteStream.close();
        return new ByteArrayStream(byteStream.toByteArray());
    }
}
