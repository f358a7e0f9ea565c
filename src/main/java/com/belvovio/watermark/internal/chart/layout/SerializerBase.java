package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

/**
 * The base of the readers and writers of a slide, layout or master part (p:sld, p:sldLayout,
 * p:sldMaster, ECMA-376 Part 1, 19.3.1): the part, the context of the load (the resources read so
 * far and the shapes of the part by name and id) or of the save (the parts written so far and the
 * shape ids given out in the part), and the XML reader or writer over the part's content.
 */
abstract class SerializerBase {
    private final PackagePart part;
    private final ResourceCache3 readCache;
    private final PresentationExportContext writeCache;
    private final ShapeContext readContext;
    private final ShapeIdRegistry writeContext;
    private XmlReader reader;
    private XmlWriter writer;
    private MemoryStream output;

    /** A reader of the part, in the context of a load. */
    protected SerializerBase(PackagePart part, ResourceCache3 readCache) {
        this.part = part;
        this.readCache = readCache;
        this.writeCache = null;
        this.readContext = new ShapeContext(readCache, part);
        this.writeContext = null;
    }

    /** A writer of the part for the slide (its colours resolve through it), in the context of a save. */
    protected SerializerBase(PackagePart part, PresentationExportContext writeCache, ColorContext slide) {
        this.part = part;
        this.readCache = null;
        this.writeCache = writeCache;
        this.readContext = null;
        this.writeContext = new ShapeIdRegistry(slide, writeCache, part);
    }

    /** The part read or written. */
    protected final PackagePart getPart() {
        return part;
    }

    /** The part read or written (= {@link #getPart()}). */
    protected final PackagePart getCurrentPart() {
        return part;
    }

    /** The part written (= {@link #getPart()}). */
    protected final PackagePart getOutputPart() {
        return part;
    }

    /** The resources of the load; null when saving. */
    protected final ResourceCache3 getReadCache() {
        return readCache;
    }

    /** The shapes of the part read, by name and by id; null when saving. */
    protected final ShapeContext getReadContext() {
        return readContext;
    }

    /** The context of the save; null when loading. */
    protected final PresentationExportContext getWriteCache() {
        return writeCache;
    }

    /** The context of the save (= {@link #getWriteCache()}). */
    protected final PresentationExportContext getWriteState() {
        return writeCache;
    }

    /** The shape ids given out in the part written; null when loading. */
    protected final ShapeIdRegistry getWriteContext() {
        return writeContext;
    }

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

    /** Closes the reader. */
    protected final void endRead() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    /** Opens a writer of the part's content (UTF-8). */
    protected final void beginWrite() {
        output = new MemoryStream();
        writer = new XmlTextWriter(output, Encoding.getUTF8());
        writer.writeStartDocument(true);
    }

    /** Ends the document and makes what was written the part's content. */
    protected final void endWrite() {
        writer.writeEndDocument();
        writer.flush();
        writer.close();
        writer = null;
        part.setBytes(output.toArray());
        output = null;
    }

    /**
     * Registers the id of every shape of the tree, groups before their shapes, so the shapes the
     * part's other elements (the timing, the connectors) refer to have their ids, and the ids given
     * to new shapes follow them.
     */
    protected final void collectShapeIds(ParentLayout shapes, ShapeIdRegistry context) {
        Iterator iterator = shapes.iterator();
        while (iterator.hasNext()) {
            DrawingObject shape = (DrawingObject) iterator.next();
            context.registerShapeId(shape, shape.getShapeId());
            if (shape instanceof DrawingShape) {
                collectShapeIds(((DrawingShape) shape).getShapeTree(), context);
            }
        }
    }

    /** Registers the ids of the shapes of the tree (= {@link #collectShapeIds}). */
    protected final void writeShapeTree(ParentLayout shapes, ShapeIdRegistry context) {
        collectShapeIds(shapes, context);
    }
}
