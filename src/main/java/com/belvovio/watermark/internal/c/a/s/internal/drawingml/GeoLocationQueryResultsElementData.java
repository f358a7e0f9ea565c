/*
 * Holds a list of geoLocationQueryResult child elements. parseContent appends each one it finds,
 * in document order, and skips any other child. writeElement writes them all back with the cx
 * prefix inside a start tag that uses the caller's prefix and name. The list is created in
 * initDefaults, so it exists before parsing and stays empty when no result is present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GeoLocationQueryResultsElementData extends XmlElementBase
{
    public static abstract class GeoLocationQueryResultsBuilderBase
        extends Delegate
    {
    }


    public static abstract class GeoLocationQueryResultsAppenderBase
        extends Delegate
    {
    }


    /**
     * Each parsed result becomes its own entry, so duplicates are kept and the order of the
     * document is preserved.
     */
    private ResizableList<GeoLocationQueryResult> queryResults;

    /**
     * These two delegates only return fixed identifier strings from getDelegateId.
     */
    private GeoLocationQueryResult.AddGeoLocationQueryResultFactory addQueryResultFactory;
    private GeoLocationQueryResult.AppendGeoLocationQueryResultSetter appendQueryResultSetter;

    private static final NameTable TAG_NAMES = new NameTable("geoLocationQueryResult");

    //<summary>
    //Parses content of the XML element.
    //</summary>
    //<param name="reader">Xml reader to use.</param>
    @Override
    protected void parseContent(XmlReader reader)
    {
        String startElement = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element leaves the list empty.
        if (reader.isEmptyElement())
            return;
        // node type 15 is the end element; stop at the end of this element
        for (boolean emptyElement = false; ((emptyElement && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startElement)); )
        {
            emptyElement = false;
            // watch for case of empty elements; node type 1 is an element
            if (reader.getNodeType() == 1)
            {
                switch (TAG_NAMES.indexOf(reader.getLocalName()))
                {
                    // parse geoLocationQueryResult element
                    case 0:
                    {
                        // The local name alone selects this case, so a geoLocationQueryResult
                        // child is taken whatever its prefix.
                        GeoLocationQueryResult queryResult = new GeoLocationQueryResult(reader);
                        queryResults.addItem(queryResult);
                        break;
                    }
                    default:
                        // Other children are skipped with their subtree, and the flag stops the
                        // next pass from reading past the node that skip leaves the reader on.
                        reader.skip();
                        emptyElement = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }


    public GeoLocationQueryResultsElementData(XmlReader reader)
    {
        initFromReader(reader);
    }


    public GeoLocationQueryResultsElementData()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Must run before parsing, because parseContent appends to this list without a null check.
        queryResults = new ResizableList<GeoLocationQueryResult>();
    }

    @Override
    protected void initDelegates()
    {
        addQueryResultFactory = new GeoLocationQueryResult.AddGeoLocationQueryResultFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultsElementData.AddGeoLocationQueryResultInternal()";
            }
        };
        appendQueryResultSetter = new GeoLocationQueryResult.AppendGeoLocationQueryResultSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultsElementData.AppendGeoLocationQueryResultInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GeoLocationQueryResultElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        {
            // With an empty list only the start and end tags are written. Each result otherwise
            // goes out in list order, and the iterator is disposed in finally if it implements
            // Disposable.
            Iterator<GeoLocationQueryResult> element = queryResults.iterator();
            try {
                while (element.hasNext()) {
                    element.next().writeElement("cx", writer, "geoLocationQueryResult");
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(element, Disposable.class))
                    ((Disposable)element).dispose();
            }
        }

        writer.writeEndElement();
    }
}
