package com.belvovio.watermark.internal.c.a.pd.internal.xfa;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.paths.PathSplitter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The XFA packets of an interactive form (ISO 32000-1 12.7.8, the XFA entry of the AcroForm
 * dictionary: one stream of the whole XDP document, or an array of packet names and streams whose
 * data joined in order make it), read into one XML document: the template, the datasets with the
 * data, the configuration, the form (XFA 3.3, chapter 1 "XDP packaging"). Values are read and
 * written at the data node a data path names (names separated by periods, "\." a period of the
 * name, "[n]" the n-th node of that name counting from 0); a written value goes back into the
 * streams it came from.
 */
public class XfaDocument {
    private static final String DATA_NAMESPACE = "http://www.xfa.org/schema/xfa-data/1.0/";

    private final PdfStream wholeStream;
    private final List<String> packetNames = new ArrayList<String>();
    private final List<PdfStream> packetStreams = new ArrayList<PdfStream>();
    private final XmlDocument document = new XmlDocument();

    public XfaDocument(PdfEntry entry) {
        if (entry == null) {
            throw new ArgumentException("entry");
        }
        PdfEntry value = entry.getObject();
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        if (value.isArray()) {
            this.wholeStream = null;
            PdfArray array = value.toArray();
            for (int i = 0; i + 1 < array.size(); i += 2) {
                PdfEntry name = array.get(i).getObject();
                PdfStream stream = array.get(i + 1).getObject().toStream();
                if (stream == null) {
                    continue;
                }
                packetNames.add(name.isString() ? name.getString().getValue() : null);
                packetStreams.add(stream);
                byte[] data = PdfCore.decode(stream);
                xml.write(data, 0, data.length);
            }
        } else {
            this.wholeStream = value.toStream();
            if (this.wholeStream == null) {
                throw new ArgumentException("The XFA entry is neither a stream nor an array.");
            }
            byte[] data = PdfCore.decode(this.wholeStream);
            xml.write(data, 0, data.length);
        }
        document.loadXml(decodeText(xml.toByteArray()));
    }

    /** The text of the XML bytes: UTF-16 where a byte order mark says so, else UTF-8 (XML 1.0 4.3.3). */
    private static String decodeText(byte[] data) {
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFE && (data[1] & 0xFF) == 0xFF) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
        }
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
        }
        int start = data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB
                && (data[2] & 0xFF) == 0xBF ? 3 : 0;
        return new String(data, start, data.length - start, StandardCharsets.UTF_8);
    }

    /** The XML document of all the packets. */
    public XmlDocument getSchemaRoot() {
        return document;
    }

    /** The root element, xdp:xdp. */
    public XmlNode getSchema() {
        return document.getDocumentElement();
    }

    /** The template packet (XFA 3.3, the template element). */
    public XmlNode getTemplate() {
        return packet("template");
    }

    /** The form packet: the merged form's state. */
    public XmlNode getForm() {
        return packet("form");
    }

    /** The configuration packet (config). */
    public XmlNode getConfiguration() {
        return packet("config");
    }

    /** The datasets packet (xfa:datasets). */
    public XmlNode getDataSet() {
        return packet("datasets");
    }

    /** The data element of the datasets (xfa:data), the root of the form's data. */
    public XmlNode getData() {
        XmlNode datasets = getDataSet();
        if (datasets == null) {
            return null;
        }
        for (XmlNode child : datasets.getChildNodes()) {
            if (child.getNodeType() == 1 && "data".equals(child.getLocalName())
                    && DATA_NAMESPACE.equals(child.getNamespaceURI())) {
                return child;
            }
        }
        return null;
    }

    private XmlNode packet(String localName) {
        XmlNode root = getSchema();
        if (root == null) {
            return null;
        }
        if (localName.equals(root.getLocalName())) {
            return root;
        }
        for (XmlNode child : root.getChildNodes()) {
            if (child.getNodeType() == 1 && localName.equals(child.getLocalName())) {
                return child;
            }
        }
        return null;
    }

    /**
     * The text of the data node the path names, or null where the data holds no such node.
     */
    public String read(String path) {
        XmlNode node = find(path, false);
        return node == null ? null : node.getInnerText();
    }

    /**
     * Sets the text of the data node the path names, making the nodes of the path that are
     * missing, and writes the datasets back into the XFA streams.
     */
    public void write(String path, String value) {
        XmlNode node = find(path, true);
        if (node == null) {
            return;
        }
        node.setInnerText(value == null ? "" : value);
        save();
    }

    private XmlNode find(String path, boolean create) {
        XmlNode current = getData();
        if (current == null) {
            return null;
        }
        for (String segment : PathSplitter.split(path)) {
            String name = segment;
            int index = 0;
            int bracket = segment.indexOf('[');
            if (bracket >= 0 && segment.endsWith("]")) {
                name = segment.substring(0, bracket);
                String occurrence = segment.substring(bracket + 1, segment.length() - 1).trim();
                index = "*".equals(occurrence) ? 0 : Integer.parseInt(occurrence);
            }
            if (name.length() == 0 || name.startsWith("#")) {
                // an unnamed subform has no node of its own in the data
                continue;
            }
            XmlNode next = null;
            int seen = 0;
            for (XmlNode child : current.getChildNodes()) {
                if (child.getNodeType() == 1 && name.equals(child.getLocalName())) {
                    if (seen++ == index) {
                        next = child;
                        break;
                    }
                }
            }
            if (next == null) {
                if (!create) {
                    return null;
                }
                while (seen <= index) {
                    XmlElement element = document.createElement(name);
                    current.appendChild(element);
                    next = element;
                    seen++;
                }
            }
            current = next;
        }
        return current;
    }

    /** Writes the XML back: the whole document, or the datasets packet into its own stream. */
    private void save() {
        if (wholeStream != null) {
            store(wholeStream, document.getOuterXml());
            return;
        }
        XmlNode datasets = getDataSet();
        for (int i = 0; i < packetStreams.size(); i++) {
            if ("datasets".equals(packetNames.get(i)) && datasets != null) {
                store(packetStreams.get(i), datasets.getOuterXml());
                return;
            }
        }
    }

    private static void store(PdfStream stream, String xml) {
        stream.remove("Filter");
        stream.remove("DecodeParms");
        stream.setData(xml.getBytes(StandardCharsets.UTF_8));
    }
}
