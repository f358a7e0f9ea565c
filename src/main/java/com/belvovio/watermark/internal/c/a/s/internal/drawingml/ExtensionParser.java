/*
 * Reads and writes one extension entry: an optional uri attribute and a single opaque child held
 * as a ChildElement. parseContent reads uri, then wraps any child element as the content, so a
 * later child replaces an earlier one. writeElement writes uri only when present and then hands
 * the content to ChildElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ExtensionParser extends AnimationElement {
    private String uri;
    /**
     * initEmptyState assigns a new empty ChildElement; parseContent assigns the last child element
     * read.
     */
    private ChildElement extensionContent;
    private static final NameTable attributeNames = new NameTable(new String[]{"uri"});

    @Override
    protected void parseContent(XmlReader reader) {
        boolean isContentParsed = false;
        String localName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Any child element is taken as the extension's content.
        while ((isContentParsed && !reader.isEndOfElement()) || reader.isAtContent()) {
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), localName)) {
				isContentParsed = false;
				if (reader.getNodeType() == 1) {
					// The switch has only a default branch. Every child element, whatever its
					// name, is wrapped in a ChildElement and none is skipped.
					switch (attributeNames.indexOf(reader.getName())) {
						default:
							extensionContent = new ChildElement(reader);
							break;
					}
				}
			} else {
				break;
			}
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0:
                    // Stored as read. A missing uri stays null, and writeElement then leaves the
                    // attribute out.
                    uri = reader.getValue();
                default:
            }
        }

        reader.moveToElement();
    }

    public ExtensionParser(XmlReader reader) {
        initFromReader(reader);
    }

    public ExtensionParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        extensionContent = new ChildElement();
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.writeStartElement(namespace, localName, null);
        if (uri != null) {
            writer.writeAttribute("uri", uri);
        }

        // The content goes between the uri attribute and the end tag, with empty namespace and
        // name arguments.
        extensionContent.writeElement("", writer, "");
        writer.writeEndElement();
    }

    public abstract static class AddExtensionContentDelegate extends Delegate {
    }

    public abstract static class AppendExtensionContentDelegate extends Delegate {
    }
}
