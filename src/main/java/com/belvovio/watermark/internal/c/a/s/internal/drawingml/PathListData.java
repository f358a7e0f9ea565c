/*
 * Keeps a growable list of Path2D children of one element. Parsing adds a Path2D for each path
 * child and skips everything else; writeElement writes each stored path back as an a:path child
 * inside the element. Outside code can add new empty paths through the factory delegate, which
 * calls createPath, and getPaths hands the list out as an array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class PathListData extends XmlElementBase {
    private static final NameTable pathTags;
    private Path2D.PathFactory pathFactory;
    private Path2D.PathCommandBase pathAppender;
    /**
     * Created in initDefaults; parseContent and createPath both add to it, so it has to exist
     * before either of them runs.
     */
    private ResizableList<Path2D> paths;

    static {
        pathTags = new NameTable("path");
    }

    public PathListData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public PathListData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag and no children, so nothing is added to the list.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so it is only read when nothing was skipped;
        // node type 1 is an element start, 15 an element end
        boolean needsNextNode = false;
        while ((needsNextNode && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            needsNextNode = false;
            if (reader.getNodeType() == 1) {
                switch (pathTags.indexOf(reader.getLocalName())) {
                    case 0:
                        // Any number of path children is accepted, each added as its own entry.
                        Path2D path2D = new Path2D(reader);
                        paths.addItem(path2D);
                        break;
                    default:
                        reader.skip();
                        needsNextNode = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void initDefaults() {
        paths = new ResizableList<Path2D>();
    }

    @Override
    protected void initDelegates() {
        // getDelegateId returns a fixed identifier string; createPath forwards to the outer
        // createPath, which adds the new path to the list before returning it.
        pathFactory = new Path2D.PathFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Path2DListElementData.AddPathInternal()";
            }

            @Override
            public Path2D createPath() {
                return PathListData.this.createPath();
            }
        };

        pathAppender = new Path2D.PathCommandBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Path2DListElementData.AppendPathInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Path2DElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);
        {
            // The iterator is disposed in the finally block when it implements Disposable, so it
            // is released even when writing a path throws.
            Iterator<Path2D> iterator = paths.getEnumerator();
            try {

                while (iterator.hasNext()) {
                    // Every path is written with prefix a and element name path, whatever prefix
                    // this element itself was given.
                    iterator.next().writeElement("a", writer, "path");
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

        }
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {
    }

    public final Path2D.PathFactory getPathFactory() {
        return pathFactory;
    }

    /**
     * Adds the empty path to the list at once, so whatever the caller later sets on it is written
     * by writeElement.
     */
    private Path2D createPath() {
        Path2D path = new Path2D();
        paths.addItem(path);
        return path;
    }

    public final Path2D[] getPaths() {
        return paths.toArray(new Path2D[0]);
    }
}
