/*
 * Holds the attributes of a signature-line element: integer flags, two Guid ids and several
 * free-text strings. readAttributes finds each attribute's index in attributeNames and converts
 * v:ext through ExtAttributeCodec, the flag attributes through IntConverter and the two ids into
 * new Guid objects, while string attributes are stored as read. Child elements are skipped.
 * writeElement emits the attributes in the same order as the table, leaving out integer fields
 * that are 0 and strings that are null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SignatureLine extends XmlElementBase
{
    private int shapeExtension;
    private int signatureLine;
    /**
     * Both ids start as their own Guid objects so that initDefaults can copy the empty value into
     * them.
     */
    private Guid id = new Guid();
    private Guid provId = new Guid();
    private int signingInstructionsSet;
    private int allowComments;
    private int showSignDate;
    private String suggestedSigner;
    private String suggestedSigner2;
    private String suggestedSignerEmail;
    private String signingInstructions;
    private String addlXml;
    private String sigProvUrl;
    /**
     * Reference values that initDefaults copies into id and provId and that writeElement compares
     * the ids against.
     */
    public static final Guid emptyId = Guid.Empty.copy();
    public static final Guid emptyProvId = Guid.Empty.copy();

    @Override
    protected void parseContent(XmlReader r)
    {
        String name = r.getName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean readNext = false;
        while (readNext && !r.isEof() || r.isStartElement())
        {
            readNext = false;
            // closing tag of this element
            if (r.getNodeType() == 15 && StringHelper.equals(r.getName(), name))
                break;
            // start tag of a child element
            if (r.getNodeType() == 1)
            {
                // No case is listed, so every child element is skipped and its content dropped.
                switch (attributeNames.indexOf(r.getName()))
                {
                    default:
                        r.skipElement();
                        readNext = true;
                }
            }
        }
    }
    private void readAttributes(XmlReader r)
    {
        while (r.moveToNextAttribute())
        {
            if ("xmlns".equals(r.getAttributeName()))
            {
                continue;
            }
            // Cases follow the attributeNames order; for example "provid" is index 3 and replaces
            // provId.
            switch (attributeNames.indexOf(r.getName()))
            {
                case 0:
                    shapeExtension = ExtAttributeCodec.parse(r.getAttributeValue());
                    continue;
                case 1:
                    // Flag attributes are stored as int through IntConverter; a value that
                    // converts to 0 counts as unset and is not written back.
                    signatureLine = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 2:
                    // A new Guid replaces the default object instead of being filled in place; how
                    // malformed text is handled is left to the Guid constructor.
                    id = new Guid(r.getAttributeValue());
                    continue;
                case 3:
                    provId = new Guid(r.getAttributeValue());
                    continue;
                case 4:
                    signingInstructionsSet = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 5:
                    allowComments = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 6:
                    showSignDate = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 7:
                    // Text attributes are stored unchanged; the suggested-signer names are looked
                    // up with their "o:" prefix as listed in the table.
                    suggestedSigner = r.getAttributeValue();
                    continue;
                case 8:
                    suggestedSigner2 = r.getAttributeValue();
                    continue;
                case 9:
                    suggestedSignerEmail = r.getAttributeValue();
                    continue;
                case 10:
                    signingInstructions = r.getAttributeValue();
                    continue;
                case 11:
                    addlXml = r.getAttributeValue();
                    continue;
                case 12:
                    sigProvUrl = r.getAttributeValue();
                    continue;
            }
        }
        r.endAttributes();
    }

    public SignatureLine(XmlReader r)
    {
        initFromReader(r);
    }

    public SignatureLine()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Integer fields default to 0, the value writeElement skips; the string fields stay null,
        // which is also skipped.
        shapeExtension = 0;
        signatureLine = 0;
        // The empty ids are copied into the existing id and provId objects instead of assigning
        // the static instances to those fields.
        emptyId.copyTo(id);
        emptyProvId.copyTo(provId);
        signingInstructionsSet = 0;
        allowComments = 0;
        showSignDate = 0;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String localName)
    {
        // Example: with signatureLine set to 1 and suggestedSigner "S", issignatureline (from
        // IntConverter.format(1)) is written before o:suggestedsigner, whatever their order in the
        // source.
        w.writeStartElement(prefix, localName, null);
        if (shapeExtension != 0)
        {
            w.writeAttribute("v:ext", ExtAttributeCodec.format(shapeExtension));
        }
        if (signatureLine != 0)
        {
            w.writeAttribute("issignatureline", IntConverter.format(signatureLine));
        }
        if (Guid.areEqual(id, emptyId))
        {
            // The id text from LongConverter.format is upper-cased and wrapped in braces before it
            // is written.
            w.writeAttribute("id", StringHelper.concatAll("{", StringHelper.toUpperCase(LongConverter.format(id.copy())), "}"));
        }
        if (Guid.areEqual(provId, emptyProvId))
        {
            w.writeAttribute("provid", StringHelper.concatAll("{", StringHelper.toUpperCase(LongConverter.format(provId.copy())), "}"));
        }
        // The three flags below follow the same rule as issignatureline: written only when
        // non-zero.
        if (signingInstructionsSet != 0)
        {
            w.writeAttribute("signinginstructionsset", IntConverter.format(signingInstructionsSet));
        }
        if (allowComments != 0)
        {
            w.writeAttribute("allowcomments", IntConverter.format(allowComments));
        }
        if (showSignDate != 0)
        {
            w.writeAttribute("showsigndate", IntConverter.format(showSignDate));
        }
        // The string attributes are written with their names exactly as in the table, "o:" prefix
        // included.
        if (suggestedSigner != null)
        {
            w.writeAttribute("o:suggestedsigner", suggestedSigner);
        }
        if (suggestedSigner2 != null)
        {
            w.writeAttribute("o:suggestedsigner2", suggestedSigner2);
        }
        if (suggestedSignerEmail != null)
        {
            w.writeAttribute("o:suggestedsigneremail", suggestedSignerEmail);
        }
        if (signingInstructions != null)
        {
            w.writeAttribute("signinginstructions", signingInstructions);
        }
        if (addlXml != null)
        {
            w.writeAttribute("addlxml", addlXml);
        }
        if (sigProvUrl != null)
        {
            w.writeAttribute("sigprovurl", sigProvUrl);
        }
        w.writeEndElement();
    }

    /**
     * Indices 0 (v:ext) through 12 (sigprovurl) are the case labels in readAttributes; inserting a
     * name shifts every later case.
     */
    private static final NameTable attributeNames = new NameTable(
            "v:ext",
            "issignatureline",
            "id",
            "provid",
            "signinginstructionsset",
            "allowcomments",
            "showsigndate",
            "o:suggestedsigner",
            "o:suggestedsigner2",
            "o:suggestedsigneremail",
            "signinginstructions",
            "addlxml",
            "sigprovurl"
    );
}
