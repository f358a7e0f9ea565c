package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.common.PackagePart;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The custom XML data of the document (ECMA-376 Part 1, 15.2.4 and 15.2.5, 22.5): each custom XML
 * part as /customXml/itemN.xml, reached from the main document, with its properties part
 * /customXml/itemPropsN.xml (ds:datastoreItem with the item's id, which data bindings name as
 * their store item). Written for the package's main document only, before the body, so that the
 * content controls bound to the data find their store.
 */
final class ValueWriterHelper
{
    private static final String DS = "http://schemas.openxmlformats.org/officeDocument/2006/customXml";

    private ValueWriterHelper()
    {
    }

    static void write(DocxWriterBase host) throws Exception
    {
        if (!(host.getDocument() instanceof WordDocument) || !ObjectWriter.isPackageDocument(host))
        {
            return;
        }
        Map<String, org.w3c.dom.Document> parts = ((WordDocument) host.getDocument()).getCustomXmlParts();
        int index = 0;
        for (Map.Entry<String, org.w3c.dom.Document> entry : parts.entrySet())
        {
            index++;
            PackagePart item = host.getPartFactory().createPart(host.getMainDocumentPart(),
                    "/customXml/item" + index + ".xml", "application/xml", host.getRelationshipTypes().getCustomXmlType(), null);
            write(item, serialize(entry.getValue()));
            String properties = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>"
                    + "<ds:datastoreItem ds:itemID=\"" + escape(entry.getKey()) + "\" xmlns:ds=\"" + DS + "\">"
                    + "<ds:schemaRefs/></ds:datastoreItem>";
            PackagePart itemProperties = host.getPartFactory().createPart(item, "itemProps" + index + ".xml",
                    "application/vnd.openxmlformats-officedocument.customXmlProperties+xml",
                    host.getRelationshipTypes().getCustomXmlPropertiesType(), null);
            write(itemProperties, properties.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private static byte[] serialize(org.w3c.dom.Document document) throws Exception
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(bytes));
        return bytes.toByteArray();
    }

    private static void write(PackagePart part, byte[] content)
    {
        part.getStream().write(content, 0, content.length);
    }

    private static String escape(String value)
    {
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
