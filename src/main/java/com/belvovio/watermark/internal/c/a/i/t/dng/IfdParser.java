/*
 * parseIfd walks one directory's entries. It writes layout values into the next free IfdEntry of
 * the EmbeddedList, and text and version values into the RawData image info. The TiffState counter
 * in the DngContext chooses that slot and is shared across nested calls, so SubIFDs take the slots
 * after their parent's. The one-element arrays stand in for references and only index 0 is used. A
 * true result means the parse must stop; false means every entry was walked.
 */
package com.belvovio.watermark.internal.c.a.i.t.dng;

import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawData;
import com.belvovio.watermark.internal.c.a.i.t.ex.TiffValueReader;
import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;

/**
 * Parses one image file directory of a raw file (TIFF 6.0 section 2; DNG 1.4; EXIF 2.3) into the
 * next directory entry: size, samples, compression, photometric, strip or tile offset and byte
 * count, orientation, tile size; the maker, model and software; SubIFDs, the EXIF and GPS
 * directories and the DNG version. The stream is left at the offset of the next directory.
 */
public final class IfdParser {
    private IfdParser() {
    }

    /** Whether the parse has to stop (too many entries or directories). */
    public static boolean parseIfd(int base, DngContext[] dc, RawData[] data, EmbeddedList[] raw) {
        // The entry count is a 16-bit value. More than 512 entries is taken as a broken directory
        // and ends the parse before any slot is used.
        long entries = TiffValueReader.readUInt16(dc);
        if (entries > 512) {
            return true;
        }
        // The counter is raised before any entry is read, so a SubIFD parsed inside this loop gets
        // index + 1. With ten slots, an eleventh directory returns true without touching anything.
        int index = (int) dc[0].getTiffState().getIfdCount();
        if (index >= raw[0].getIfds().length) {
            return true;
        }
        dc[0].getTiffState().setIfdCount(index + 1L);
        IfdEntry entry = raw[0].getIfds()[index];
        RawStream stream = dc[0].getInput().getStream();
        while (entries-- > 0) {
            // Fresh holders for each entry go to readTagEntry. next is where the walk resumes once
            // this entry's case is done.
            long[] tag = {0};
            long[] type = {0};
            long[] count = {0};
            long[] next = {0};
            DngReader.readTagEntry(base, tag, type, count, next, dc);
            switch ((int) tag[0]) {
                case 256:
                case 61441:
                    entry.setWidth((int) TiffValueReader.readInt((int) type[0], dc));
                    break;
                case 257:
                case 61442:
                    entry.setHeight((int) TiffValueReader.readInt((int) type[0], dc));
                    break;
                case 258:
                case 61443:
                    // The value count is taken as the sample count, capped at 4, and only the
                    // first bits-per-sample value is read. Tag 277 below can overwrite samples.
                    entry.setSamples((int) Math.min(count[0], 4L));
                    entry.setBitsPerSample(TiffValueReader.readUInt16(dc));
                    break;
                case 259:
                    entry.setCompression(TiffValueReader.readUInt16(dc));
                    break;
                case 262:
                    entry.setPhotometric(TiffValueReader.readUInt16(dc));
                    break;
                case 271:
                    data[0].getImageInfo().setCameraManufacturer(readText(stream, count[0]));
                    break;
                case 272:
                    data[0].getImageInfo().setModel(readText(stream, count[0]));
                    break;
                case 273:
                case 324:
                case 61447:
                    // Offsets in the file are relative to base, so the stored offset is absolute:
                    // base 12 and value 2048 give 2060.
                    entry.setOffset((int) (TiffValueReader.readInt((int) type[0], dc) + base));
                    break;
                case 274:
                    // The low three bits of the orientation index the digit string. Orientation 1
                    // gives '0', so flip 0; orientation 5 gives 4; 8 masks to index 0 and gives 5.
                    entry.setFlip("50132467".charAt(TiffValueReader.readUInt16(dc) & 7) - '0');
                    break;
                case 277:
                    entry.setSamples((int) Math.min(TiffValueReader.readUInt16(dc), 4));
                    break;
                case 279:
                case 325:
                case 61448:
                    entry.setByteCount((int) TiffValueReader.readInt((int) type[0], dc));
                    break;
                case 305:
                    data[0].getImageInfo().setSoftware(readText(stream, count[0]));
                    break;
                case 322:
                    entry.setTileWidth((int) TiffValueReader.readInt((int) type[0], dc));
                    break;
                case 323:
                    entry.setTileLength((int) TiffValueReader.readInt((int) type[0], dc));
                    break;
                case 330: {
                    // At most 16 offsets are taken. All of them are read before the first seek,
                    // because seeking to a SubIFD moves the stream off the offset list.
                    long[] offsets = new long[(int) Math.min(count[0], 16L)];
                    for (int i = 0; i < offsets.length; i++) {
                        offsets[i] = TiffValueReader.readUInt32(dc);
                    }
                    for (long offset : offsets) {
                        // Each SubIFD is parsed by a recursive call into the next free slot. A
                        // true result skips the rest of this list.
                        stream.seek(offset + base, 0L);
                        if (parseIfd(base, dc, data, raw)) {
                            break;
                        }
                    }
                    break;
                }
                case 34665:
                    // The EXIF directory is read where its offset points; the seek to next after
                    // the switch brings the walk back.
                    stream.seek(TiffValueReader.readUInt32(dc) + base, 0L);
                    DngReader.readExifIfd(base, dc, data, raw);
                    break;
                case 34853:
                    stream.seek(TiffValueReader.readUInt32(dc) + base, 0L);
                    DngReader.readGpsIfd(base, dc, data, raw);
                    break;
                case 50706: {
                    long version = 0;
                    for (int i = 0; i < 4; i++) {
                        version = version << 8 | (stream.readByte() & 0xFF);
                    }
                    data[0].getImageInfo().setDngVersion(version);
                    break;
                }
                default:
                    break;
            }
            // Cases read or seek freely, so returning to next keeps the entry walk in step however
            // much a case consumed.
            stream.seek(next[0], 0L);
        }
        return false;
    }

    private static String readText(RawStream stream, long count) {
        // The byte count is clamped to 0..256, so a longer string is cut and a negative count
        // reads nothing. ISO-8859-1 maps each byte to one char.
        byte[][] text = {new byte[(int) Math.min(Math.max(count, 0L), 256L)]};
        stream.read(text, 1L, text[0].length);
        return com.belvovio.watermark.internal.c.a.i.t.tiling.TextHelper.clean(
                new String(text[0], 0, text[0].length, java.nio.charset.StandardCharsets.ISO_8859_1));
    }
}
