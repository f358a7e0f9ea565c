package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.io.ByteArrayInputStream;

/**
 * The base of the readers and writers of a presentation package's parts (the presentation part,
 * the VML drawings, the ActiveX controls): the part worked on and the context of the load (the
 * resources read so far) or of the save (the parts written for each object).
 */
abstract class PresentationBase {
    private final PackagePart part;
    private final ResourceCache3 readContext;
    private final PresentationExportContext writeContext;

    /** A reader of the part, in the context of a load. */
    protected PresentationBase(PackagePart part, ResourceCache3 readContext) {
        this.part = part;
        this.readContext = readContext;
        this.writeContext = null;
    }

    /** A writer of the part, in the context of a save. */
    protected PresentationBase(PackagePart part, PresentationExportContext writeContext) {
        this.part = part;
        this.readContext = null;
        this.writeContext = writeContext;
    }

    /** The part read or written. */
    protected final PackagePart getPart() {
        return part;
    }

    /** The context of the load; null when saving. */
    protected final ResourceCache3 getReadContext() {
        return readContext;
    }

    /** The context of the save; null when loading. */
    protected final PresentationExportContext getWriteContext() {
        return writeContext;
    }

    private XmlReader reader;
    private XmlWriter writer;
    private MemoryStream output;

    /** The reader over the part's content, between beginRead and endRead. */
    protected final XmlReader getReader() {
        return reader;
    }

    /** The writer of the part's content, between beginWrite and endWrite. */
    protected final XmlWriter getWriter() {
        return writer;
    }

    /** Opens the reader on the part's content. */
    protected final void beginRead() {
        byte[] data = part.getBytes();
        reader = new XmlTextReader(new ByteArrayInputStream(data == null ? new byte[0] : data));
    }

    /** Opens the reader on the part's content (= {@link #beginRead()}). */
    protected final void beginReading() {
        beginRead();
    }

    /** Closes the reader. */
    protected final void endRead() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    /** Closes the reader (= {@link #endRead()}). */
    protected final void endReading() {
        endRead();
    }

    /** Opens the reader on the part's content (= {@link #beginRead()}), the presentation reader's name. */
    protected final void startReading() {
        beginRead();
    }

    /** Closes the reader (= {@link #endRead()}), the presentation reader's name. */
    protected final void finishReading() {
        endRead();
    }

    /** Opens a writer of the part's content (= {@link #beginWrite()}), the presentation writer's name. */
    protected final void startWriting() {
        beginWrite();
    }

    /** Opens a writer of the part's content (= {@link #beginWrite()}), the VML drawing writer's name. */
    protected final void beginWriting() {
        beginWrite();
    }

    /** Makes what was written the part's content (= {@link #endWrite()}), the VML drawing writer's name. */
    protected final void endWriting() {
        endWrite();
    }

    /** Makes what was written the part's content (= {@link #endWrite()}), the presentation writer's name. */
    protected final void finishWriting() {
        endWrite();
    }

    /** Opens a writer of the part's content (UTF-8); the caller writes the declaration it wants. */
    protected final void beginWrite() {
        output = new MemoryStream();
        writer = new XmlTextWriter(output, Encoding.getUTF8());
    }

    /** Makes what was written the part's content. */
    protected final void endWrite() {
        writer.flush();
        writer.close();
        writer = null;
        part.setBytes(output.toArray());
        output = null;
    }
}
