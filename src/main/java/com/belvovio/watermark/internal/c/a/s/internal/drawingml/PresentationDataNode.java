/*
 * Reads p:presentation into typed fields and writes it back. Attributes are parsed by
 * parseAttributes and written by writeContent only where they differ from the defaults set in
 * initDefaults. parseContent and writeContent both key children by their position in CHILDREN, so
 * the switches and that array must agree. The objects built in initDelegates create each typed
 * child on demand and refuse a second one. KeptChildSetter and the extension-list setter replace
 * their target outright. The getters return whatever the last read, create or set left behind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The presentation part's root element (p:presentation, CT_Presentation, ECMA-376 Part 1,
 * 19.2.1.26): the presentation-wide attributes and the lists of masters, slides and custom shows,
 * the slide size, the default text style, the modify verifier and the extension list. The other
 * children (notesSz, smartTags, embeddedFontLst, photoAlbum, custDataLst, kinsoku) are kept as
 * read and written back in schema order.
 */
public class PresentationDataNode extends XmlElementBase {
    /**
     * Declared only by write, as the default namespace of the root element.
     */
    private static final String PRESENTATION_NS = "http://schemas.openxmlformats.org/presentationml/2006/main";
    /**
     * Bound to the prefix a by write.
     */
    private static final String DRAWING_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
    /**
     * Bound to the prefix r by write.
     */
    private static final String RELATIONSHIPS_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /** The children in schema order; the switches below use these positions. */
    private static final String[] CHILDREN = {"sldMasterIdLst", "notesMasterIdLst", "handoutMasterIdLst",
            "sldIdLst", "sldSz", "notesSz", "smartTags", "embeddedFontLst", "custShowLst", "photoAlbum",
            "custDataLst", "kinsoku", "defaultTextStyle", "modifyVerifier", "extLst"};
    /**
     * Built from CHILDREN, so a name's index here equals its position in that array. For example,
     * "sldSz" gives 4 and "kinsoku" gives 11.
     */
    private static final NameTable CHILD_NAMES = new NameTable(CHILDREN);

    /**
     * A percentage, so 50 means half size. It is read from and written as thousandths of a
     * percent.
     */
    private float serverZoom;
    private int firstSlideNumber;
    private boolean showSpecialPlaceholdersOnTitleSlide;
    private boolean rightToLeft;
    private boolean removePersonalInfoOnSave;
    private boolean compatibilityMode;
    private boolean strictFirstAndLastChars;
    private boolean embedTrueTypeFonts;
    private boolean saveSubsetFonts;
    private boolean autoCompressPictures;
    /**
     * Held in a long so the full unsigned 32-bit range fits. Every write to it masks the value to
     * the low 32 bits.
     */
    private long bookmarkIdSeed;
    /**
     * Null while unset, and writeContent then leaves the attribute out. Any read value is stored
     * as it stands.
     */
    private String conformance;

    /**
     * The typed children below are null until read or created, and writeContent writes only those
     * that are not null.
     */
    private ShapeListNode slideMasterIdList;
    private NotesMasterIdList notesMasterIdList;
    private HandoutMasterIdList handoutMasterIdList;
    private PictureListNode slideIdList;
    private SlideSizeElement slideSize;
    private ExtentSize notesSize;
    private SectionDataNode customShowList;
    private TextListStyleElement defaultTextStyle;
    private ModifyVerifier modifyVerifier;
    private ExtensionList2 extList;
    /** The children kept as read, by their position in CHILD_NAMES. */
    private ChildElement[] keptChildren;

    /**
     * Each factory below writes into the matching field of this instance. It throws BaseException
     * if that field is already set, whether by parsing or by an earlier create.
     */
    private ShapeListNode.Factory slideMasterIdListFactory;
    private NotesMasterIdList.Factory notesMasterIdListFactory;
    private HandoutMasterIdList.Factory handoutMasterIdListFactory;
    private PictureListNode.Factory slideIdListFactory;
    private SlideSizeElement.Factory slideSizeFactory;
    private SectionDataNode.Factory customShowListFactory;
    private TextListStyleElement.ElementFactory defaultTextStyleFactory;
    private ModifyVerifierFactory modifyVerifierFactory;
    private ExtensionListData.ExtLstSetter extensionListFactory;

    public PresentationDataNode(XmlReader reader) {
        initFromReader(reader);
    }

    public PresentationDataNode() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The schema's defaults; NaN leaves the server zoom unset.
        serverZoom = Float.NaN;
        firstSlideNumber = 1;
        showSpecialPlaceholdersOnTitleSlide = true;
        strictFirstAndLastChars = true;
        autoCompressPictures = true;
        bookmarkIdSeed = 1;
        // parseContent fills only slots 6, 7, 9, 10 and 11, and writeContent reads keptChildren
        // for those same positions only.
        keptChildren = new ChildElement[CHILDREN.length];
    }

    @Override
    protected void initDelegates() {
        // For example, after a document containing p:sldMasterIdLst has been read, calling create
        // on this factory throws, because parsing has already set slideMasterIdList.
        slideMasterIdListFactory = new ShapeListNode.Factory() {
            @Override
            public ShapeListNode create() {
                if (slideMasterIdList != null) {
                    throw new BaseException("Only one <sldMasterIdLst> element can be added.");
                }
                return slideMasterIdList = new ShapeListNode();
            }
        };
        notesMasterIdListFactory = new NotesMasterIdList.Factory() {
            @Override
            public NotesMasterIdList create() {
                if (notesMasterIdList != null) {
                    throw new BaseException("Only one <notesMasterIdLst> element can be added.");
                }
                return notesMasterIdList = new NotesMasterIdList();
            }
        };
        handoutMasterIdListFactory = new HandoutMasterIdList.Factory() {
            @Override
            public HandoutMasterIdList createHandoutMasterIdList() {
                if (handoutMasterIdList != null) {
                    throw new BaseException("Only one <handoutMasterIdLst> element can be added.");
                }
                return handoutMasterIdList = new HandoutMasterIdList();
            }
        };
        slideIdListFactory = new PictureListNode.Factory() {
            @Override
            public PictureListNode create() {
                if (slideIdList != null) {
                    throw new BaseException("Only one <sldIdLst> element can be added.");
                }
                return slideIdList = new PictureListNode();
            }
        };
        slideSizeFactory = new SlideSizeElement.Factory() {
            @Override
            public SlideSizeElement create() {
                if (slideSize != null) {
                    throw new BaseException("Only one <sldSz> element can be added.");
                }
                return slideSize = new SlideSizeElement();
            }
        };
        customShowListFactory = new SectionDataNode.Factory() {
            @Override
            public SectionDataNode create() {
                if (customShowList != null) {
                    throw new BaseException("Only one <custShowLst> element can be added.");
                }
                return customShowList = new SectionDataNode();
            }
        };
        defaultTextStyleFactory = new TextListStyleElement.ElementFactory() {
            @Override
            public TextListStyleElement create() {
                if (defaultTextStyle != null) {
                    throw new BaseException("Only one <defaultTextStyle> element can be added.");
                }
                return defaultTextStyle = new TextListStyleElement();
            }
        };
        modifyVerifierFactory = new ModifyVerifierFactory() {
            @Override
            public ModifyVerifier create() {
                if (modifyVerifier != null) {
                    throw new BaseException("Only one <modifyVerifier> element can be added.");
                }
                return modifyVerifier = new ModifyVerifier();
            }
        };
        // Replaces extList, with no check for an existing one. The value must be an ExtensionList2
        // or null; any other subclass makes the cast throw ClassCastException.
        extensionListFactory = new ExtensionListData.ExtLstSetter() {
            @Override
            public void applyExtLst(ExtensionListData value) {
                extList = (ExtensionList2) value;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before parseAttributes moves through the attributes. The loop stops at the node
        // that carries this name.
        String name = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has only attributes, so parsing ends here.
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip or a raw read the reader already stands on the next node.
        boolean skipped = false;
        // Short-circuit evaluation calls read only when skipped is false. Without the flag, the
        // node that a skip or raw read has already reached would be passed over.
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            // A node of type 15 carrying the element's own name ends parsing.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // For example, "custShowLst" gives 8 and is read as a SectionDataNode, while
            // "photoAlbum" gives 9 and falls to the default case.
            int index = CHILD_NAMES.indexOf(reader.getLocalName());
            switch (index) {
                case 0:
                    // The typed cases leave skipped false, so read advances past where the child's
                    // constructor stopped. A repeated child replaces the earlier one without going
                    // through the factories.
                    slideMasterIdList = new ShapeListNode(reader);
                    break;
                case 1:
                    notesMasterIdList = new NotesMasterIdList(reader);
                    break;
                case 2:
                    handoutMasterIdList = new HandoutMasterIdList(reader);
                    break;
                case 3:
                    slideIdList = new PictureListNode(reader);
                    break;
                case 4:
                    slideSize = new SlideSizeElement(reader);
                    break;
                case 5:
                    notesSize = new ExtentSize(reader);
                    break;
                case 8:
                    customShowList = new SectionDataNode(reader);
                    break;
                case 12:
                    defaultTextStyle = new TextListStyleElement(reader);
                    break;
                case 13:
                    modifyVerifier = new ModifyVerifier(reader);
                    break;
                case 14:
                    extList = new ExtensionList2(reader);
                    break;
                // A name missing from CHILDREN is skipped and dropped, so it is not written back.
                case -1:
                    reader.skip();
                    skipped = true;
                    break;
                default:
                    // Reached only for 6, 7, 9, 10 and 11. The child is kept raw, the reader is
                    // left on the next node, and a repeat replaces the earlier slot.
                    keptChildren[index] = new ChildElement(reader);
                    skipped = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes with any prefix, such as namespace declarations, are ignored. Unknown
            // unprefixed attributes also fall through every branch.
            if (!StringHelper.isNullOrEmpty(reader.getPrefix())) {
                continue;
            }
            String value = reader.getValue();
            String attribute = reader.getLocalName();
            if ("serverZoom".equals(attribute)) {
                // Both forms become percent. For example, "50000" and "50%" each give 50.
                serverZoom = parsePercentage(value);
            } else if ("firstSlideNum".equals(attribute)) {
                // The value is trimmed first. Text that is not an int makes parseInt throw
                // NumberFormatException.
                firstSlideNumber = Integer.parseInt(value.trim());
            } else if ("showSpecialPlsOnTitleSld".equals(attribute)) {
                showSpecialPlaceholdersOnTitleSlide = parseFlag(value);
            } else if ("rtl".equals(attribute)) {
                rightToLeft = parseFlag(value);
            } else if ("removePersonalInfoOnSave".equals(attribute)) {
                removePersonalInfoOnSave = parseFlag(value);
            } else if ("compatMode".equals(attribute)) {
                compatibilityMode = parseFlag(value);
            } else if ("strictFirstAndLastChars".equals(attribute)) {
                strictFirstAndLastChars = parseFlag(value);
            } else if ("embedTrueTypeFonts".equals(attribute)) {
                embedTrueTypeFonts = parseFlag(value);
            } else if ("saveSubsetFonts".equals(attribute)) {
                saveSubsetFonts = parseFlag(value);
            } else if ("autoCompressPictures".equals(attribute)) {
                autoCompressPictures = parseFlag(value);
            } else if ("bookmarkIdSeed".equals(attribute)) {
                // Keeps only the low 32 bits. For example, a parsed 4294967297 becomes 1.
                bookmarkIdSeed = LongConverter.toLong(value) & 0xFFFFFFFFL;
            } else if ("conformance".equals(attribute)) {
                conformance = value;
            }
        }
        // Returns the reader from the last attribute to the element, where parseContent's
        // isEmptyElement check expects it.
        reader.moveToElement();
    }

    /** xsd:boolean: "1" and "true" are true. */
    private static boolean parseFlag(String value) {
        // Any other text, including "0", "false" or an empty value, gives false.
        String text = value.trim();
        return "1".equals(text) || "true".equals(text);
    }

    /**
     * ST_Percentage in percent: a number of thousandths of a percent ("50000"), or a percentage
     * ("50%").
     */
    private static float parsePercentage(String value) {
        String text = value.trim();
        if (text.endsWith("%")) {
            // For example, "12.5%" gives 12.5. A malformed number makes parseFloat throw
            // NumberFormatException.
            return Float.parseFloat(text.substring(0, text.length() - 1));
        }
        // Thousandths of a percent are divided by 1000. For example, "12500" gives 12.5.
        return Float.parseFloat(text) / 1000.0F;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Writes under the caller's prefix and declares no namespaces, unlike write.
        writer.writeStartElement(prefix, localName, null);
        writeContent(writer);
        writer.writeEndElement();
    }

    /**
     * Writes the element as the root of the presentation part: p:presentation with the
     * PresentationML, DrawingML and relationships namespaces declared.
     */
    public final void write(String prefix, XmlWriter writer, String localName) {
        // A null prefix falls back to p.
        writer.writeStartElement(prefix == null ? "p" : prefix, localName, PRESENTATION_NS);
        // Declares the a and r prefixes that child content may use.
        writer.writeAttributeString("xmlns", "a", null, DRAWING_NS);
        writer.writeAttributeString("xmlns", "r", null, RELATIONSHIPS_NS);
        writeContent(writer);
        writer.writeEndElement();
    }

    /** The attributes that differ from the schema's defaults, then the children in schema order. */
    private void writeContent(XmlWriter writer) {
        // Converts back to thousandths and rounds. For example, 12.3456 becomes round(12345.6),
        // which is 12346.
        if (!Float.isNaN(serverZoom)) {
            writer.writeAttribute("serverZoom", Long.toString(Math.round(serverZoom * 1000.0)));
        }
        // Each attribute equal to its initDefaults value is left out, so reading the output again
        // restores the same fields.
        if (firstSlideNumber != 1) {
            writer.writeAttribute("firstSlideNum", Integer.toString(firstSlideNumber));
        }
        if (!showSpecialPlaceholdersOnTitleSlide) {
            writer.writeAttribute("showSpecialPlsOnTitleSld", "0");
        }
        if (rightToLeft) {
            writer.writeAttribute("rtl", "1");
        }
        if (removePersonalInfoOnSave) {
            writer.writeAttribute("removePersonalInfoOnSave", "1");
        }
        if (compatibilityMode) {
            writer.writeAttribute("compatMode", "1");
        }
        if (!strictFirstAndLastChars) {
            writer.writeAttribute("strictFirstAndLastChars", "0");
        }
        if (embedTrueTypeFonts) {
            writer.writeAttribute("embedTrueTypeFonts", "1");
        }
        if (saveSubsetFonts) {
            writer.writeAttribute("saveSubsetFonts", "1");
        }
        if (!autoCompressPictures) {
            writer.writeAttribute("autoCompressPictures", "0");
        }
        if (bookmarkIdSeed != 1) {
            // Written as an unsigned number, which matches the masked range.
            writer.writeAttribute("bookmarkIdSeed", LongConverter.uintToString(bookmarkIdSeed));
        }
        if (conformance != null) {
            writer.writeAttribute("conformance", conformance);
        }

        // Walking CHILDREN by position writes the children in schema order, whatever order they
        // were read or created in.
        for (int index = 0; index < CHILDREN.length; index++) {
            String childName = CHILDREN[index];
            XmlElementBase child;
            switch (index) {
                case 0:
                    child = slideMasterIdList;
                    break;
                case 1:
                    child = notesMasterIdList;
                    break;
                case 2:
                    child = handoutMasterIdList;
                    break;
                case 3:
                    child = slideIdList;
                    break;
                case 4:
                    child = slideSize;
                    break;
                case 5:
                    child = notesSize;
                    break;
                case 8:
                    child = customShowList;
                    break;
                case 12:
                    child = defaultTextStyle;
                    break;
                case 13:
                    child = modifyVerifier;
                    break;
                case 14:
                    child = extList;
                    break;
                default:
                    child = keptChildren[index];
                    break;
            }
            // A ChildElement is written with no name because it is kept as read. Typed children
            // are written under their CHILDREN name with the prefix p.
            if (child instanceof ChildElement) {
                child.writeElement("p", writer, null);
            } else if (child != null) {
                child.writeElement("p", writer, childName);
            }
        }
    }

    /** The zoom of the presentation on a server, in percent (serverZoom); NaN while unset. */
    public final float getServerZoom() {
        return serverZoom;
    }

    public final void setServerZoom(float value) {
        // Setting NaN leaves serverZoom out of the output.
        serverZoom = value;
    }

    /** The number of the first slide (firstSlideNum). */
    public final int getFirstSlideNumber() {
        return firstSlideNumber;
    }

    public final void setFirstSlideNumber(int value) {
        // The value 1 is the default and is not written.
        firstSlideNumber = value;
    }

    /** showSpecialPlsOnTitleSld. */
    public final boolean getShowSpecialPlaceholdersOnTitleSlide() {
        return showSpecialPlaceholdersOnTitleSlide;
    }

    public final void setShowSpecialPlaceholdersOnTitleSlide(boolean value) {
        showSpecialPlaceholdersOnTitleSlide = value;
    }

    /** rtl. */
    public final boolean getRightToLeft() {
        return rightToLeft;
    }

    public final void setRightToLeft(boolean value) {
        rightToLeft = value;
    }

    /** removePersonalInfoOnSave. */
    public final boolean getRemovePersonalInfoOnSave() {
        return removePersonalInfoOnSave;
    }

    public final void setRemovePersonalInfoOnSave(boolean value) {
        removePersonalInfoOnSave = value;
    }

    /** compatMode. */
    public final boolean getCompatibilityMode() {
        return compatibilityMode;
    }

    public final void setCompatibilityMode(boolean value) {
        compatibilityMode = value;
    }

    /** strictFirstAndLastChars. */
    public final boolean getStrictFirstAndLastChars() {
        return strictFirstAndLastChars;
    }

    public final void setStrictFirstAndLastChars(boolean value) {
        strictFirstAndLastChars = value;
    }

    /** embedTrueTypeFonts. */
    public final void setEmbedTrueTypeFonts(boolean value) {
        embedTrueTypeFonts = value;
    }

    /** saveSubsetFonts. */
    public final boolean getSaveSubsetFonts() {
        return saveSubsetFonts;
    }

    public final void setSaveSubsetFonts(boolean value) {
        saveSubsetFonts = value;
    }

    /** autoCompressPictures. */
    public final boolean getAutoCompressPictures() {
        return autoCompressPictures;
    }

    public final void setAutoCompressPictures(boolean value) {
        autoCompressPictures = value;
    }

    /** The seed of the bookmark ids (bookmarkIdSeed), an unsigned 32-bit value. */
    public final long getBookmarkIdSeed() {
        return bookmarkIdSeed;
    }

    public final void setBookmarkIdSeed(long value) {
        // Masked like a read value. For example, -1 is stored as 4294967295, and 1L << 32 is
        // stored as 0.
        bookmarkIdSeed = value & 0xFFFFFFFFL;
    }

    /** The slide masters (p:sldMasterIdLst), or null. */
    public final ShapeListNode getSlideMasterIdList() {
        return slideMasterIdList;
    }

    public final ShapeListNode.Factory getSlideMasterIdListFactory() {
        return slideMasterIdListFactory;
    }

    /** The notes master (p:notesMasterIdLst), or null. */
    public final NotesMasterIdList getNotesMasterIdList() {
        return notesMasterIdList;
    }

    public final NotesMasterIdList.Factory getNotesMasterIdListFactory() {
        return notesMasterIdListFactory;
    }

    /** The handout master (p:handoutMasterIdLst), or null. */
    public final HandoutMasterIdList getHandoutMasterIdList() {
        return handoutMasterIdList;
    }

    public final HandoutMasterIdList.Factory getHandoutMasterIdListFactory() {
        return handoutMasterIdListFactory;
    }

    /** The slides (p:sldIdLst), or null. */
    public final PictureListNode getSlideIdList() {
        return slideIdList;
    }

    public final PictureListNode.Factory getSlideIdListFactory() {
        return slideIdListFactory;
    }

    /** The slide size (p:sldSz), or null. */
    public final SlideSizeElement getSlideSize() {
        return slideSize;
    }

    /** The size of the notes pages (p:notesSz, a CT_PositiveSize2D, in points as read); null while unset. */
    public final ExtentSize getNotesSize() {
        return notesSize;
    }

    public final void setNotesSize(ExtentSize value) {
        // Null leaves p:notesSz out of the output. No check is made for an existing value.
        notesSize = value;
    }

    public final SlideSizeElement.Factory getSlideSizeFactory() {
        return slideSizeFactory;
    }

    /** The custom shows (p:custShowLst), or null. */
    public final SectionDataNode getCustomShowList() {
        return customShowList;
    }

    public final SectionDataNode.Factory getCustomShowListFactory() {
        return customShowListFactory;
    }

    /** The default text style (p:defaultTextStyle), or null. */
    public final TextListStyleElement getDefaultTextStyle() {
        return defaultTextStyle;
    }

    public final TextListStyleElement.ElementFactory getDefaultTextStyleFactory() {
        return defaultTextStyleFactory;
    }

    /** The modify verifier (p:modifyVerifier), or null. */
    public final ModifyVerifier getModifyVerifier() {
        return modifyVerifier;
    }

    public final ModifyVerifierFactory getModifyVerifierFactory() {
        return modifyVerifierFactory;
    }

    /** The extension list (p:extLst), or null. */
    public final ExtensionListData getExtList() {
        return extList;
    }

    /** Sets the extension list. */
    public final ExtensionListData.ExtLstSetter getExtensionListFactory() {
        return extensionListFactory;
    }

    /** The smart tags (p:smartTags), kept as read; null when there are none. */
    public final ChildElement getSmartTags() {
        return keptChildren[6];
    }

    public final KeptChildSetter getSmartTagsFactory() {
        // Returns a new setter bound to slot 6 on each call. Its assign writes into this
        // instance's keptChildren.
        return new KeptChildSetter(6);
    }

    /** The photo album (p:photoAlbum), kept as read; null when there is none. */
    public final ChildElement getPhotoAlbum() {
        return keptChildren[9];
    }

    public final KeptChildSetter getPhotoAlbumFactory() {
        // Bound to slot 9, which writeContent emits after custShowLst.
        return new KeptChildSetter(9);
    }

    /** The East Asian line breaking settings (p:kinsoku), kept as read; null when there are none. */
    public final ChildElement getKinsoku() {
        return keptChildren[11];
    }

    public final KeptChildSetter getKinsokuFactory() {
        // Bound to slot 11, which writeContent emits after custDataLst and before
        // defaultTextStyle.
        return new KeptChildSetter(11);
    }

    /** Sets a child kept as read, at its place in schema order. */
    public final class KeptChildSetter extends Delegate {
        /**
         * A position in CHILDREN. The getters only pass 6, 9 or 11.
         */
        private final int index;

        private KeptChildSetter(int index) {
            this.index = index;
        }

        /** Sets the child; null leaves it out. */
        public void assign(ChildElement value) {
            // Replaces whatever the slot held, whether read or assigned. writeContent emits it at
            // that slot's position.
            keptChildren[index] = value;
        }
    }

    /** Makes the one modify verifier of the presentation. */
    public abstract static class ModifyVerifierFactory extends Delegate {
        /**
         * Implemented in initDelegates. Throws BaseException when a modify verifier is already
         * present.
         */
        public abstract ModifyVerifier create();
    }
}
