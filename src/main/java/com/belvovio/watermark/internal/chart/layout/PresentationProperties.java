package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChildElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

/**
 * The presentation-wide settings of p:presentation (ECMA-376 Part 1, 19.2.1.26) that the model
 * keeps between load and save, with the registry of the slide, master and layout ids the
 * presentation part lists (ST_SlideId, ST_SlideMasterId, ST_SlideLayoutId: ids are unique in the
 * presentation, and master and layout ids are at least 2147483648), the custom shows, the stored
 * presentation properties part and the view properties part.
 */
class PresentationProperties {
    /** The lowest master or layout id less one (ST_SlideMasterId is at least 2147483648). */
    private static final long LAST_SLIDE_ID = 2147483647L;

    private long lastId;
    private float serverZoom = 0.5F;
    private boolean showSpecialPlaceholdersOnTitleSlide = true;
    private boolean rightToLeft;
    private boolean removePersonalInfoOnSave;
    private boolean compatibilityMode;
    private boolean strictFirstAndLastChars = true;
    private boolean saveSubsetFonts;
    private boolean autoCompressPictures = true;
    private int bookmarkIdSeed = 1;
    private SectionList sectionList;
    private byte[] presentationPropertiesXml;
    private ViewPropertiesPart viewPropertiesPart;
    private final PresentationWriteProtection modifyVerifier = new PresentationWriteProtection();
    private ChildElement smartTags;
    private ChildElement photoAlbum;
    private ChildElement kinsoku;
    private ExtensionListData extList;

    /**
     * Takes the id of a slide master as it stands in the file, so that ids handed out later do not
     * repeat it.
     */
    final void registerSlideMasterId(long id) {
        register(id);
    }

    /**
     * Takes the id of a slide as it stands in the file, so that ids handed out later do not repeat
     * it.
     */
    final void registerSlideId(long id) {
        register(id);
    }

    /**
     * A new master or layout id: one above every id registered or handed out, and not below
     * 2147483648.
     */
    final long nextId() {
        lastId = Math.max(lastId, LAST_SLIDE_ID) + 1;
        return lastId;
    }

    private void register(long id) {
        if (id > lastId) {
            lastId = id;
        }
    }

    /**
     * The zoom of the presentation on a server (serverZoom) as a fraction: 0.5 (50 %) by default;
     * the presentation part keeps it in percent.
     */
    final float getServerZoom() {
        return serverZoom;
    }

    final void setServerZoom(float value) {
        serverZoom = value;
    }

    /** Whether header and footer placeholders show on the title slide (showSpecialPlsOnTitleSld). */
    final boolean getShowSpecialPlaceholdersOnTitleSlide() {
        return showSpecialPlaceholdersOnTitleSlide;
    }

    final void setShowSpecialPlaceholdersOnTitleSlide(boolean value) {
        showSpecialPlaceholdersOnTitleSlide = value;
    }

    /** Whether the presentation reads right to left (rtl). */
    final boolean getRightToLeft() {
        return rightToLeft;
    }

    final void setRightToLeft(boolean value) {
        rightToLeft = value;
    }

    /** Whether personal information is removed when the file is saved (removePersonalInfoOnSave). */
    final boolean getRemovePersonalInfoOnSave() {
        return removePersonalInfoOnSave;
    }

    final void setRemovePersonalInfoOnSave(boolean value) {
        removePersonalInfoOnSave = value;
    }

    /** Whether the presentation is in compatibility mode (compatMode). */
    final boolean getCompatibilityMode() {
        return compatibilityMode;
    }

    final void setCompatibilityMode(boolean value) {
        compatibilityMode = value;
    }

    /** Whether the strict line-breaking rules apply to East Asian text (strictFirstAndLastChars). */
    final boolean getStrictFirstAndLastChars() {
        return strictFirstAndLastChars;
    }

    final void setStrictFirstAndLastChars(boolean value) {
        strictFirstAndLastChars = value;
    }

    /** Whether only the used characters of embedded fonts are saved (saveSubsetFonts). */
    final boolean getSaveSubsetFonts() {
        return saveSubsetFonts;
    }

    final void setSaveSubsetFonts(boolean value) {
        saveSubsetFonts = value;
    }

    /** Whether pictures are compressed on save (autoCompressPictures). */
    final boolean getAutoCompressPictures() {
        return autoCompressPictures;
    }

    final void setAutoCompressPictures(boolean value) {
        autoCompressPictures = value;
    }

    /** The seed of the bookmark ids (bookmarkIdSeed, an unsigned 32-bit value kept in an int). */
    final int getBookmarkIdSeed() {
        return bookmarkIdSeed;
    }

    final void setBookmarkIdSeed(int value) {
        bookmarkIdSeed = value;
    }

    /** The custom shows (p:custShowLst), or null when the presentation has none. */
    final SectionList getSectionList() {
        return sectionList;
    }

    final void setSectionList(SectionList value) {
        sectionList = value;
    }

    /**
     * The presentation properties part (/ppt/presProps.xml) as it was read, written back as it
     * stands; null when none is kept.
     */
    final byte[] getPresentationPropertiesXml() {
        return presentationPropertiesXml;
    }

    final void setPresentationPropertiesXml(byte[] value) {
        presentationPropertiesXml = value;
    }

    /** The smart tags of p:presentation (p:smartTags) as read, or null. */
    final ChildElement getSmartTags() {
        return smartTags;
    }

    final void setSmartTags(ChildElement value) {
        smartTags = value;
    }

    /** The photo album settings (p:photoAlbum) as read, or null. */
    final ChildElement getPhotoAlbum() {
        return photoAlbum;
    }

    final void setPhotoAlbum(ChildElement value) {
        photoAlbum = value;
    }

    /** The East Asian line breaking settings (p:kinsoku) as read, or null. */
    final ChildElement getKinsoku() {
        return kinsoku;
    }

    final void setKinsoku(ChildElement value) {
        kinsoku = value;
    }

    /** The extension list of p:presentation, or null. */
    final ExtensionListData getExtList() {
        return extList;
    }

    final void setExtList(ExtensionListData value) {
        extList = value;
    }

    /** The write protection of the presentation (p:modifyVerifier). */
    final PresentationWriteProtection getModifyVerifier() {
        return modifyVerifier;
    }

    /** The view properties part, or null while none is kept. */
    final ViewPropertiesPart getViewPropertiesPart() {
        return viewPropertiesPart;
    }

    final void setViewPropertiesPart(ViewPropertiesPart value) {
        viewPropertiesPart = value;
    }
}
