/*
 * Collects and records the ids of a compound file's FAT sectors. The first 109 ids at most sit in
 * the header at byte 76; the rest sit in DIFAT sectors whose last four bytes link to the next one.
 * readChain copies these ids into a SectorTable for CompoundFileWriter to follow. writeChain fills
 * the header list, appends DIFAT sectors at the stream's current position, and stores the first
 * DIFAT sector and the DIFAT count in the passed FieldEndNode.
 */
package com.belvovio.watermark.internal.compoundfile;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Reads and writes the FAT sector lists of a compound file: the 109 entries
 * in the header, followed by any DIFAT continuation sectors.
 */
public class FatChains {

    public static SectorTable readChain(Stream stream, int sectorCount, long firstSector, int chainLength) {
        ByteArrayStream result = new ByteArrayStream();
        byte[] sector = new byte[512];

        stream.setPosition(76L);    // header FAT sector list

        // Header contains up to 109 sector-id entries pointing to FAT sectors.
        int headerBytes = MathUtils.minInt(sectorCount, 109) * 4;
        // Only the bytes for existing ids are copied, so a file with 3 FAT sectors contributes 12
        // bytes, not the whole 436-byte list.
        stream.read(sector, 0, headerBytes);
        result.write(sector, 0, headerBytes);

        long current = firstSector;
        long streamLength = stream.getLength();
        // Caps the walk at the number of 512-byte sectors the stream can hold, so a chain that
        // loops back on itself still ends.
        long maxSectors = (streamLength + 511) / 512;
        for (int index = 0; index < chainLength && index < maxSectors; index++) {
            long offset = SectorMath.sectorToOffset(current, true);
            if (offset >= streamLength)
                break;
            stream.setPosition(offset);
            stream.read(sector, 0, 512);

            // The last four bytes of a DIFAT sector hold the id of the next one.
            int nextPos = 508;
            // Only the first 127 ids (508 bytes) are kept; the link is not added to the list.
            result.write(sector, 0, nextPos);

            // The id is little-endian. The 24-bit shift is done in int and may come out negative,
            // which the mask on the next assignment clears.
            long nextSectorId = ((long) (sector[nextPos] & 0xFF))
                    | ((long) ((sector[nextPos + 1] & 0xFF) << 8))
                    | ((long) ((sector[nextPos + 2] & 0xFF) << 16))
                    | ((long) ((sector[nextPos + 3] & 0xFF) << 24));

            current = nextSectorId & 0xFFFFFFFFL;
        }

        return new SectorTable(result);
    }

    public static void writeChain(Stream stream, long startSector, int sectorCount, FieldEndNode info) {
        long current = startSector;
        BinaryWriter writer = new BinaryWriter(stream, Encoding.getUnicode());
        long position = stream.getPosition();

        stream.setPosition(76L);
        int headerCount = MathUtils.minInt(sectorCount, 109);
        for (int i = 0; i < headerCount; i++) {
            writer.writeIntLow(current & 0xFFFFFFFFL);
            current++;
        }

        // Padding from the end of the list up to byte 512 fills the unused header slots with
        // 0xFFFFFFFF, before the stream returns to where the FAT ended.
        SectorMath.alignToSector(writer);
        stream.setPosition(position);

        // Example: 111 sectors put 109 ids in the header and leave 2 for one DIFAT sector.
        int remaining = sectorCount - headerCount;

        if (remaining > 0) {
            info.firstDifatSector = SectorMath.offsetToSector(stream.getPosition(), true);
            info.difatSectorCount = 0;
            while (remaining > 0) {
                int chunk = MathUtils.minInt(remaining, 127);
                for (int k = 0; k < chunk; k++) {
                    writer.writeIntLow(current & 0xFFFFFFFFL);
                    current++;
                }
                SectorMath.alignToSector(writer);
                remaining -= chunk;
                info.difatSectorCount++;

                // After padding, stepping back four bytes reaches the last slot of the sector just
                // written: from 10240 the slot is 10236, in sector 18, so the link written is 19.
                stream.setPosition(stream.getPosition() - 4L);
                if (remaining > 0) {
                    // Link to the following DIFAT sector.
                    writer.writeIntLow(((SectorMath.offsetToSector(stream.getPosition(), true) & 0xFFFFFFFFL)
                            + 1 & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                } else {
                    // 0xFFFFFFFE ends the DIFAT chain; when there are no DIFAT sectors, the
                    // header's first-DIFAT field gets the same value.
                    writer.writeIntLow(0xFFFFFFFEL);
                }
            }
        } else {
            info.firstDifatSector = 0xFFFFFFFEL;
            info.difatSectorCount = 0;
        }
    }
}
