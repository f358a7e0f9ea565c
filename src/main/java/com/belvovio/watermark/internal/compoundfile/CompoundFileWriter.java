/*
 * Holds a compound file's FAT as the entry list of its SectorTable base and moves it between that
 * list and the stream, with FatChains handling the lists of FAT sector ids in the header and in
 * DIFAT sectors. readFat appends every entry of each listed FAT sector. writeFat takes the
 * stream's position at the time of the call as the FAT's first sector, writes all entries there,
 * then has FatChains record those sectors and updates the counts in the shared FieldEndNode.
 */
package com.belvovio.watermark.internal.compoundfile;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util2.StreamUtils;

/**
 * Parses the FAT of a compound file and writes a new FAT
 * (plus DIFAT sectors when more than 109 FAT sectors are needed).
 */
public class CompoundFileWriter extends SectorTable {

    private final Stream stream;
    private final FieldEndNode info;

    public CompoundFileWriter(Stream stream, FieldEndNode info) {
        this.stream = stream;
        this.info = info;
    }

    public final void readFat() {
        SectorTable chain = FatChains.readChain(stream, info.fatSectorCount, info.firstDifatSector, info.difatSectorCount);

        byte[] sector = new byte[512];
        BinaryReader reader = new BinaryReader(new ByteArrayStream(sector),
                Encoding.getUnicode());

        // Stops at fatSectorCount or at the end of the id list, whichever comes first, so a short
        // DIFAT chain yields fewer FAT sectors.
        for (long sectorIndex = 0; (sectorIndex & 0xFFFFFFFFL) < info.fatSectorCount
                && sectorIndex < chain.getEntryCount(); sectorIndex++) {
            stream.setPosition(SectorMath.sectorToOffset(chain.getEntry(sectorIndex), true));
            stream.read(sector, 0, 512);

            // The one 512-byte buffer is reused for every sector, so the reader is rewound before
            // each batch of 128 entries is read.
            reader.getBaseStream().setPosition(0);
            // 128 four-byte entries per sector
            for (int wordIndex = 0; wordIndex < 128; wordIndex++) {
                addEntry(reader.readInt32());
            }
        }
    }

    public final void writeFat() {
        ByteArrayStream buffer = super.toStream(); // serialized FAT entries
        BinaryWriter writer = new BinaryWriter(stream, Encoding.getUnicode());
        long startSector = SectorMath.offsetToSector(stream.getPosition(), true);
        int count = super.getEntryCount();

        // Each FAT sector also needs its own entry: with 300 entries, 3 sectors add 3 entries, and
        // 303 entries still fit in 3 sectors.
        int fatSectors = StreamUtils.divideRoundUp(count + StreamUtils.divideRoundUp(count, 128),
                128);

        stream.write(buffer.getBuffer(), 0, (int) buffer.getLength());

        for (int i = 0; i < fatSectors; i++) {
            writer.writeIntLow(0xFFFFFFFDL);
        }

        int totalSectors = StreamUtils.divideRoundUp(count + fatSectors, 128);

        // Example: 14000 entries give 111 FAT sectors; the 2 beyond the header's 109 need one
        // DIFAT sector, and the recount of 14112 entries stays at 111.
        if (totalSectors > 109) {
            // More than the 109 header slots: DIFAT sectors of 127 entries each are needed.
            int difatSectors = StreamUtils.divideRoundUp(totalSectors - 109,
                    127);

            for (int i = 0; i < difatSectors; i++) {
                writer.writeIntLow(0xFFFFFFFDL);
            }
            for (int i = 0; i < difatSectors; i++) {
                writer.writeIntLow(0xFFFFFFFCL);
            }
            totalSectors = StreamUtils.divideRoundUp(count + fatSectors + difatSectors, 128);
        }

        info.fatSectorCount = totalSectors;

        SectorMath.alignToSector(writer);

        // Lists totalSectors consecutive sector ids starting at startSector, so the FAT written
        // above is recorded as one contiguous run.
        FatChains.writeChain(stream, startSector, totalSectors, info);
    }
}
