/*
 * Holds the custom shows of a custShowLst in document order. parseContent reads no attributes,
 * turns each custShow child into a CustomShow and skips any other child. The factory from
 * getCustomShowFactory appends new, empty shows to the same list, and writeElement writes them all
 * back in list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The custom shows of the presentation (p:custShowLst, CT_CustomShowList, ECMA-376 Part 1,
 * 19.2.1.8).
 */
public class SectionDataNode extends XmlElementBase {
    /**
     * Created at declaration, so it exists before either constructor body calls initFromReader or
     * initEmpty.
     */
    private final ResizableList<CustomShow> customShows = new ResizableList<CustomShow>();
    /**
     * Set only in initDelegates, and null until that runs.
     */
    private ShowFactory customShowFactory;

    public SectionDataNode(XmlReader reader) {
        initFromReader(reader);
    }

    public SectionDataNode() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if ("custShow".equals(reader.getLocalName())) {
                // The CustomShow constructor consumes the child, so skipped stays false and the
                // loop reads the next node.
                customShows.addItem(new CustomShow(reader));
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The factory shares this instance's list, so a show it makes is included in
        // getCustomShows and in the output.
        customShowFactory = new ShowFactory() {
            @Override
            public CustomShow add() {
                CustomShow show = new CustomShow();
                customShows.addItem(show);
                return show;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        for (int i = 0; i < customShows.size(); i++) {
            // Each show is written with the p prefix, whatever prefix this list gets:
            // writeElement("x", writer, "custShowLst") gives x:custShowLst holding p:custShow
            // elements.
            customShows.get_Item(i).writeElement("p", writer, "custShow");
        }
        writer.writeEndElement();
    }

    /** The custom shows, in order. */
    public final CustomShow[] getCustomShows() {
        // An empty list gives a zero-length array.
        return customShows.toArray(new CustomShow[customShows.size()]);
    }

    /** Appends a new custom show. */
    public final ShowFactory getCustomShowFactory() {
        return customShowFactory;
    }

    /** Appends a custom show to the list. */
    public abstract static class ShowFactory extends Delegate {
        public abstract CustomShow add();
    }

    /** Makes the custom show list of the presentation. */
    public abstract static class Factory extends Delegate {
        public abstract SectionDataNode create();
    }
}
