/*
 * Reads and writes entries of a drawing extension list, where each entry is an ext element
 * identified by its uri attribute. findExt scans the list's items for a matching uri.
 * getOrCreateExt falls back to the list's item factory and seeds the new item with an empty ext
 * element. getDiagramExt and addDataModelExt work on the diagram-namespace entry. readExt and
 * writeExt move non-visual drawing properties between a cNvPr child and NonVisualDrawingProps:
 * reading re-parses the ext's outer XML, and writing rebuilds the whole ext through an in-memory
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStreamWriter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStringReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.ExceptionHandler;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * All members are static, so no state is kept between calls.
 */
public class DiagramExtensionHelper {
    /**
     * Returns null when the list is null or holds no ext with the diagram namespace uri.
     */
    public static ExtensionElement2 getDiagramExt(ExtensionListData extList) {
        return findExt(extList, "http://schemas.microsoft.com/office/drawing/2008/diagram");
    }

    /**
     * Appends a new dsp:dataModelExt on every call, so calling it twice leaves two children rather
     * than replacing the first.
     */
    public static void addDataModelExt(ExtensionListData extList, String relId) {
        ExtensionElement2 ext = getOrCreateExt(extList, "http://schemas.microsoft.com/office/drawing/2008/diagram");
        XmlElement dataModelExt = ext.getElement().createElement("dsp", "dataModelExt", "http://schemas.microsoft.com/office/drawing/2008/diagram");
        dataModelExt.setAttribute("relId", relId);
        dataModelExt.setAttribute("minVer", "http://schemas.openxmlformats.org/drawingml/2006/main");
        ext.getElement().getNode().appendChild(dataModelExt);
    }

    /**
     * Runtime failures go to ExceptionHandler and produce null, the same result as a missing ext
     * or an ext without an element child.
     */
    public static NonVisualDrawingProps readExt(ExtensionListData extList) {
        ExtensionElement2 ext = findExt(extList, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

        try {
            if (ext == null)
                return null;

            // The ext is serialized to text and parsed again with a fresh reader, so reading
            // starts before the ext's own start tag.
            StringReader stringReader = new StringReader(ext.getElement().getNode().getOuterXml());
            try {
                XmlStringReader stringXmlReader = new XmlStringReader(stringReader);
                try {
                    // the first node is the <ext> element itself; look for the next element
                    stringXmlReader.hasNext();
                    // Each pass advances one node and returns on the first element child. For an
                    // empty ext such as the one getOrCreateExt seeds, the first advance lands on
                    // the ext start tag and the next on its end tag, so the loop exits and null is
                    // returned.
                    while (!stringXmlReader.isEndElement()) {
                        stringXmlReader.hasNext();
                        if (stringXmlReader.getNodeType() == 1)
                            return new NonVisualDrawingProps(stringXmlReader);
                    }
                } finally {
                    // The finally blocks release the reader and the string reader on the early
                    // return as well.
                    if (stringXmlReader != null) {
                        stringXmlReader.dispose();
                    }
                }
            } finally {
                if (stringReader != null) {
                    stringReader.dispose();
                }
            }

            return null;
        } catch (RuntimeException exc) {
            ExceptionHandler.handle(exc);

            return null;
        }
    }

    /**
     * Builds a complete ext element with the cNvPr child and hands it to the ext through load.
     * Failures go to ExceptionHandler and are not rethrown.
     */
    public static void writeExt(ExtensionListData extList, NonVisualDrawingProps props) {
        // The ext is found or created before the try, so a failure at this step is not passed to
        // ExceptionHandler.
        ExtensionElement2 ext = getOrCreateExt(extList, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

        try {
            ByteArrayStream stream = new ByteArrayStream();
            try {
                XmlStreamWriter xmlWriter = new XmlStreamWriter(stream, Encoding.getUTF8());
                try {
                    xmlWriter.writeStartElement("a", "ext", "http://schemas.openxmlformats.org/drawingml/2006/main"); // <ext>
                    // The uri is written again because the loaded XML replaces the whole ext, and
                    // findExt later locates the entry by this attribute.
                    xmlWriter.writeAttribute("uri", "{E40237B7-FDA0-4F09-8148-C483321AD2D9}"); // uri

                    writeCNvPr(xmlWriter, props); // cNvPr

                    xmlWriter.writeEndElement();
                    // Flushing puts all written bytes in the stream, and rewinding to 0 lets load
                    // read them from the start.
                    xmlWriter.flush();

                    stream.setPosition(0L);
                    ext.getElement().load(stream);
                } finally {
                    if (xmlWriter != null) {
                        xmlWriter.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (RuntimeException exc) {
            ExceptionHandler.handle(exc);
        }
    }

    /**
     * id and name are always written. descr is skipped only when empty, and title only when null,
     * so an empty title is still emitted.
     */
    private static void writeCNvPr(XmlWriter writer, NonVisualDrawingProps props) {
        writer.writeStartElement("dgm14", "cNvPr", "http://schemas.microsoft.com/office/drawing/2010/diagram"); // <cNvPr>
        writer.writeAttribute("id", LongConverter.formatNumber(props.getId())); // id
        writer.writeAttribute("name", props.getName()); // name

        if (!"".equals(props.getDescr()))
            writer.writeAttribute("descr", props.getDescr()); // descr

        if (props.getTitle() != null)
            writer.writeAttribute("title", props.getTitle()); // title

        // Hidden is written only when true, so its value is always "1".
        if (props.isHidden())
            writer.writeAttribute("hidden", props.isHidden() ? "1" : "0"); // hidden

        if (props.getHlinkClick() != null)
            writeHyperlink(writer, "hlinkClick", props.getHlinkClick()); // hlinkClick

        if (props.getHlinkHover() != null)
            writeHyperlink(writer, "hlinkHover", props.getHlinkHover()); // hlinkHover

        writer.writeEndElement();
    }

    /**
     * Each hyperlink element declares xmlns:r itself, so its r:id and any nested r:embed resolve
     * without relying on declarations higher up.
     */
    private static void writeHyperlink(XmlWriter xmlWriter, String name, HyperlinkElement2 link) {
        xmlWriter.writeStartElement("a", name, null); // <[name]>
        xmlWriter.writeFullAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"); // xmlns:r

        if (link.getRelId() != null)
            xmlWriter.writeFullAttribute("r", "id", null, link.getRelId()); // r:id

        if (!"".equals(link.getInvalidUrl()))
            xmlWriter.writeAttribute("invalidUrl", link.getInvalidUrl()); // invalidUrl

        if (!"".equals(link.getAction()))
            xmlWriter.writeAttribute("action", link.getAction()); // action

        if (!"".equals(link.getTargetFrame()))
            xmlWriter.writeAttribute("tgtFrame", link.getTargetFrame()); // tgtFrame

        if (!"".equals(link.getTooltip()))
            xmlWriter.writeAttribute("tooltip", link.getTooltip()); // tooltip

        // history is written only when false (as "0"), while highlightClick and endSnd are written
        // only when true (as "1"), so default values are left out.
        if (!link.isHistory())
            xmlWriter.writeAttribute("history", link.isHistory() ? "1" : "0"); // history

        if (link.isHighlightClick())
            xmlWriter.writeAttribute("highlightClick", link.isHighlightClick() ? "1" : "0"); // highlightClick

        if (link.isEndSnd())
            xmlWriter.writeAttribute("endSnd", link.isEndSnd() ? "1" : "0"); // endSnd

        if (link.getSnd() != null) {
            xmlWriter.writeStartElement("a", "snd", null); // <snd>
            // r:embed is written whenever a sound is present, without an empty check.
            xmlWriter.writeFullAttribute("r", "embed", null, link.getSnd().getEmbedId()); // r:embed

            if (!"".equals(link.getSnd().getName()))
                xmlWriter.writeAttribute("name", link.getSnd().getName()); // name

            if (link.getSnd().isBuiltIn())
                xmlWriter.writeAttribute("builtIn", link.getSnd().isBuiltIn() ? "1" : "0"); // builtIn

            xmlWriter.writeEndElement();
        }

        xmlWriter.writeEndElement();
    }

    /**
     * The factory's item is given an empty a:ext with the uri so that a later findExt call for the
     * same uri finds it. With ExtensionList3, the factory also appends the item to the list.
     */
    private static ExtensionElement2 getOrCreateExt(ExtensionListData extList, String uri) {
        ExtensionElement2 ext = findExt(extList, uri);

        if (ext == null) {
            ext = (ExtensionElement2) extList.getItemFactory().create();
            ext.setInnerXml(StringHelper.format("<a:ext uri=\"{0}\" xmlns:a=\"{1}\"></a:ext>", uri, "http://schemas.openxmlformats.org/drawingml/2006/main"));
        }

        return ext;
    }

    /**
     * Returns the first item whose uri attribute matches. Items without a uri attribute are passed
     * over, and a null list yields null.
     */
    private static ExtensionElement2 findExt(ExtensionListData extList, String uri) {
        if (extList == null)
            return null;

        for (InnerXmlElementData item : extList.getItems()) {
            XmlAttribute uriAttr = item.getElement().getNode().getAttributes().getAttribute("uri");
            if (uriAttr != null && StringHelper.equals(uriAttr.getValue(), uri))
                return (ExtensionElement2) item;
        }

        return null;
    }
}
