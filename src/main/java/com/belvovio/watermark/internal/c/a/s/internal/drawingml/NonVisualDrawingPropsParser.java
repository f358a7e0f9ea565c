/*
 * Reads and writes a set of non-visual drawing properties: two boolean attributes, isPhoto and
 * userDrawn, and up to four kinds of child, namely a placeholder, one media choice out of five
 * kinds, a customer data list and an extension list. parseContent builds each child straight from
 * the reader, while addPh, addMedia, addCustDataLst and addExtLst create empty children for
 * callers that use the delegate objects built in initDelegates and handed out by the getters. One
 * NameTable lists child names at positions 0 to 7 and attribute names at 8 and 9, and the parse,
 * add and write switches all depend on those positions. writeElement emits attributes first, then
 * the children in a fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class NonVisualDrawingPropsParser extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    /**
     * During parsing a later child of the same name replaces this and the other single-child
     * fields, while the add methods throw if the field is already set.
     */
    private PlaceholderElement ph;
    /**
     * The media child tagged with its element name; the tag picks the cast in writeElement.
     */
    private ColorChoice2 media;
    private CustomerDataList custDataLst;
    private ExtensionList2 extLst;
    /**
     * Both flags start false in initDefaults and are written only when true.
     */
    private boolean isPhoto;
    private boolean userDrawn;
    private PlaceholderElement.PlaceholderCreator phCreator;
    private PlaceholderElement.PlaceholderLoader phSetter;
    private ColorChoice2.ElementFactory mediaCreator;
    private CustomerDataList.CustomerDataListAddDelegate custDataLstCreator;
    private CustomerDataList.CustomerDataListSetDelegate custDataLstSetter;
    private ExtensionListData.ExtLstFactory extLstCreator;
    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skipped element the reader already stands on the next node
        boolean isEnd = true;
        // As in the other parsers, a skipped element leaves isEnd false, so the || short-circuits
        // and hasMore() is not called on that pass.
        while ((!isEnd && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            isEnd = true;
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                // Children are matched by local name against positions 0 to 7; a child named
                // isPhoto or userDrawn would match 8 or 9, which have no case here, and be
                // skipped.
                switch (elementNames.indexOf(xmlReader.getLocalName())) {
                    case 0:
                        ph = new PlaceholderElement(xmlReader);
                        break;
                    case 1:
                        // All five media cases store into the same field, so if several media
                        // children appear only the last survives.
                        media = ColorChoice2.of("audioCd", (new AudioCdData(xmlReader)));
                        break;
                    case 2:
                        media = ColorChoice2.of("wavAudioFile", (new EmbeddedImageReference(xmlReader)));
                        break;
                    case 3:
                        media = ColorChoice2.of("audioFile", (new AudioFileElement(xmlReader)));
                        break;
                    case 4:
                        media = ColorChoice2.of("videoFile", (new VideoFileElement(xmlReader)));
                        break;
                    case 5:
                        media = ColorChoice2.of("quickTimeFile", (new QuickTimeFile(xmlReader)));
                        break;
                    case 6:
                        custDataLst = new CustomerDataList(xmlReader);
                        break;
                    case 7:
                        extLst = new ExtensionList2(xmlReader);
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

            // Attribute names go through readLocalName before the lookup; only positions 8 and 9
            // are handled, so an attribute whose name matches a child entry is ignored.
            switch (elementNames.indexOf(readLocalName(xmlReader))) {
                case 8:
                    isPhoto = LongConverter.toBoolean(xmlReader.getValue());
                    break;
                case 9:
                    userDrawn = LongConverter.toBoolean(xmlReader.getValue());
                    break;
                default:
                    break;
            }
        }
        xmlReader.finishAttributes();
    }

    /**
     * Positions are shared by every switch in the class: 0 ph, 1 to 5 the media kinds, 6
     * custDataLst, 7 extLst, 8 and 9 the attributes; reordering the entries changes what all of
     * them match.
     */
    private static final NameTable elementNames = new NameTable("ph", "audioCd", "wavAudioFile", "audioFile", "videoFile", "quickTimeFile", "custDataLst", "extLst", "isPhoto", "userDrawn");

    public NonVisualDrawingPropsParser(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public NonVisualDrawingPropsParser() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // False defaults fit the write rule that false flags are left out, so an element read
        // without these attributes is written back without them.
        isPhoto = false;
        userDrawn = false;
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a fixed identifier string; those with a creation method forward it
        // to the matching private add method, and extLstSetter forwards to setExtLst.
        phCreator = new PlaceholderElement.PlaceholderCreator() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddPhInternal()";
            }

            @Override
            public PlaceholderElement createPlaceholder() {
                return NonVisualDrawingPropsParser.this.addPh();
            }
        };
        phSetter = new PlaceholderElement.PlaceholderLoader() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.SetPhInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PlaceholderElementData)";
            }
        };
        mediaCreator = new ColorChoice2.ElementFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddMediaInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return NonVisualDrawingPropsParser.this.addMedia(elementName);
            }
        };
        custDataLstCreator = new CustomerDataList.CustomerDataListAddDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddCustDataLstInternal()";
            }

            @Override
            public CustomerDataList create() {
                return NonVisualDrawingPropsParser.this.addCustDataLst();
            }
        };
        custDataLstSetter = new CustomerDataList.CustomerDataListSetDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.SetCustDataLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData)";
            }
        };
        extLstCreator = new ExtensionListData.ExtLstFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return NonVisualDrawingPropsParser.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList) {
                NonVisualDrawingPropsParser.this.setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only a true flag is written, as 1; false is expressed by leaving the attribute out.
        if (isPhoto) {
            writer.writeAttribute("isPhoto", isPhoto ? "1" : "0");
        }
        if (userDrawn) {
            writer.writeAttribute("userDrawn", userDrawn ? "1" : "0");
        }
        // Output order is ph, media, custDataLst, extLst, whatever order the children were read
        // in.
        if (ph != null) {
            ph.writeElement("p", writer, "ph");
        }
        if (media != null) {
            // The tag's position picks the cast, for example videoFile gives 4 and
            // VideoFileElement; media children use the a prefix while the others use p. A tag
            // outside 1 to 5 writes nothing.
            switch (elementNames.indexOf(media.getName())) {
                case 1:
                    ((AudioCdData) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 2:
                    ((EmbeddedImageReference) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 3:
                    ((AudioFileElement) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 4:
                    ((VideoFileElement) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 5:
                    ((QuickTimeFile) media.getValue()).writeElement("a", writer, media.getName());
                    break;
            }
        }
        if (custDataLst != null) {
            custDataLst.writeElement("p", writer, "custDataLst");
        }
        if (extLst != null) {
            extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final PlaceholderElement.PlaceholderCreator getPhCreator() {
        return phCreator;
    }

    private PlaceholderElement addPh() {
        // ph may already come from parsing or an earlier call; either way a second one is refused.
        if (ph != null) {
            throw new BaseException("Only one <ph> element can be added.");
        }
        ph = new PlaceholderElement();
        return ph;
    }

    public final CustomerDataList.CustomerDataListAddDelegate getCustDataLstCreator() {
        return custDataLstCreator;
    }

    private CustomerDataList addCustDataLst() {
        if (custDataLst != null) {
            throw new BaseException("Only one <custDataLst> element can be added.");
        }
        custDataLst = new CustomerDataList();
        return custDataLst;
    }

    public final ExtensionListData.ExtLstFactory getExtLstCreator() {
        return extLstCreator;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        // Stored as ExtensionList2, the type setExtLst also casts to.
        extLst = new ExtensionList2();
        return extLst;
    }

    private void setExtLst(ExtensionListData value) {
        // The cast requires an ExtensionList2 or null; any other ExtensionListData type throws
        // ClassCastException. Unlike addExtLst, this replaces an existing list without a check.
        extLst = (ExtensionList2) value;
    }

    public final ColorChoice2.ElementFactory getMediaCreator() {
        return mediaCreator;
    }

    private ColorChoice2 addMedia(String elementName) {
        // Refuses a second media child, whatever kind the first was.
        if (media != null) {
            throw new BaseException("Media already is initialized.");
        }
        // Example: addMedia("audioFile") gives 3 and an empty AudioFileElement; addMedia("ph") or
        // addMedia("extLst") lands on 0 or 7 and throws Wrong element followed by that name.
        switch (elementNames.indexOf(elementName)) {
            case 1:
                media = ColorChoice2.of("audioCd", (new AudioCdData()));
                break;
            case 2:
                media = ColorChoice2.of("wavAudioFile", (new EmbeddedImageReference()));
                break;
            case 3:
                media = ColorChoice2.of("audioFile", (new AudioFileElement()));
                break;
            case 4:
                media = ColorChoice2.of("videoFile", (new VideoFileElement()));
                break;
            case 5:
                media = ColorChoice2.of("quickTimeFile", (new QuickTimeFile()));
                break;
            default:
                throw new BaseException(StringHelper.concatValues("Wrong element: ", (elementName)));
        }

        // The returned choice is the object now held in media, so edits through it are what
        // writeElement emits.
        return media;
    }

    public final boolean getIsPhoto() {
        return isPhoto;
    }

    public final void setIsPhoto(boolean value) {
        isPhoto = value;
    }

    public final boolean getUserDrawn() {
        return userDrawn;
    }

    public final void setUserDrawn(boolean value) {
        userDrawn = value;
    }

    public final PlaceholderElement getPh() {
        return ph;
    }

    public final ColorChoice2 getMedia() {
        return media;
    }

    public final void setMedia(ColorChoice2 value) {
        // Replaces media directly, skipping the once-only check of addMedia; writeElement then
        // needs the tag to be one of the five media names with a value of the matching type,
        // otherwise its cast throws or no media is written.
        media = value;
    }

    public final CustomerDataList getCustDataLst() {
        return custDataLst;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    /**
     * Same as getExtLst.
     */
    public final ExtensionListData getExtensionList() {
        return extLst;
    }

    /**
     * The factory of the extension list (= getExtLstCreator).
     */
    public final ExtensionListData.ExtLstFactory getExtLstHolder() {
        return getExtLstCreator();
    }

    /**
     * The factory of the media child (= getMediaCreator): it takes the media element's name
     * (audioCd, wavAudioFile, audioFile, videoFile, quickTimeFile).
     */
    public final ColorChoice2.ElementFactory getMediaChoice() {
        return getMediaCreator();
    }

    /**
     * Same as getMediaChoice.
     */
    public final ColorChoice2.ElementFactory getElements() {
        return getMediaCreator();
    }

}
