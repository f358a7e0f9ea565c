package com.belvovio.watermark.internal.chart.layout.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.ByteStreamEntry;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.CompoundFile;
import com.belvovio.watermark.internal.c.a.s.internal.compoundfile.StorageEntry;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.DocumentContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.DrawingGroupContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.PresentationDocument;
import com.belvovio.watermark.internal.common.api.slides.internal.records.ApplicationName;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The streams of a binary presentation (MS-PPT 2.1): the records of the PowerPoint Document stream,
 * the records written after them, the user the Current User stream names, and the summary
 * information property sets. A new storage holds an empty document that makes its document
 * container when first asked for it.
 */
public class DocumentStorage {
    private static final int CURRENT_USER_ATOM = 4086;
    private static final int USER_EDIT_ATOM = 4085;
    private static final int DRAWING_GROUP = 1035;
    private static final int CRYPT_SESSION = 12052;

    private final PresentationDocument document = new PresentationDocument();
    private final TailRecords tailRecords = new TailRecords();
    private final ResizableList<ApplicationName> applications = new ResizableList<ApplicationName>();
    private byte[] summaryBytes;
    private byte[] docSummaryBytes;

    public DocumentStorage() {
        document.setFlag(true);
    }

    /** The records of the PowerPoint Document stream. */
    public final PresentationDocument getDocument() {
        return document;
    }

    public final PresentationDocument getPresentationDocument() {
        return document;
    }

    /** The document written (= {@link #getDocument()}), as the slide converter reads its root. */
    public final PresentationDocument getRoot() {
        return document;
    }

    /**
     * The drawing group of the document container (PPDrawingGroup, type 1035), which holds the
     * OfficeArtDggContainer of all the drawings; added when the container has none.
     */
    public final DrawingGroupContainer getDrawingContainer() {
        DocumentContainer container = document.getDocumentContainer();
        MetafileRecord group = container.findChild(DRAWING_GROUP);
        if (group == null) {
            DrawingGroupContainer created = new DrawingGroupContainer();
            created.setFlag(true);
            container.addChild(created);
            return created;
        }
        return (DrawingGroupContainer) group;
    }

    /** The applications that wrote the document; the last one is the current user. */
    public final ResizableList<ApplicationName> getApplicationList() {
        return applications;
    }

    /** The records written after the document's own records in the PowerPoint Document stream. */
    public final ContainerBase getTailRecords() {
        return tailRecords;
    }

    public final void setSummaryBytes(byte[] value) {
        summaryBytes = value;
    }

    public final void setDocSummaryBytes(byte[] value) {
        docSummaryBytes = value;
    }

    /** The PowerPoint Document stream: the document's records, then the tail records. */
    public final byte[] getBytes() {
        ByteArrayStream stream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(stream);
        document.write(writer);
        tailRecords.write(writer);
        writer.flush();
        return stream.toArray();
    }

    /**
     * Writes the streams into the compound file: PowerPoint Document, Current User and, where set,
     * the summary information (\u0005SummaryInformation) and document summary information
     * (\u0005DocumentSummaryInformation) property sets.
     */
    public final void writeTo(CompoundFile file) {
        StorageEntry root = file.getRoot();
        addStream(root, "PowerPoint Document", getBytes());
        addStream(root, "Current User", getCurrentUserBytes());
        if (summaryBytes != null) {
            addStream(root, "\u0005SummaryInformation", summaryBytes);
        }
        if (docSummaryBytes != null) {
            addStream(root, "\u0005DocumentSummaryInformation", docSummaryBytes);
        }
    }

    private static void addStream(StorageEntry root, String name, byte[] data) {
        root.deleteEntry(name);
        ByteStreamEntry entry = new ByteStreamEntry(name);
        entry.append(data);
        root.addChild(entry);
    }

    /**
     * The Current User stream: a CurrentUserAtom (MS-PPT 2.3.2) with the offset of the last
     * UserEditAtom of the document stream, the user name in ANSI and in UTF-16, the header token of
     * an encrypted document when the document holds a CryptSession10Container, and the file version
     * 0x03F4, 3.0, release version 8.
     */
    private byte[] getCurrentUserBytes() {
        String userName = applications.size() == 0 ? "" : applications.get_Item(applications.size() - 1).getName();
        if (userName.length() > 255) {
            userName = userName.substring(0, 255);
        }
        byte[] ansi = Encoding.getASCII().getBytes(userName);
        byte[] unicode = Encoding.getUnicode().getBytes(userName);

        ByteArrayStream stream = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeUInt16(0);
        writer.writeUInt16(CURRENT_USER_ATOM);
        writer.writeInt32(24 + ansi.length + unicode.length);
        writer.writeInt32(0x14);
        writer.writeInt32(document.findChild(CRYPT_SESSION) != null ? 0xF3D1C4DF : 0xE391C05F);
        writer.writeInt32(getCurrentEditOffset());
        writer.writeUInt16(userName.length());
        writer.writeUInt16(0x03F4);
        writer.writeByte((byte) 3);
        writer.writeByte((byte) 0);
        writer.writeUInt16(0);
        writer.writeBytes(ansi);
        writer.writeInt32(8);
        writer.writeBytes(unicode);
        writer.flush();
        return stream.toArray();
    }

    /** The offset of the last UserEditAtom in the PowerPoint Document stream, 0 when there is none. */
    private int getCurrentEditOffset() {
        int offset = 0;
        int current = 0;
        ResizableList<MetafileRecord> records = document.getChildren();
        for (int i = 0; i < records.size(); i++) {
            MetafileRecord record = records.get_Item(i);
            if ((record.getRecordType() & 0xffff) == USER_EDIT_ATOM) {
                current = offset;
            }
            offset += 8 + record.getSize();
        }
        return current;
    }

    /** The container of the tail records: its children are written one after another. */
    private static final class TailRecords extends ContainerBase {
    }
}
