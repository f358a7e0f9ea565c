package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.w.cg;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.PackageRelationshipCollection;
import org.apache.poi.openxml4j.opc.PackageRelationshipTypes;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A word-processing document: loads an Office Open XML document (.docx, .docm, .dotx, .dotm,
 * plain or encrypted) through POI's package and crypt classes, or a binary Word document (.doc,
 * .dot) through HWPF, into the node tree, and saves it in its format.
 * <p>
 * A binary document is read into the same tree (its sections, page setup, first section's
 * headers and footers, paragraphs, runs and inline pictures) and written back by HWPF, which
 * writes a binary document as it was loaded with changes of its text only.
 */
public class W extends X
{
    private final int originalLoadFormat;
    private final er sections = new er();
    private final HWPFDocument binaryDocument;
    private final java.util.Map<Element, int[]> binaryParagraphs = new java.util.IdentityHashMap<Element, int[]>();
    private final java.util.Map<Element, String> binaryTexts = new java.util.IdentityHashMap<Element, String>();

    /**
     * Loads the document in the options' load format (detected for 0), with the options'
     * password for an encrypted one.
     *
     * @throws dc when the document is encrypted and the password is missing or wrong.
     */
    public W(InputStream stream, dq options) throws Exception
    {
        this(Source.read(stream, options));
    }

    private W(Source source) throws Exception
    {
        super(source.root);
        this.originalLoadFormat = source.loadFormat;
        this.binaryDocument = source.binaryDocument;
        setPackage(source.opcPackage);
        addPart(source.root.getOwnerDocument(), source.mainPart);
        declareNamespaces(source.root);
        if (source.binaryDocument != null)
        {
            BinaryDocumentReader.read(this, source.binaryDocument, source.root);
        }
        PackageRelationshipCollection settings = source.mainPart.getRelationshipsByType(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
        if (settings.size() > 0)
        {
            setSettings(partXml(source.mainPart.getRelatedPart(settings.getRelationship(0))).getDocumentElement());
        }
        PackageRelationshipCollection styles = source.mainPart.getRelationshipsByType(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
        if (styles.size() > 0)
        {
            setStyles(partXml(source.mainPart.getRelatedPart(styles.getRelationship(0))).getDocumentElement());
        }
        PackageRelationshipCollection theme = source.mainPart.getRelationshipsByType(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
        if (theme.size() > 0)
        {
            setTheme(readXml(source.mainPart.getRelatedPart(theme.getRelationship(0)).getInputStream()).getDocumentElement());
        }
        readSections();
        if (source.binaryDocument != null)
        {
            BinaryDocumentReader.readHeaders(this, source.binaryDocument);
        }
        // What reading did to the tree is no change of the document.
        clearChanged();
    }

    private void readSections()
    {
        Element body = child(getElement(), W_NS, "body");
        if (body == null)
        {
            body = getElement().getOwnerDocument().createElementNS(W_NS, "w:body");
            getElement().appendChild(body);
        }
        for (Element paragraph : children(body, W_NS, "p"))
        {
            Element sectPr = child(child(paragraph, W_NS, "pPr"), W_NS, "sectPr");
            if (sectPr != null)
            {
                sections.add(new eq(this, sectPr, body));
            }
        }
        Element last = child(body, W_NS, "sectPr");
        if (last == null)
        {
            // A body without its own section properties has one section of the default page.
            last = body.getOwnerDocument().createElementNS(W_NS, "w:sectPr");
            body.appendChild(last);
        }
        sections.add(new eq(this, last, body));
    }

    @Override
    public int getNodeType()
    {
        return NODE_DOCUMENT;
    }

    /**
     * The format the document was loaded in (10 .doc, 11 .dot, 20 .docx, 21 .docm, 22 .dotx,
     * 23 .dotm).
     */
    public int getOriginalLoadFormat()
    {
        return originalLoadFormat;
    }

    /**
     * The sections of the document.
     */
    public er fXy()
    {
        return sections;
    }

    // ---- pages ----

    /**
     * The pages as far as the document tells them without laying it out: where Word saved the
     * page starts of its last layout (w:lastRenderedPageBreak), those; otherwise the explicit page
     * breaks, the paragraphs that start a page and the sections that start on a new page.
     *
     * @return For each page after the first, the paragraph that starts it or the break in a
     * paragraph where it starts.
     */
    private java.util.List<Element> pageStarts()
    {
        Element body = child(getElement(), W_NS, "body");
        java.util.List<Element> rendered = new java.util.ArrayList<Element>();
        java.util.List<Element> explicit = new java.util.ArrayList<Element>();
        java.util.List<Element> blocks = children(body, W_NS, "p");
        blocks.addAll(children(body, W_NS, "tbl"));
        java.util.List<Element> ordered = new java.util.ArrayList<Element>();
        for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && blocks.contains(node))
            {
                ordered.add((Element) node);
            }
        }
        boolean sectionBreakBefore = false;
        boolean first = true;
        for (Element block : ordered)
        {
            Element pPr = child(block, W_NS, "pPr");
            if (!first && (sectionBreakBefore || onOff(child(pPr, W_NS, "pageBreakBefore"))))
            {
                explicit.add(block);
            }
            first = false;
            countBreaks(block, block, rendered, explicit);
            Element sectPr = child(pPr, W_NS, "sectPr");
            if (sectPr != null)
            {
                String type = wAttr(child(sectPr, W_NS, "type"), "val");
                sectionBreakBefore = !"continuous".equals(type);
            }
            else
            {
                sectionBreakBefore = false;
            }
        }
        return rendered.isEmpty() ? explicit : rendered;
    }

    private static void countBreaks(Element block, Element element, java.util.List<Element> rendered,
                                    java.util.List<Element> explicit)
    {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (!(node instanceof Element) || isFallback((Element) node))
            {
                continue;
            }
            Element child = (Element) node;
            if (W_NS.equals(child.getNamespaceURI()) && "lastRenderedPageBreak".equals(child.getLocalName()))
            {
                rendered.add(child);
            }
            else if (W_NS.equals(child.getNamespaceURI()) && "br".equals(child.getLocalName())
                    && "page".equals(wAttr(child, "type")))
            {
                explicit.add(child);
            }
            else if (!"txbxContent".equals(child.getLocalName()))
            {
                countBreaks(block, child, rendered, explicit);
            }
        }
    }

    public int getPageCount() throws Exception
    {
        return pageStarts().size() + 1;
    }

    /**
     * The paragraph at or in which the page starts (1-based); the first paragraph of the body for
     * the first page.
     */
    public dP getPageParagraph(int pageNumber)
    {
        Element body = child(getElement(), W_NS, "body");
        Element block;
        if (pageNumber <= 1)
        {
            block = child(body, W_NS, "p");
        }
        else
        {
            block = pageStarts().get(pageNumber - 2);
            Node paragraph = block;
            while (paragraph != null && !(paragraph instanceof Element && "p".equals(paragraph.getLocalName())
                    && W_NS.equals(paragraph.getNamespaceURI())))
            {
                paragraph = paragraph.getParentNode();
            }
            if (paragraph != null)
            {
                block = (Element) paragraph;
            }
        }
        if (block == null || !"p".equals(block.getLocalName()))
        {
            // A page that starts in a table is marked in the next paragraph of the body.
            Node node = block;
            while (node != null && !(node instanceof Element && "p".equals(node.getLocalName())))
            {
                node = node.getNextSibling();
            }
            if (node == null)
            {
                dP paragraph = new dP(this);
                fXy().LD(fXy().getCount() - 1).ggz().d(paragraph);
                return paragraph;
            }
            block = (Element) node;
        }
        return (dP) wrap(block);
    }

    /**
     * The run of the break where the page (1-based) starts within a paragraph; null for a page
     * that starts with its paragraph.
     */
    public ek getPageBreakRun(int pageNumber)
    {
        if (pageNumber <= 1)
        {
            return null;
        }
        Element start = pageStarts().get(pageNumber - 2);
        if ("p".equals(start.getLocalName()) || "tbl".equals(start.getLocalName()))
        {
            return null;
        }
        Node run = start.getParentNode();
        while (run != null && !(run instanceof Element && "r".equals(run.getLocalName())))
        {
            run = run.getParentNode();
        }
        return run == null ? null : (ek) wrap((Element) run);
    }

    /**
     * The section that holds the paragraph.
     */
    public eq getSectionOf(dw node)
    {
        Element element = node.getElement();
        while (element.getParentNode() instanceof Element && !"body".equals(element.getParentNode().getLocalName()))
        {
            element = (Element) element.getParentNode();
        }
        for (int i = 0; i < sections.getCount(); i++)
        {
            if (sections.LD(i).bodyItems().contains(element))
            {
                return sections.LD(i);
            }
        }
        return sections.LD(sections.getCount() - 1);
    }

    // ---- saving ----

    /**
     * Saves the document to the file in the save format.
     */
    public void aZ(String fileName, int saveFormat) throws Exception
    {
        try (OutputStream stream = new FileOutputStream(fileName))
        {
            a(stream, saveFormat);
        }
    }

    /**
     * Saves the document to the file, encrypted.
     */
    public void a(String fileName, em<?> encryption) throws Exception
    {
        try (OutputStream stream = new FileOutputStream(fileName))
        {
            a(stream, encryption);
        }
    }

    /**
     * Saves the document to the stream in the save format, which is the format it was loaded in
     * or another of its family (a binary document is written as binary, a package as a package).
     */
    public void a(OutputStream stream, int saveFormat) throws Exception
    {
        checkSaveFormat(saveFormat);
        if (binaryDocument != null)
        {
            binaryDocument.setOutputPassword(null);
            writeBinary(stream);
        }
        else
        {
            writePackage(stream);
        }
    }

    /**
     * Saves the document to the stream encrypted with the encryption's password: a package
     * within an encrypted compound file (ECMA-376 agile encryption), a binary document with RC4
     * CryptoAPI encryption.
     */
    public void a(OutputStream stream, em<?> encryption) throws Exception
    {
        checkSaveFormat(encryption.getSaveFormat());
        encryption.write(this, stream);
    }

    private void checkSaveFormat(int saveFormat)
    {
        boolean binary = saveFormat == 10 || saveFormat == 11;
        boolean pack = saveFormat >= 20 && saveFormat <= 23;
        if (!(binary && binaryDocument != null) && !(pack && binaryDocument == null))
        {
            throw new IllegalArgumentException("The document cannot be saved in format " + saveFormat + ".");
        }
    }

    final void writePackage(OutputStream stream) throws Exception
    {
        flushParts();
        getPackage().save(stream);
    }

    /**
     * Writes the binary document. HWPF writes the document as loaded with changes of its text:
     * the changed text of the body's paragraphs is written in (each paragraph's changed span
     * replaced, so the text around it keeps its formatting). Any other change (a shape, a
     * header, formatting) cannot be written into a binary document.
     */
    final void writeBinary(OutputStream stream) throws Exception
    {
        if (isChanged())
        {
            if (isStructureChanged())
            {
                throw new UnsupportedOperationException("Only changes of the text of its paragraphs can be written "
                        + "into a binary Word document: HWPF writes no drawing objects, headers or formatting.");
            }
            writeTextChanges();
        }
        binaryDocument.write(stream);
    }

    private void writeTextChanges()
    {
        java.util.List<Element> changed = new java.util.ArrayList<Element>(getTextChanged());
        for (Element paragraph : changed)
        {
            if (!binaryParagraphs.containsKey(paragraph))
            {
                throw new UnsupportedOperationException(
                        "The text of this paragraph cannot be written into the binary Word document.");
            }
        }
        changed.sort((a, b) -> Integer.compare(binaryParagraphs.get(b)[0], binaryParagraphs.get(a)[0]));
        for (Element paragraph : changed)
        {
            int[] range = binaryParagraphs.get(paragraph);
            String before = binaryTexts.get(paragraph);
            String now = textOf(paragraph);
            if (now.endsWith("\r"))
            {
                now = now.substring(0, now.length() - 1);
            }
            now = now.replace('\n', '\u000B');
            if (now.equals(before))
            {
                continue;
            }
            int prefix = 0;
            while (prefix < before.length() && prefix < now.length() && before.charAt(prefix) == now.charAt(prefix))
            {
                prefix++;
            }
            int suffix = 0;
            while (suffix < before.length() - prefix && suffix < now.length() - prefix
                    && before.charAt(before.length() - 1 - suffix) == now.charAt(now.length() - 1 - suffix))
            {
                suffix++;
            }
            int from = range[0] + prefix;
            int to = range[1] - suffix;
            String middle = now.substring(prefix, now.length() - suffix);
            org.apache.poi.hwpf.usermodel.Range span = new org.apache.poi.hwpf.usermodel.Range(from, to, binaryDocument);
            if (to > from)
            {
                if (middle.isEmpty())
                {
                    span.delete();
                }
                else
                {
                    span.replaceText(middle, false);
                }
            }
            else
            {
                span.insertBefore(middle);
            }
            int delta = middle.length() - (to - from);
            for (int[] other : binaryParagraphs.values())
            {
                if (other[0] > range[0])
                {
                    other[0] += delta;
                    other[1] += delta;
                }
            }
            range[1] += delta;
            binaryTexts.put(paragraph, now);
        }
        clearChanged();
    }

    /**
     * Notes where a paragraph of the body stands in the binary document (its first character
     * position and the one after its text) and its text, so that changes of its text can be
     * written back.
     */
    final void recordBinaryParagraph(Element paragraph, int start, int end, String text)
    {
        binaryParagraphs.put(paragraph, new int[] { start, end });
        binaryTexts.put(paragraph, text);
    }

    final HWPFDocument getBinaryDocument()
    {
        return binaryDocument;
    }

    /**
     * The content of the document as loaded: its XML root, main part and package, and for a
     * binary document the HWPF document.
     */
    private static final class Source
    {
        private Element root;
        private PackagePart mainPart;
        private OPCPackage opcPackage;
        private HWPFDocument binaryDocument;
        private int loadFormat;

        static Source read(InputStream stream, dq options) throws Exception
        {
            byte[] data = stream.readAllBytes();
            cg info = cg.detect(data);
            int format = options.getLoadFormat() != 0 ? options.getLoadFormat() : info.getLoadFormat();
            Source source = new Source();
            switch (format)
            {
                case 10:
                case 11:
                    source.readBinary(data, info.isEncrypted() ? options.getPassword() : null);
                    source.loadFormat = info.getLoadFormat() == 11 ? 11 : 10;
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 254:
                    source.readPackage(data, options.getPassword());
                    break;
                default:
                    throw new IllegalArgumentException("The format " + format + " cannot be loaded.");
            }
            return source;
        }

        private void readPackage(byte[] data, String password) throws Exception
        {
            InputStream content = new ByteArrayInputStream(data);
            if (cg.isCompoundFile(data))
            {
                POIFSFileSystem fileSystem = new POIFSFileSystem(new ByteArrayInputStream(data));
                Decryptor decryptor = Decryptor.getInstance(new EncryptionInfo(fileSystem));
                if (password == null || !decryptor.verifyPassword(password))
                {
                    throw new dc("The password is missing or wrong.");
                }
                content = decryptor.getDataStream(fileSystem);
            }
            opcPackage = OPCPackage.open(content);
            PackageRelationship main = opcPackage.getRelationshipsByType(PackageRelationshipTypes.CORE_DOCUMENT).getRelationship(0);
            mainPart = opcPackage.getPart(main);
            root = readXml(mainPart.getInputStream()).getDocumentElement();
            loadFormat = cg.packageFormat(mainPart.getContentType());
        }

        private void readBinary(byte[] data, String password) throws Exception
        {
            try
            {
                binaryDocument = password == null ? new HWPFDocument(new ByteArrayInputStream(data))
                        : new HWPFDocument(new ByteArrayInputStream(data), password.toCharArray());
            }
            catch (EncryptedDocumentException e)
            {
                throw new dc("The password is missing or wrong.");
            }
            // The tree of a binary document lives in a package of its own, which is never written.
            opcPackage = OPCPackage.create(new ByteArrayOutputStream());
            mainPart = opcPackage.createPart(org.apache.poi.openxml4j.opc.PackagingURIHelper.createPartName("/word/document.xml"),
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml");
            opcPackage.addRelationship(mainPart.getPartName(), org.apache.poi.openxml4j.opc.TargetMode.INTERNAL,
                    PackageRelationshipTypes.CORE_DOCUMENT);
            org.w3c.dom.Document xml = newXml();
            root = xml.createElementNS(W_NS, "w:document");
            xml.appendChild(root);
        }
    }
}
