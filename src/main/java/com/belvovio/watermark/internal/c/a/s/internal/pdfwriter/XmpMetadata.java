/*
 * Builds an XMP metadata packet from the document info record and writes it as the body of a
 * content stream. The static helpers compose XML by string concatenation. An element whose content
 * is null or empty collapses to an empty string, so a missing info field disappears together with
 * its wrappers. accept joins the xmp, dc, pdf and optional pdfaid descriptions into one rdf:RDF
 * inside x:xmpmeta. It then encodes the packet as UTF-8, buffers it with writeBytes and lets the
 * base class write the stream object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class  XmpMetadata  extends PdfContentStream
{

    /**
     * attributes must be non-null; an empty string means no attributes. A line break follows the
     * opening tag when content starts with "<", and precedes the closing tag only when content
     * ends with ">". Nested output ends with "\n" instead, so simpleElement("rdf:Seq",
     * "<rdf:li>A</rdf:li>\n") gives "<rdf:Seq>\n<rdf:li>A</rdf:li>\n</rdf:Seq>\n".
     */
    public static String element(String tagName, String attributes, String content)
    {
        // Returning nothing here is how an unset title removes rdf:li, rdf:Alt and dc:title
        // together.
        if (!StreamUtils.isNotNullOrEmpty(content))
            return StringHelper.empty;

        return StringHelper.concatAll(
            "<", tagName, 
            (attributes.length() == 0) ? StringHelper.empty : StringHelper.concatAll(" ", attributes), 
            ">", 
            (StringHelper.startsWith(content, "<")) ? "\n" : StringHelper.empty, 
            content, 
            (StringHelper.endsWith(content, ">")) ? "\n" : StringHelper.empty,
            "</", tagName, ">\n"
        );
    }
    
    public static String simpleElement(String tagName, String content)
    {
        return element(tagName, StringHelper.empty, content);
    }

    /**
     * DateTime.MIN_VALUE marks an unset date and yields no element; any other date is formatted
     * with "s" and given a "Z" suffix.
     */
    public static String formatDate(String tagName, DateTime date)
    {
        return (DateTime.isEqual(date, DateTime.MIN_VALUE)) ? StringHelper.empty : element(tagName, StringHelper.empty, 
            StringHelper.concatAll(date.format("s"), "Z")
        );
    }

    private static String escapeXml(String s)
    {
        if (!StreamUtils.isNotNullOrEmpty(s))
            return s;
        // & is replaced first; replaced later, it would turn the &lt; and &gt; just added into
        // &amp;lt; and &amp;gt;. For example, "a<b&c" becomes "a&lt;b&amp;c".
        return StringHelper.replace(StringHelper.replace(StringHelper.replace(s, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
    }

    @Override
    public  void accept(PdfObjectWriter writer)
    {
        // The packet begins with the UTF-8 byte order mark.
        final String header = StringHelper.format("<?xpacket begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n",
            Encoding.getUTF8().getString(new byte[]{-17, -69, -65}));
        // end="w" marks the packet as writable in place under XMP packet rules.
        final String footer = "<?xpacket end=\"w\"?>\n";
        com.belvovio.watermark.internal.util2.DocumentInfo info = document.getDocumentInfo();

        // Document description.
        String xmpDescription = element("rdf:Description", "rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"",
            StringHelper.concatAll(
                formatDate("xmp:CreateDate", info.getSecondaryMargin().toPdfDate()),
                formatDate("xmp:ModifyDate", info.getTertiaryMargin().toPdfDate()),
                simpleElement("xmp:CreatorTool", escapeXml(info.getCategory())) 
            )
        );

        // dc:format has constant content and is never empty, so this description, and with it
        // rdf:RDF and x:xmpmeta, is always emitted, even when every info field is empty.
        String dcDescription = element("rdf:Description", 
            "rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"",
            StringHelper.concatAll(
                simpleElement("dc:format", "application/pdf"), 
                simpleElement("dc:title",
                    simpleElement("rdf:Alt",
                        element("rdf:li", "xml:lang=\"x-default\"", escapeXml(info.getTitle())) 
                    )
                 ),
                simpleElement("dc:creator",
                    simpleElement("rdf:Seq", simpleElement("rdf:li", escapeXml(info.getKeywords()))) 
                ),
                simpleElement("dc:description", 
                    simpleElement("rdf:Alt", element("rdf:li", 
                        "xml:lang=\"x-default\"", escapeXml(info.getSubject()) 
                    ))
                )
            )
        );

        // The info dictionary's /Keywords and /Producer read the same getters, getManager and
        // getAuthor, so the two copies match.
        String pdfDescription = element("rdf:Description", 
            "rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"",
            StringHelper.concatAll(
                simpleElement("pdf:Keywords", escapeXml(info.getManager())),
                simpleElement("pdf:Producer", escapeXml(info.getAuthor())) 
            )
        );

        // Outside PDF/A this is empty and adds nothing to rdf:RDF. Inside PDF/A, part is fixed at
        // 1 and the conformance letter comes from the save options' compliance code.
        String pdfaDescription = document.isPdfA() ? element("rdf:Description", 
            "rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"",
            StringHelper.concatAll(
                simpleElement("pdfaid:part", "1"), 
                simpleElement("pdfaid:conformance", conformanceLevel(document.getSaveOptions().getCompliance()))
            )
        ) : StringHelper.empty;

        String rdf = element("rdf:RDF", 
            "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"",
            StringHelper.concatAll(xmpDescription, dcDescription, pdfDescription, pdfaDescription)
        );

        String packet = StringHelper.concatAll(header,
            element("x:xmpmeta", "xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"PDFNet\"", rdf), footer);

        // The bytes are buffered before super.accept so they are in place when the base class
        // writes the stream object.
        byte[] bytes = com.belvovio.watermark.internal.encoding.Encoding.getUTF8().getBytes(packet);
        writeBytes(bytes, 0, bytes.length);
        super.accept(writer);
    }

    /**
     * Maps compliance 1 to "A" and 2 to "B"; any other code throws ArgumentOutOfRangeException,
     * which aborts accept before any bytes are buffered.
     */
    private static String conformanceLevel(int level)
    {
        switch(level)
        {
            case 1: 
                return "A";
            case 2: 
                return "B";
            default: 
                throw new ArgumentOutOfRangeException("compliance");
        }
    }

    /**
     * Supplies the extra stream dictionary entries that identify this stream as XML metadata, the
     * kind the catalog's /Metadata entry points to.
     */
    @Override
    public  void writeExtraEntries(PdfObjectWriter writer)
    {
        writer.writeNameValue("/Type", "/Metadata");
        writer.writeNameValue("/Subtype", "/XML");
    }

    public XmpMetadata(FieldEndNode document) 		{
        super(document);
    }

}
