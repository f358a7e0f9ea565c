/*
 * Reads and writes a changed-region element: a text:id attribute plus one change child, which is
 * an insertion, deletion or format-change. parseContent wraps the child it finds in a ColorChoice2
 * tagged with that element name, and writeElement reads the tag back to choose the cast before
 * writing the child under the text prefix. addContent, reached through the contentCreator
 * delegate, builds an empty child of the named kind and allows this only while no child is held.
 * One NameTable serves both the child names and the attribute name, so its positions tie all the
 * switches together.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ChangedRegionParser extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    public abstract static class ChangedRegionContentSetter extends Delegate {
    }

    public abstract static class ChangedRegionContentCreator extends Delegate {
    }

    /**
     * The chosen change child paired with its element name; the name is what writeElement uses to
     * recover the concrete type.
     */
    private ColorChoice2 content;
    private String textId;
    private ColorChoice2.ElementFactory contentCreator;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean isEnd = true;
        while ((!isEnd && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            isEnd = true;
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                switch (elementNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        // Each matching child replaces content, so with several change children
                        // only the last is kept; unlike addContent this path does not throw.
                        content = ColorChoice2.of("insertion", (new ChangeInfoElement2(xmlReader)));
                        break;
                    case 1:
                        content = ColorChoice2.of("deletion", (new ChangeInfoElement1(xmlReader)));
                        break;
                    case 2:
                        content = ColorChoice2.of("format-change", (new ChangeInfoElement3(xmlReader)));
                        break;
                    default:
                        xmlReader.skipElement();
                        isEnd = false;
                        break;
                }
            }
        }

    }

    private void parseAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }

            // The full attribute name is looked up, so only the text:id entry at index 3 applies;
            // indices 0 to 2 are child names and fall to default here.
            switch (elementNames.indexOf(xmlReader.getName())) {
                case 3:
                    textId = xmlReader.getValue();
                    break;
                default:
                    break;
            }
        }
        xmlReader.finishAttributes();
    }

    private static final NameTable elementNames = new NameTable("insertion", "deletion", "format-change", "text:id");

    public ChangedRegionParser(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ChangedRegionParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // Gives callers a factory whose createElement forwards to addContent, along with a fixed
        // identifier string.
        contentCreator = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ChangedRegionElementData.AddChangedRegionContentInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return ChangedRegionParser.this.addContent(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Written before the child so the attribute comes first; it is written on each call, even
        // when no text:id was parsed.
        writer.writeAttribute("text:id", textId);
        if (content != null) {
            // Example: a content tagged deletion gives index 1 and is cast to ChangeInfoElement1;
            // a tag outside the first three positions writes no child.
            switch (elementNames.indexOf(content.getName())) {
                case 0:
                    ((ChangeInfoElement2) content.getValue()).writeElement("text", writer, content.getName());
                    break;
                case 1:
                    ((ChangeInfoElement1) content.getValue()).writeElement("text", writer, content.getName());
                    break;
                case 2:
                    ((ChangeInfoElement3) content.getValue()).writeElement("text", writer, content.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    private ColorChoice2 addContent(String elementName) {
        // Refuses a second child whether the first came from parsing or from an earlier call.
        if (content != null) {
            throw new BaseException("ChangedRegionContent already is initialized.");
        }
        // Example: addContent("format-change") gives index 2 and an empty ChangeInfoElement3;
        // addContent("text:id") gives index 3 and throws with the message Wrong element: text:id.
        switch (elementNames.indexOf(elementName)) {
            case 0:
                content = ColorChoice2.of("insertion", (new ChangeInfoElement2()));
                break;
            case 1:
                content = ColorChoice2.of("deletion", (new ChangeInfoElement1()));
                break;
            case 2:
                content = ColorChoice2.of("format-change", (new ChangeInfoElement3()));
                break;
            default:
                throw new BaseException(StringHelper.concatValues("Wrong element: ", (elementName)));
        }

        // Returns the same object now held in content, so the caller's later edits to it are what
        // writeElement writes.
        return content;
    }

}
