/*
 * Parses a glossary document, an XML part, into DocPart nodes. It reads local element names and
 * maps them through one index table into nested switches: background, then docParts, each docPart
 * with its properties and its body. For each docPart it creates a node, opens it with beginNode,
 * copies each property element into that node's setters, reads the body as a section and closes
 * the node with endNode(30). The current part sits in a field shared by the nested loops. At every
 * level, elements with no matching case are skipped, so content the reader does not handle never
 * reaches the node.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.ReaderInput;
import com.belvovio.watermark.internal.rtf.writer.ReaderOptions;

final class GlossaryReader extends StoryPartReader {
    /**
     * Kept so each new DocPart can be built on reader.getDocument(), and so the body can be read
     * through readBody.
     */
    private ImageStream reader;
    /**
     * The part now being filled; replaced when each docPart element starts, and all property
     * setters in the loop act on it.
     */
    private DocPart docPart;
    /**
     * Index positions are the case labels used in readContent, so inserting or reordering names
     * here would send elements to the wrong branches. The table holds both element names and
     * attribute names (decorated, val, all), and "name" (9) serves as an element inside both
     * docPartPr and category.
     */
    private static final AttributeNameIndex elementNames = new AttributeNameIndex(
            "background", //00
            "docParts", //01
            "docPart", //02
            "docPartPr", //03
            "docPartBody", //04
            "behaviors", //05
            "category", //06
            "description", //07
            "guid", //08
            "name", //09
            "style", //10
            "types", //11
            "behavior", //12
            "gallery", //13
            "decorated", //14
            "val", //15
            "all", //16
            "type" //17
    );

    GlossaryReader(ReaderInput input, ReaderOptions options, ImageStream reader, ReaderContext context, ElementScope scope) throws Exception {
        super(input, options, reader, context, scope);
        this.reader = reader;
    }

    @Override
    final boolean isMainDocument() {
        // Glossary content is read as a separate story, not as the main document body.
        return false;
    }

    @Override
    protected final void readContent() throws Exception {
        // Glossary document
        while (getXmlReader().readNextChildOf("glossaryDocument")) {
            switch (elementNames.indexOf(getXmlReader().getLocalName())) {
                // Background, if exists
                case 0:
                    ShadowEffect.readBackground(this);
                    continue;
                // Doc Parts collection
                case 1:
                    // Each Doc Part
                    while (getXmlReader().readNextChildOf("docParts")) {
                        switch (elementNames.indexOf(getXmlReader().getLocalName())) {
                            case 2:
                                // A fresh node per docPart element; beginNode makes it the current
                                // container, so the body read later lands beneath it.
                                docPart = new DocPart(reader.getDocument());
                                beginNode(docPart);
                                while (getXmlReader().readNextChildOf("docPart")) {
                                    switch (elementNames.indexOf(getXmlReader().getLocalName())) {
                                        // Doc Part Properties
                                        case 3:
                                            while (getXmlReader().readNextChildOf("docPartPr")) {
                                                switch (elementNames.indexOf(getXmlReader().getLocalName())) {
                                                    case 5: // behaviors
                                                        // Each behavior child overwrites the previous one,
                                                        // so with several, the last parsed value is kept.
                                                        while (getXmlReader().readNextChildOf("behaviors")) {
                                                            switch (elementNames.indexOf(getXmlReader()
                                                                    .getLocalName())) {
                                                                case 12: // behavior
                                                                    docPart.setBehavior(EnumMapper.parseBehavior(
                                                                            getXmlReader().getAttribute("val", null)));
                                                                    continue;
                                                                default:
                                                                    getXmlReader().skip();
                                                                    continue;
                                                            }
                                                        }

                                                        continue;
                                                    case 6: // category
                                                        // Gallery and name are children of category; for
                                                        // example, a name with val "General" replaces
                                                        // "(Empty Category)", while an empty val keeps the
                                                        // placeholder.
                                                        while (getXmlReader().readNextChildOf("category")) {
                                                            switch (elementNames.indexOf(getXmlReader()
                                                                    .getLocalName())) {
                                                                case 13: // gallery
                                                                    docPart.setGallery(
                                                                            EnumMapper.parseGallery(
                                                                                    getXmlReader().getAttribute("val", null)));
                                                                    continue;
                                                                case 9: // name
                                                                    docPart.setValidCategory(
                                                                            getXmlReader().getAttribute("val", null));
                                                                    continue;
                                                                default:
                                                                    getXmlReader().skip();
                                                                    continue;
                                                            }
                                                        }

                                                        continue;
                                                    case 7: // description
                                                        // The value comes from the val attribute, with null
                                                        // when it is absent, and goes through the
                                                        // description setter's not-null check.
                                                        docPart.setDescription(getXmlReader().getAttribute("val", null));
                                                        continue;
                                                    case 8: // guid
                                                        // The GUID is built from the val attribute's text.
                                                        docPart.setGuid(new Guid(getXmlReader().getAttribute("val", null)));
                                                        continue;
                                                    case 9: // name
                                                        // The name element carries its data in attributes,
                                                        // so they are walked instead of children: decorated
                                                        // sets the hidden flag, and val sets the name only
                                                        // if non-empty.
                                                        while (getXmlReader().moveToNextAttribute()) {
                                                            switch (elementNames.indexOf(getXmlReader()
                                                                    .getLocalName())) {
                                                                case 14: // decorated
                                                                    docPart.setHidden(
                                                                            getXmlReader().getBooleanValue());
                                                                    continue;
                                                                case 15: // val
                                                                    docPart.setValidName(
                                                                            getXmlReader().getValue());
                                                                    continue;
                                                                default:
                                                                    continue;
                                                            }
                                                        }

                                                        continue;
                                                    case 10: // style
                                                        docPart.setStyle(getXmlReader().getAttribute("val", null));
                                                        continue;
                                                    case 11: // types
                                                        // The all attribute must be read while the reader is
                                                        // still on the types element, before its children
                                                        // are visited.
                                                        boolean all = false;
                                                        while (getXmlReader().moveToNextAttribute()) {
                                                            switch (elementNames.indexOf(getXmlReader()
                                                                    .getLocalName())) {
                                                                case 16: // all
                                                                    all = getXmlReader().getBooleanValue();
                                                                    continue;
                                                                default:
                                                                    continue;
                                                            }
                                                        }

                                                        // Each type child overwrites the part's type, so
                                                        // only the last one counts.
                                                        while (getXmlReader().readNextChildOf("types")) {
                                                            switch (elementNames.indexOf(getXmlReader()
                                                                    .getLocalName())) {
                                                                case 17: // type
                                                                    docPart.setType(EnumMapper.parseType(
                                                                            getXmlReader().getAttribute("val", null)));
                                                                    continue;
                                                                default:
                                                                    getXmlReader().skip();
                                                                    continue;
                                                            }
                                                        }

                                                        // An all flag wins over every type child: types with
                                                        // all set to true and one type child first stores
                                                        // that type, then ends at 7.
                                                        if (all) {
                                                            docPart.setType(7);
                                                        }

                                                        continue;
                                                    default:
                                                        getXmlReader().skip();
                                                        continue;
                                                }
                                            }

                                            continue;
                                        // Document body that belongs only to Doc Part
                                        case 4: //docPartBody
                                            // The body is read as a section inside the open
                                            // DocPart; endSection closes that section before any
                                            // further docPart children are read.
                                            readBody(reader);
                                            endSection();
                                            continue;
                                        default:
                                            getXmlReader().skip();
                                            continue;
                                    }
                                }

                                // Closes the node opened by beginNode; 30 is DocPart's node type.
                                endNode(30);
                                continue;
                            default:
                                getXmlReader().skip();
                                continue;
                        }
                    }

                    continue;
                default:
                    // Any other glossary child, including names in the table that are not expected
                    // at this level, is consumed unread.
                    getXmlReader().skip();
                    continue;
            }
        }

    }
}
