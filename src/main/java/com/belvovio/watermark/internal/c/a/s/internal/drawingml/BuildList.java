/*
 * Keeps an ordered list of animation build entries. Each entry is a ColorChoice2 pairing one of
 * four build element names with its parsed object. parseContent appends one entry per recognised
 * child in document order, and writeElement writes them back in that order, using each entry's
 * name to choose the cast. Entries can also be added through createBuild, reached via the
 * buildFactory delegate, or directly through addBuild. The nested abstract delegate types let
 * other code receive or create a whole BuildList.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class BuildList extends AnimationElement {

    /**
     * Created in initDefaults. It may hold several entries of the same kind, because nothing here
     * checks for duplicates.
     */
    private ResizableList<ColorChoice2> builds;

    @Override
    protected void parseContent(XmlReader reader) {
        // The name of this element, used to find its matching end node.
        String name0 = reader.getName();
        // Set after skipElement, so the next loop test uses the node the skip left the reader on
        // rather than calling hasNext.
        boolean skipReading = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the closing node (type 15) of this element.
        while ((skipReading && !reader.isEof() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), name0))) {
            skipReading = false;
            if (reader.getNodeType() == 1) {
                // Each recognised child is appended, never replaced; for example, two bldP
                // children give two entries. The bldOleChart child is parsed as
                // BuildParagraphData.
                switch (buildNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        final BuildParagraphElement p = new BuildParagraphElement(reader);
                        builds.addItem(ColorChoice2.create("bldP", p));
                        break;
                    }

                    case 1: {
                        final BuildDiagram p = new BuildDiagram(reader);
                        builds.addItem(ColorChoice2.create("bldDgm", p));
                        break;
                    }

                    case 2: {
                        final BuildParagraphData p = new BuildParagraphData(reader);
                        builds.addItem(ColorChoice2.create("bldOleChart", p));
                        break;
                    }

                    case 3: {
                        final BuildGraphic p = new BuildGraphic(reader);
                        builds.addItem(ColorChoice2.create("bldGraphic", p));
                        break;
                    }

                    // Unrecognised children are skipped without error.
                    default:
                        reader.skipElement();
                        skipReading = true;
                        break;
                }
            }
        }
    }
    /**
     * The case numbers in every switch here are positions in this table.
     */
    private static final NameTable buildNames = new NameTable(
            "bldP", "bldDgm", "bldOleChart", "bldGraphic");

    /**
     * No attributes are read for the list element itself.
     */
    private void readAttributes(XmlReader reader) {
    }

    public BuildList(XmlReader reader) {
        initFromReader(reader);
    }

    public BuildList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.builds = new ResizableList<ColorChoice2>();
    }

    private ColorChoice2.ElementFactory buildFactory;

    @Override
    protected void initDelegates() {
        buildFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BuildListElementData.AddBuildInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return BuildList.this.createBuild(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        {
            Iterator enumerator = builds.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    ColorChoice2 el = (ColorChoice2) enumerator.next();
                    // The entry's name picks the cast. For example, "bldDgm" is cast to
                    // BuildDiagram and written with "p" as the namespace argument. An entry whose
                    // name is not in the table is skipped silently.
                    switch (buildNames.indexOf(el.getName())) {
                        case 0:
                            ((BuildParagraphElement) el.getValue()).writeElement("p", writer, el.getName());
                            break;

                        case 1:
                            ((BuildDiagram) el.getValue()).writeElement("p", writer, el.getName());
                            break;

                        case 2:
                            ((BuildParagraphData) el.getValue()).writeElement("p", writer, el.getName());
                            break;

                        case 3:
                            ((BuildGraphic) el.getValue()).writeElement("p", writer, el.getName());
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                // Disposal sits in finally, so it runs even if a child write throws, and it
                // happens only when the enumerator implements Disposable.
                if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getBuildFactory() {
        return buildFactory;
    }

    /**
     * This may be called any number of times, and each call appends a new empty build. For
     * example, "bldGraphic" adds an empty BuildGraphic and returns its wrapper for the caller to
     * fill in.
     */
    private ColorChoice2 createBuild(String elementName) {
        ColorChoice2 build;
        switch (BuildList.buildNames.indexOf(elementName)) {
            case 0:
                build = ColorChoice2.create("bldP", new BuildParagraphElement());
                break;

            case 1:
                build = ColorChoice2.create("bldDgm", new BuildDiagram());
                break;

            case 2:
                build = ColorChoice2.create("bldOleChart", new BuildParagraphData());
                break;

            case 3:
                build = ColorChoice2.create("bldGraphic", new BuildGraphic());
                break;

            // An unknown name throws before anything is appended, so the list stays unchanged.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
        }
        builds.addItem(build);
        return build;
    }

    /**
     * Appends the entry as given without checking its name. An entry with an unknown name is only
     * skipped later, at write time.
     */
    public final void addBuild(ColorChoice2 build) {
        builds.addItem(build);
    }

    public final ColorChoice2[] getBuilds() {
        // Returns the entries as a ColorChoice2 array, in list order.
        return builds.toArray(new ColorChoice2[0]);
    }

    /**
     * Delegate for handing a BuildList to a receiver; set and assign are alternative entry points
     * that both end in apply.
     */
    public static abstract class BuildListApplier extends Delegate {

        public abstract void apply(BuildList buildList);

        /** Same as apply, as the timeline writer sets the list (null drops it). */
        public void set(BuildList buildList) {
            apply(buildList);
        }

        /** Same as apply, as the slide writer hands the list back. */
        public void assign(BuildList buildList) {
            apply(buildList);
        }
    }

    public static abstract class BuildListFactory extends Delegate {

        public abstract BuildList create();
    }
}
