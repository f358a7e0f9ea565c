/*
 * Rebuilds the VBA project bytes from a record's continuation children and parses them as a
 * compound file. The expected size is the int at byte 8, and a non-zero byte 11 stops reading with
 * nothing stored. Otherwise the chunk bytes are joined up to that size, stored on the diagram, and
 * read back to build its VbProject.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;

class VbProjectReader extends RecordBase {
    private Diagram diagram;
    private byte[] projectData;

    public VbProjectReader(Diagram diagram, PropertyRecord record) throws Exception {
        super(diagram.getContext(), record);
        this.diagram = diagram;
        projectData = getRecord().getStream().getBytes();
    }

    @Override
    protected void readContent() throws Exception {
        final int vbaProjectSize = ByteReader.readInt(projectData, 8);
        if ((projectData[11] & 0xFF) > 0) {
            return;
        }
        // Children of type 31 carry the project bytes in order.
        Iterable<?> continuationStrem = getRecord().getChildren(31);

        java.util.List<byte[]> chunks = new java.util.ArrayList<byte[]>();
        long available = 0;
        for (PropertyRecord record : (Iterable<PropertyRecord>) continuationStrem) {
            byte[] chunk = record.getStream().getBytes();
            chunks.add(chunk);
            available += chunk.length;
        }
        // A negative size, or one larger than the total bytes of all chunks, throws IOException,
        // so the copy loop below always fills the array exactly.
        if (vbaProjectSize < 0 || vbaProjectSize > available) {
            throw new java.io.IOException("Invalid VBA project size: " + vbaProjectSize);
        }

        byte[] vbProjectData = new byte[vbaProjectSize];
        int size = vbaProjectSize;
        int offset=0;
        for (byte[] chunk : chunks) {
            // copy no more than the bytes still expected
            int length = chunk.length > size ? size : chunk.length;
            System.arraycopy(chunk, 0, vbProjectData,offset, length);
            offset += length;
            size -= length;
        }
        diagram.setVbProjectData(vbProjectData);
        // Parses the bytes just stored on the diagram, so the VbProject reflects exactly what
        // setVbProjectData kept.
        CompoundFile cfBinaryFile = new CompoundFile(new ByteArrayStream(diagram.getVbProjectData()));
        diagram.vbProject = new VbProject(diagram, cfBinaryFile.getRoot(), null);
    }
}
