/*
 * Reads and writes a repeated list of query results. parseContent turns each
 * geoChildEntitiesQueryResult child into a GeoChildEntitiesQueryResult built from the shared
 * reader, appends it to childQueryResults and skips other children. writeElement writes the list
 * back in iteration order as cx:geoChildEntitiesQueryResult children inside an element with the
 * caller's prefix and name. The two callback fields set by initDelegates carry identifier strings
 * only.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

import java.util.Iterator;

public class GeoChildEntitiesQueryResults extends AnimationElement {
    // Element Parsed field declarations
    private ResizableList<GeoChildEntitiesQueryResult> childQueryResults;
    private GeoChildEntitiesQueryResult.AddCallback addResultCallback;
    private GeoChildEntitiesQueryResult.SetCallback appendResultCallback;
    /**
     * A single-entry table: geoChildEntitiesQueryResult gets id 0, and every other name reaches
     * the default branch.
     */
    private static final NameTable resultName = new NameTable("geoChildEntitiesQueryResult");

    // Parser for element: Element 'content' order: unordered

    @Override
    protected void parseContent(XmlReader reader) {
        // Remembered so that only the end tag with this name stops parsing, not the end tags
        // inside each result.
        String elementName = reader.getName();
        int level;
        final int level_Element = 1;
        final int level_EndOfElement = 0;
        final int level_BeforeElement = 2;
        readHeader(reader);
        // A self-closing element has no end tag to wait for, so returning here keeps the loop from
        // reading beyond it.
        if (reader.isEmptyElement()) {
            return;
        }
        level = level_EndOfElement;

        // Follows the same skip-and-read rule: a node reached by skip() is handled without a
        // further read().
        while ((level == level_Element && !reader.isEndOfElement()) ||
                reader.read()) {
            level = level_EndOfElement;
            switch (reader.getNodeType()) {
                case 15: // end element
                    if (StringHelper.equals(reader.getName(), elementName)) {
                        return;
                    }
                    break;

                case 1: // element
                    switch (resultName.getId(reader.getName())) {
                        case 0:
                            // Each result parses its own children, so a list of three results
                            // yields three entries, added in the order they appeared.
                            GeoChildEntitiesQueryResult geoChildEntitiesQueryResult = new GeoChildEntitiesQueryResult(reader);
                            childQueryResults.addItem(geoChildEntitiesQueryResult);
                            level = level_BeforeElement;
                            break;
                        default:
                            // skip() already moves the reader to the next node
                            reader.skip();
                            // skip() discards an unknown child together with its content, and this
                            // level keeps the node that follows from being read past.
                            level = level_Element;
                            break;
                    }
                    break;

                default:
                    // Text and other non-element nodes are passed over.
                    level = level_BeforeElement;
                    break;
            }
        }
    }

    // Header parser for element type: cx_CT_GeoChildEntitiesQueryResultsElementData
    private void readHeader(XmlReader reader) {
    }

    // cx_CT_GeoChildEntitiesQueryResultsElementData

    public abstract static class SetCallback extends Delegate {
    }

    public abstract static class AddCallback extends Delegate {
    }

    public GeoChildEntitiesQueryResults(XmlReader reader)
    {
        initFromReader(reader);
    }

    public GeoChildEntitiesQueryResults()
    {
        initEmpty();
    }

    /**
     * The list is created empty, so appending during parsing and iterating during writing need no
     * null checks.
     */
    @Override
    protected void initDefaults()
    {
// Element Parsed field initialization
        childQueryResults = new ResizableList<GeoChildEntitiesQueryResult>();
    }

    @Override
    protected void initDelegates()
    {
        addResultCallback = new GeoChildEntitiesQueryResult.AddCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultsElementData" + "." + "AddGeoChildEntitiesQueryResultInternal()";
            }
        };
        appendResultCallback = new GeoChildEntitiesQueryResult.SetCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultsElementData" + "." + "AppendGeoChildEntitiesQueryResultInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoChildEntitiesQueryResultElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String pfPrefix, XmlWriter xtw, String elName)
    {
        // The list element uses the caller's prefix and name; the result elements inside it always
        // use prefix cx.
        xtw.writeStartElement(pfPrefix, elName, null);
// Start write for element: Element 'content' order: unordered
        // Array write
        Iterator iterator = childQueryResults.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((GeoChildEntitiesQueryResult) iterator.next()).writeElement("cx", xtw, "geoChildEntitiesQueryResult");
            }
        } finally {
            // Reached even when a result fails to write, so a Disposable enumerator is released.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xtw.writeEndElement();
    }

    public static abstract class GeoChildEntitiesQueryResultAddCallback extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class GeoChildEntitiesQueryResultAppendCallback extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
