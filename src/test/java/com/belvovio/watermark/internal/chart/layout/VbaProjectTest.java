/*
 * Checks that a VBA project whose dir stream lists a registered reference still loads. The binary2
 * VbaProject writer makes a bare project. withReferences opens its compound file, decodes the dir
 * stream with RecordCodec, puts the reference record in front of PROJECTMODULES, encodes the
 * stream again and saves a new compound file. The test then loads the result through both
 * VbaProject classes.
 */
package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.RecordCodec;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class VbaProjectTest {

    /** A REFERENCEREGISTERED record (MS-OVBA 2.3.4.2.2.5) for the given library identifier. */
    private static byte[] registeredReference(String libId) {
        byte[] id = libId.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, 0x0D);
        // The size counts what follows it: the 4-byte length, the id bytes, then a 4-byte zero and
        // a 2-byte zero. For an n-byte id that is n + 10.
        writeInt(out, 4 + id.length + 4 + 2);
        writeInt(out, id.length);
        out.write(id, 0, id.length);
        writeInt(out, 0);
        writeShort(out, 0);
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        // The low byte goes first, so 0x0D is written as 0D 00.
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        // The low half goes first again, which makes the int little-endian over four bytes.
        writeShort(out, v & 0xFFFF);
        writeShort(out, (v >>> 16) & 0xFFFF);
    }

    /** The VBA project bytes with the references put in front of the dir stream's PROJECTMODULES record. */
    private static byte[] withReferences(byte[] project, byte[] references) {
        CompoundFile source = new CompoundFile(new ByteArrayStream(project));
        StorageEntry vba = (StorageEntry) source.getRoot().getChild("VBA");
        byte[] dir = RecordCodec.decode(((ByteStreamEntry) vba.getChild("dir")).toByteArray());
        int at = -1;
        // Looks for 0F 00 followed by 02 00 00 00, a little-endian id 0x000F with size 2. The at <
        // 0 test in the loop condition stops the scan at the first match.
        for (int i = 0; i + 6 <= dir.length && at < 0; i++) {
            if (dir[i] == 0x0F && dir[i + 1] == 0 && dir[i + 2] == 2 && dir[i + 3] == 0 && dir[i + 4] == 0 && dir[i + 5] == 0) {
                at = i;
            }
        }
        assertTrue(at > 0, "PROJECTMODULES record not found");
        // Copies the bytes before the match, then the new records, then everything from the match
        // on, so the references sit just ahead of PROJECTMODULES.
        byte[] patched = new byte[dir.length + references.length];
        System.arraycopy(dir, 0, patched, 0, at);
        System.arraycopy(references, 0, patched, at, references.length);
        System.arraycopy(dir, at, patched, at + references.length, dir.length - at);

        // A new file is built rather than the source edited in place. It takes _VBA_PROJECT,
        // PROJECT and, if present, PROJECTwm from the source, and puts the re-encoded dir in place
        // of the old one.
        CompoundFile target = new CompoundFile();
        StorageEntry newVba = new StorageEntry("VBA");
        newVba.addChild(vba.getChild("_VBA_PROJECT"));
        ByteStreamEntry newDir = new ByteStreamEntry("dir");
        newDir.append(RecordCodec.encode(patched));
        newVba.addChild(newDir);
        target.getRoot().addChild(newVba);
        target.getRoot().addChild(source.getRoot().getChild("PROJECT"));
        if (source.getRoot().getChild("PROJECTwm") != null) {
            target.getRoot().addChild(source.getRoot().getChild("PROJECTwm"));
        }
        ByteArrayStream out = new ByteArrayStream();
        target.save(out);
        return out.toArray();
    }

    @Test
    void projectWithRegisteredReferenceLoads() {
        // Registered references (stdole, the Office library) are in nearly every VBA project; a
        // project listing one must load rather than fail as an unknown reference type.
        byte[] project = new com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject(1252, "VBAProject").toBytes();
        byte[] patched = withReferences(project, registeredReference(
                "*\\G{00020430-0000-0000-C000-000000000046}#2.0#0#C:\\Windows\\System32\\stdole2.tlb#OLE Automation"));

        VbaProject loaded = new VbaProject(new com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject(patched));

        // The name and the empty module list match the project as it was made, so loading read
        // past the reference.
        assertEquals("VBAProject", loaded.getName());
        assertEquals(0, loaded.getModules().size());
    }
}
