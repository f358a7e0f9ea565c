/*
 * Reads and writes a notes configuration: attributes for note class, styles, master page, start
 * value, numbering format and letter sync, numbering restart and footnote position, plus an
 * ordered list of forward and backward continuation notices. parseContent takes the attributes
 * from the start tag and turns each notice child into a text ColorChoice2 appended in document
 * order, skipping other children. writeElement always writes text:note-class. It writes each other
 * attribute only when it differs from the default set in initDefaults or, for strings, when it is
 * non-null, and then writes the notices in stored order. One NameTable maps the child names
 * (indices 0 and 1) and the attributes (indices 2 to 13).
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class NotesConfigurationElement extends XmlElementBase
{
    private int noteClass;
    private String citationStyleName;
    private String citationBodyStyleName;
    private String defaultStyleName;
    private String masterPageName;
    /**
     * Held as a long so the unsigned 32-bit range fits; 0xFFFFFFFF is the unset marker that keeps
     * text:start-value from being written.
     */
    private long startValue;
    private String numPrefix;
    private String numSuffix;
    private String numFormat;
    /**
     * Three-state value: -1 means unset, 1 is written as true, and any other value is written as
     * false.
     */
    private byte numLetterSync;
    /**
     * Zero is the unset value for this field and the next one; writeElement leaves their
     * attributes out while they are 0.
     */
    private int startNumberingAt;
    private int footnotesPosition;
    /**
     * Notices are stored as name and text pairs so that forward and backward notices keep their
     * order relative to each other.
     */
    private ResizableList<ColorChoice2> continuationNotices;
    private ColorChoice2.ElementFactory noticeDelegate;

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean isSkipped = false;
        // after a skip the reader already stands on the next node
        while ((isSkipped && !reader.isEof()) ||
               reader.read())
        {
            // check end of root element (node type 15)
            if (reader.getNodeType() == 15 &&
                StringHelper.equals(reader.getName(), rootName))
                break;

            isSkipped = false;
            // only element nodes (node type 1) are handled
            if (reader.getNodeType() != 1) continue;


            // Matched by local name; only indices 0 and 1 are child names.
            switch (NOTE_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    // Steps onto the first node inside the notice and keeps only that node's
                    // value; the outer loop's next read() continues from there.
                    reader.read();
                    String notice1 = reader.getValue();
                    continuationNotices.addItem(ColorChoice2.ofText(
                            "note-continuation-notice-forward", notice1));
                    break;
                case 1:
                    reader.read();
                    String notice2 = reader.getValue();
                    continuationNotices.addItem(ColorChoice2.ofText(
                            "note-continuation-notice-backward", notice2));
                    break;
                case -1:
                default:
                    reader.skip();
                    isSkipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            final String prefix = reader.getPrefix();
            if ("xmlns".equals(prefix)) continue;

            // Looked up by qualified name; indices 2 to 13 set fields, while notice names and
            // unknown attributes are ignored.
            switch (NOTE_NAMES.indexOf(reader.getName()))
            {
                case 2: noteClass = NoteKind.parse(reader.getValue()); break;
                case 3: citationStyleName = reader.getValue(); break;
                case 4: citationBodyStyleName = reader.getValue(); break;
                case 5: defaultStyleName = reader.getValue(); break;
                case 6: masterPageName = reader.getValue(); break;
                // Keeps the low 32 bits; for example, "1" gives 1, while a value whose low 32 bits
                // are all ones equals the unset marker and is not written back.
                case 7: startValue = LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL; break;
                case 8: numPrefix = reader.getValue(); break;
                case 9: numSuffix = reader.getValue(); break;
                case 10: numFormat = reader.getValue(); break;
                case 11: numLetterSync = parseBoolean(reader.getValue()); break;
                case 12: startNumberingAt = ContainerLevel.parse(reader.getValue()); break;
                case 13: footnotesPosition = ReferenceSource.parse(reader.getValue()); break;
                case -1: break;
            }
        }
        reader.moveToElement();
    }

    public NotesConfigurationElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public NotesConfigurationElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // These defaults are the values writeElement treats as absent, except noteClass, whose
        // attribute is written even at 0.
        noteClass = 0;
        startValue = 0xFFFFFFFFL;
        numLetterSync = -1;
        startNumberingAt = 0;
        footnotesPosition = 0;
        // The notice list must exist before parseContent or findOrCreateNotice appends to it.
        continuationNotices = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates()
    {
        noticeDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_TextNotesConfigurationContentElementData.AddContinuationNoticesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return findOrCreateNotice(name);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        
        // Always emitted, unlike every other attribute; a value of 0 is passed to NoteKind.format
        // unchanged.
        writer.writeAttributeString("text:note-class", NoteKind.format(noteClass));

        if (citationStyleName != null)
            writer.writeAttributeString("text:citation-style-name", citationStyleName);

        if (citationBodyStyleName != null)
            writer.writeAttributeString("text:citation-body-style-name", citationBodyStyleName);

        if (defaultStyleName != null)
            writer.writeAttributeString("text:default-style-name", defaultStyleName);

        if (masterPageName != null)
            writer.writeAttributeString("text:master-page-name", masterPageName);

        // Masking before the comparison matches how the value was stored, so only a start value
        // other than the marker is written.
        if ((startValue & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttributeString("text:start-value", LongConverter.format(startValue));

        if (numPrefix != null)
            writer.writeAttributeString("style:num-prefix", numPrefix);

        if (numSuffix != null)
            writer.writeAttributeString("style:num-suffix", numSuffix);

        if (numFormat != null)
            writer.writeAttributeString("style:num-format", numFormat);

        // Written only once set: 1 becomes "true" and any other value except -1 becomes "false".
        if (numLetterSync != -1)
            writer.writeAttributeString("style:num-letter-sync",
                          numLetterSync == 1 ? "true" : "false");

        if (startNumberingAt != 0)
            writer.writeAttributeString("text:start-numbering-at", ContainerLevel.format(startNumberingAt));

        if (footnotesPosition != 0)
            writer.writeAttributeString("text:footnotes-position", ReferenceSource.format(footnotesPosition));

        Iterator iterator = continuationNotices.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ColorChoice2 notice = (ColorChoice2)iterator.next();
                // Notice names come only from indices 0 and 1, so each notice matches a case, and
                // each value is the string stored by ofText.
                switch (NOTE_NAMES.indexOf(notice.getName()))
                {
                    case 0:
                        // Each notice becomes a text element holding its string, written under the
                        // text prefix with its stored name.
                        writeTextElement("text", writer,
                                "note-continuation-notice-forward",
                                (String)notice.getValue(), false);
                        break;
                    case 1:
                        writeTextElement("text", writer,
                                "note-continuation-notice-backward",
                                (String)notice.getValue(), false);
                        break;
                }
            }
        }
        finally
        {
            // release the iterator if it is disposable
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }

        writer.writeEndElement();
    }

    private ColorChoice2 findOrCreateNotice(String name)
    {
        ColorChoice2 ret;
        // Always appends a new notice with empty text rather than searching; any name other than
        // the two notice names throws BaseException.
        switch (NOTE_NAMES.indexOf(name))
        {
            case 0:
                ret = ColorChoice2.ofText(
                        "note-continuation-notice-forward", StringHelper.empty);
                break;
            case 1:
                ret = ColorChoice2.ofText(
                        "note-continuation-notice-backward", StringHelper.empty);
                break;
            default:
                throw new BaseException(StringHelper.concatAll(
                        "Wrong element: ", name));
        }
        continuationNotices.addItem(ret);
        return ret;
    }

    private static final NameTable NOTE_NAMES =
            new NameTable(
                    "note-continuation-notice-forward",
                    "note-continuation-notice-backward",
                    "text:note-class",
                    "text:citation-style-name",
                    "text:citation-body-style-name",
                    "text:default-style-name",
                    "text:master-page-name",
                    "text:start-value",
                    "style:num-prefix",
                    "style:num-suffix",
                    "style:num-format",
                    "style:num-letter-sync",
                    "text:start-numbering-at",
                    "text:footnotes-position"
            );
}
