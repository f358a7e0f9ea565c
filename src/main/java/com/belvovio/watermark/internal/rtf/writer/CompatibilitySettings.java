/*
 * Holds a document's compatibility options as plain values: one boolean per option, one int mode,
 * and a list of named settings. Setters store each value as given, and getters hand it back
 * unchanged. No method checks, derives or combines values. An option that was never set reads as
 * false, the mode reads as 0, and the list starts empty. deepClone makes a copy whose flags and
 * mode can change independently of this object, while the list of named settings stays the same
 * object in both.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Cloneable lets deepClone use Object.clone, which copies every field in one step; without it,
 * clone would throw CloneNotSupportedException.
 */
public class CompatibilitySettings implements Cloneable {
    /**
     * Java starts every boolean field below as false, so a new object has each option off until
     * its setter stores true; there is no other default.
     */
    private boolean adjustLineHeightInTable;
    private boolean alignTablesRowByRow;
    private boolean allowSpaceOfSameStyleInTable;
    private boolean applyBreakingRules;
    private boolean autoSpaceLikeWord95;
    private boolean autofitToFirstFixedWidthCell;
    private boolean balanceSingleByteDoubleByteWidth;
    private boolean cachedColBalance;
    /**
     * This is the only non-boolean option: a plain int that starts at 0 and is kept apart from
     * compatSettings. Adding a compatSetting named compatibilityMode to that list does not change
     * this field, and setting this field adds nothing to the list.
     */
    private int compatibilityMode;
    private boolean convMailMergeEsc;
    private boolean displayHangulFixedWidth;
    private boolean doNotAutofitConstrainedTables;
    private boolean doNotBreakConstrainedForcedTable;
    private boolean doNotBreakWrappedTables;
    private boolean doNotExpandShiftReturn;
    private boolean doNotLeaveBackslashAlone;
    private boolean doNotSnapToGridInCell;
    private boolean doNotSuppressIndentation;
    private boolean doNotSuppressParagraphBorders;
    private boolean doNotUseEastAsianBreakRules;
    private boolean doNotUseHTMLParagraphAutoSpacing;
    private boolean doNotUseIndentAsNumberingTabStop;
    private boolean doNotVertAlignCellWithSp;
    private boolean doNotVertAlignInTxbx;
    private boolean doNotWrapTextWithPunct;
    private boolean footnoteLayoutLikeWW8;
    private boolean forgetLastTabAlignment;
    private boolean growAutofit;
    private boolean layoutRawTableWidth;
    private boolean layoutTableRowsApart;
    private boolean lineWrapLikeWord6;
    private boolean mWSmallCaps;
    private boolean noColumnBalance;
    private boolean noExtraLineSpacing;
    private boolean noLeading;
    private boolean noSpaceRaiseLower;
    private boolean noTabHangInd;
    private boolean printBodyTextBeforeHeader;
    private boolean printColBlack;
    private boolean selectFldWithFirstOrLastChar;
    private boolean shapeLayoutLikeWW8;
    private boolean showBreaksInFrames;
    private boolean spaceForUL;
    private boolean spacingInWholePoints;
    private boolean splitPgBreakAndParaMark;
    private boolean subFontBySize;
    private boolean suppressBottomSpacing;
    private boolean suppressSpBfAfterPgBrk;
    private boolean suppressSpacingAtTopOfPage;
    private boolean suppressTopSpacing;
    private boolean suppressTopSpacingWP;
    private boolean swapBordersFacingPgs;
    private boolean transparentMetafiles;
    private boolean truncateFontHeightsLikeWP6;
    private boolean uICompat97To2003;
    private boolean ulTrailSpace;
    private boolean underlineTabInNumList;
    private boolean useAltKinsokuLineBreakRules;
    private boolean useAnsiKerningPairs;
    private boolean useFELayout;
    private boolean useNormalStyleForList;
    private boolean usePrinterMetrics;
    private boolean useSingleBorderforContiguousCells;
    private boolean useWord2002TableStyleRules;
    private boolean useWord97LineBreakRules;
    private boolean wPJustification;
    private boolean wPSpaceWidth;
    private boolean wrapTrailSpaces;

    /**
     * Each setter below stores its value as given, with no check, no effect on any other option,
     * and no record of having been called. As a result, a value explicitly set to false cannot be
     * told apart from one never set.
     */
    public void setAdjustLineHeightInTable(boolean value) {
        this.adjustLineHeightInTable = value;
    }

    public void setAlignTablesRowByRow(boolean value) {
        this.alignTablesRowByRow = value;
    }

    public void setAllowSpaceOfSameStyleInTable(boolean value) {
        this.allowSpaceOfSameStyleInTable = value;
    }

    public void setApplyBreakingRules(boolean value) {
        this.applyBreakingRules = value;
    }

    public void setAutoSpaceLikeWord95(boolean value) {
        this.autoSpaceLikeWord95 = value;
    }

    public void setAutofitToFirstFixedWidthCell(boolean value) {
        this.autofitToFirstFixedWidthCell = value;
    }

    public void setBalanceSingleByteDoubleByteWidth(boolean value) {
        this.balanceSingleByteDoubleByteWidth = value;
    }

    public void setCachedColBalance(boolean value) {
        this.cachedColBalance = value;
    }

    /**
     * Any int is kept, including negative numbers or numbers that match no mode; no range is
     * enforced here.
     */
    public void setCompatibilityMode(int value) {
        this.compatibilityMode = value;
    }

    /**
     * The Word version whose layout the document asks for (ECMA-376 compatSetting compatibilityMode:
     * 11 Word 2003, 12 Word 2007, 14 Word 2010, 15 Word 2013 and later; 0 where none is set).
     */
    public int getCompatibilityLevel() {
        // Returns the stored number without mapping it, so callers comparing it against a version
        // must handle 0 and unexpected numbers themselves.
        return compatibilityMode;
    }

    public void setConvMailMergeEsc(boolean value) {
        this.convMailMergeEsc = value;
    }

    public void setDisplayHangulFixedWidth(boolean value) {
        this.displayHangulFixedWidth = value;
    }

    public void setDoNotAutofitConstrainedTables(boolean value) {
        this.doNotAutofitConstrainedTables = value;
    }

    public void setDoNotBreakConstrainedForcedTable(boolean value) {
        this.doNotBreakConstrainedForcedTable = value;
    }

    public void setDoNotBreakWrappedTables(boolean value) {
        this.doNotBreakWrappedTables = value;
    }

    public void setDoNotExpandShiftReturn(boolean value) {
        this.doNotExpandShiftReturn = value;
    }

    public void setDoNotLeaveBackslashAlone(boolean value) {
        this.doNotLeaveBackslashAlone = value;
    }

    public void setDoNotSnapToGridInCell(boolean value) {
        this.doNotSnapToGridInCell = value;
    }

    public void setDoNotSuppressIndentation(boolean value) {
        this.doNotSuppressIndentation = value;
    }

    public void setDoNotSuppressParagraphBorders(boolean value) {
        this.doNotSuppressParagraphBorders = value;
    }

    public void setDoNotUseEastAsianBreakRules(boolean value) {
        this.doNotUseEastAsianBreakRules = value;
    }

    public void setDoNotUseHTMLParagraphAutoSpacing(boolean value) {
        this.doNotUseHTMLParagraphAutoSpacing = value;
    }

    public void setDoNotUseIndentAsNumberingTabStop(boolean value) {
        this.doNotUseIndentAsNumberingTabStop = value;
    }

    public void setDoNotVertAlignCellWithSp(boolean value) {
        this.doNotVertAlignCellWithSp = value;
    }

    /**
     * Whether the text of text boxes is not aligned vertically (ECMA-376 doNotVertAlignInTxbx).
     */
    public boolean getDoNotVertAlignInTxbx() {
        // Reads the same field as isDoNotVertAlignInTxbx, so the two getters always agree.
        return doNotVertAlignInTxbx;
    }

    public void setDoNotVertAlignInTxbx(boolean value) {
        this.doNotVertAlignInTxbx = value;
    }

    public void setDoNotWrapTextWithPunct(boolean value) {
        this.doNotWrapTextWithPunct = value;
    }

    public void setFootnoteLayoutLikeWW8(boolean value) {
        this.footnoteLayoutLikeWW8 = value;
    }

    public void setForgetLastTabAlignment(boolean value) {
        this.forgetLastTabAlignment = value;
    }

    public void setGrowAutofit(boolean value) {
        this.growAutofit = value;
    }

    public void setLayoutRawTableWidth(boolean value) {
        this.layoutRawTableWidth = value;
    }

    public void setLayoutTableRowsApart(boolean value) {
        this.layoutTableRowsApart = value;
    }

    public void setLineWrapLikeWord6(boolean value) {
        this.lineWrapLikeWord6 = value;
    }

    public void setMWSmallCaps(boolean value) {
        this.mWSmallCaps = value;
    }

    public void setNoColumnBalance(boolean value) {
        this.noColumnBalance = value;
    }

    public void setNoExtraLineSpacing(boolean value) {
        this.noExtraLineSpacing = value;
    }

    public void setNoLeading(boolean value) {
        this.noLeading = value;
    }

    public void setNoSpaceRaiseLower(boolean value) {
        this.noSpaceRaiseLower = value;
    }

    public void setNoTabHangInd(boolean value) {
        this.noTabHangInd = value;
    }

    public void setPrintBodyTextBeforeHeader(boolean value) {
        this.printBodyTextBeforeHeader = value;
    }

    public void setPrintColBlack(boolean value) {
        this.printColBlack = value;
    }

    public void setSelectFldWithFirstOrLastChar(boolean value) {
        this.selectFldWithFirstOrLastChar = value;
    }

    public void setShapeLayoutLikeWW8(boolean value) {
        this.shapeLayoutLikeWW8 = value;
    }

    public void setShowBreaksInFrames(boolean value) {
        this.showBreaksInFrames = value;
    }

    public void setSpaceForUL(boolean value) {
        this.spaceForUL = value;
    }

    public void setSpacingInWholePoints(boolean value) {
        this.spacingInWholePoints = value;
    }

    public void setSplitPgBreakAndParaMark(boolean value) {
        this.splitPgBreakAndParaMark = value;
    }

    public void setSubFontBySize(boolean value) {
        this.subFontBySize = value;
    }

    public void setSuppressBottomSpacing(boolean value) {
        this.suppressBottomSpacing = value;
    }

    public void setSuppressSpBfAfterPgBrk(boolean value) {
        this.suppressSpBfAfterPgBrk = value;
    }

    public void setSuppressSpacingAtTopOfPage(boolean value) {
        this.suppressSpacingAtTopOfPage = value;
    }

    public void setSuppressTopSpacing(boolean value) {
        this.suppressTopSpacing = value;
    }

    public void setSuppressTopSpacingWP(boolean value) {
        this.suppressTopSpacingWP = value;
    }

    public void setSwapBordersFacingPgs(boolean value) {
        this.swapBordersFacingPgs = value;
    }

    public void setTransparentMetafiles(boolean value) {
        this.transparentMetafiles = value;
    }

    public void setTruncateFontHeightsLikeWP6(boolean value) {
        this.truncateFontHeightsLikeWP6 = value;
    }

    public void setUICompat97To2003(boolean value) {
        this.uICompat97To2003 = value;
    }

    public void setUlTrailSpace(boolean value) {
        this.ulTrailSpace = value;
    }

    public void setUnderlineTabInNumList(boolean value) {
        this.underlineTabInNumList = value;
    }

    public void setUseAltKinsokuLineBreakRules(boolean value) {
        this.useAltKinsokuLineBreakRules = value;
    }

    public void setUseAnsiKerningPairs(boolean value) {
        this.useAnsiKerningPairs = value;
    }

    public void setUseFELayout(boolean value) {
        this.useFELayout = value;
    }

    public void setUseNormalStyleForList(boolean value) {
        this.useNormalStyleForList = value;
    }

    public void setUsePrinterMetrics(boolean value) {
        this.usePrinterMetrics = value;
    }

    public void setUseSingleBorderforContiguousCells(boolean value) {
        this.useSingleBorderforContiguousCells = value;
    }

    public void setUseWord2002TableStyleRules(boolean value) {
        this.useWord2002TableStyleRules = value;
    }

    public void setUseWord97LineBreakRules(boolean value) {
        this.useWord97LineBreakRules = value;
    }

    public void setWPJustification(boolean value) {
        this.wPJustification = value;
    }

    public void setWPSpaceWidth(boolean value) {
        this.wPSpaceWidth = value;
    }

    public void setWrapTrailSpaces(boolean value) {
        this.wrapTrailSpaces = value;
    }

    /**
     * Never reassigned in this class, so it is never null and starts empty.
     */
    private java.util.ArrayList<CompatSetting> compatSettings = new java.util.ArrayList<CompatSetting>();

    /**
     * The compatibility settings given by name (ECMA-376 part 1, 17.15.3.4 compatSetting: name,
     * uri, val), such as compatibilityMode, in the order read; a copy of the settings shares the list.
     */
    public java.util.ArrayList<CompatSetting> getCompatSettings() {
        // Hands out the field itself rather than a copy, so a caller that adds, removes or
        // reorders entries changes these settings directly. Nothing stops two entries with the
        // same name; both stay in the list in the order they were added. Each CompatSetting keeps
        // the name, uri and value it was built with, since it has no setters.
        return compatSettings;
    }

    /**
     * Copies every boolean and compatibilityMode by value, so changing a flag or the mode on the
     * copy leaves this object untouched. The entries of compatSettings are not duplicated.
     */
    CompatibilitySettings deepClone() {
        try {
            return (CompatibilitySettings) this.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable; wrapping the checked
            // exception in an unchecked one spares deepClone's callers a throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the value setUseFELayout stored; it sits apart from the alphabetical run of is-getters
     * below but behaves like them.
     */
    public boolean isUseFELayout() {
        return this.useFELayout;
    }

    // The options as read, for the DOCX writer (17.15.3 w:compat).
    public boolean isAdjustLineHeightInTable() {
        // Like every is-getter below, returns the stored flag with no fallback to
        // compatibilityMode or to the named settings, so a flag reads true only after its setter
        // stored true.
        return adjustLineHeightInTable;
    }

    public boolean isAlignTablesRowByRow() {
        return alignTablesRowByRow;
    }

    public boolean isAllowSpaceOfSameStyleInTable() {
        return allowSpaceOfSameStyleInTable;
    }

    public boolean isApplyBreakingRules() {
        return applyBreakingRules;
    }

    public boolean isAutofitToFirstFixedWidthCell() {
        return autofitToFirstFixedWidthCell;
    }

    public boolean isAutoSpaceLikeWord95() {
        return autoSpaceLikeWord95;
    }

    public boolean isBalanceSingleByteDoubleByteWidth() {
        return balanceSingleByteDoubleByteWidth;
    }

    public boolean isCachedColBalance() {
        return cachedColBalance;
    }

    public boolean isConvMailMergeEsc() {
        return convMailMergeEsc;
    }

    public boolean isDisplayHangulFixedWidth() {
        return displayHangulFixedWidth;
    }

    public boolean isDoNotAutofitConstrainedTables() {
        return doNotAutofitConstrainedTables;
    }

    public boolean isDoNotBreakConstrainedForcedTable() {
        return doNotBreakConstrainedForcedTable;
    }

    public boolean isDoNotBreakWrappedTables() {
        return doNotBreakWrappedTables;
    }

    public boolean isDoNotExpandShiftReturn() {
        return doNotExpandShiftReturn;
    }

    public boolean isDoNotLeaveBackslashAlone() {
        return doNotLeaveBackslashAlone;
    }

    public boolean isDoNotSnapToGridInCell() {
        return doNotSnapToGridInCell;
    }

    public boolean isDoNotSuppressIndentation() {
        return doNotSuppressIndentation;
    }

    public boolean isDoNotSuppressParagraphBorders() {
        return doNotSuppressParagraphBorders;
    }

    public boolean isDoNotUseEastAsianBreakRules() {
        return doNotUseEastAsianBreakRules;
    }

    public boolean isDoNotUseHTMLParagraphAutoSpacing() {
        return doNotUseHTMLParagraphAutoSpacing;
    }

    public boolean isDoNotUseIndentAsNumberingTabStop() {
        return doNotUseIndentAsNumberingTabStop;
    }

    public boolean isDoNotVertAlignCellWithSp() {
        return doNotVertAlignCellWithSp;
    }

    public boolean isDoNotVertAlignInTxbx() {
        return doNotVertAlignInTxbx;
    }

    public boolean isDoNotWrapTextWithPunct() {
        return doNotWrapTextWithPunct;
    }

    public boolean isFootnoteLayoutLikeWW8() {
        return footnoteLayoutLikeWW8;
    }

    public boolean isForgetLastTabAlignment() {
        return forgetLastTabAlignment;
    }

    public boolean isGrowAutofit() {
        return growAutofit;
    }

    public boolean isLayoutRawTableWidth() {
        return layoutRawTableWidth;
    }

    public boolean isLayoutTableRowsApart() {
        return layoutTableRowsApart;
    }

    public boolean isLineWrapLikeWord6() {
        return lineWrapLikeWord6;
    }

    public boolean isMWSmallCaps() {
        return mWSmallCaps;
    }

    public boolean isNoColumnBalance() {
        return noColumnBalance;
    }

    public boolean isNoExtraLineSpacing() {
        return noExtraLineSpacing;
    }

    public boolean isNoLeading() {
        return noLeading;
    }

    public boolean isNoSpaceRaiseLower() {
        return noSpaceRaiseLower;
    }

    public boolean isNoTabHangInd() {
        return noTabHangInd;
    }

    public boolean isPrintBodyTextBeforeHeader() {
        return printBodyTextBeforeHeader;
    }

    public boolean isPrintColBlack() {
        return printColBlack;
    }

    public boolean isSelectFldWithFirstOrLastChar() {
        return selectFldWithFirstOrLastChar;
    }

    public boolean isShapeLayoutLikeWW8() {
        return shapeLayoutLikeWW8;
    }

    public boolean isShowBreaksInFrames() {
        return showBreaksInFrames;
    }

    public boolean isSpaceForUL() {
        return spaceForUL;
    }

    public boolean isSpacingInWholePoints() {
        return spacingInWholePoints;
    }

    public boolean isSplitPgBreakAndParaMark() {
        return splitPgBreakAndParaMark;
    }

    public boolean isSubFontBySize() {
        return subFontBySize;
    }

    public boolean isSuppressBottomSpacing() {
        return suppressBottomSpacing;
    }

    /**
     * isSuppressSpacingAtTopOfPage and isSuppressSpBfAfterPgBrk read two separate fields; setting
     * one leaves the other as it was.
     */
    public boolean isSuppressSpacingAtTopOfPage() {
        return suppressSpacingAtTopOfPage;
    }

    public boolean isSuppressSpBfAfterPgBrk() {
        return suppressSpBfAfterPgBrk;
    }

    /**
     * suppressTopSpacing and suppressTopSpacingWP are separate fields, each changed only by its
     * own setter.
     */
    public boolean isSuppressTopSpacing() {
        return suppressTopSpacing;
    }

    public boolean isSuppressTopSpacingWP() {
        return suppressTopSpacingWP;
    }

    public boolean isSwapBordersFacingPgs() {
        return swapBordersFacingPgs;
    }

    public boolean isTruncateFontHeightsLikeWP6() {
        return truncateFontHeightsLikeWP6;
    }

    public boolean isUlTrailSpace() {
        return ulTrailSpace;
    }

    public boolean isUnderlineTabInNumList() {
        return underlineTabInNumList;
    }

    public boolean isUseAltKinsokuLineBreakRules() {
        return useAltKinsokuLineBreakRules;
    }

    public boolean isUseAnsiKerningPairs() {
        return useAnsiKerningPairs;
    }

    public boolean isUseNormalStyleForList() {
        return useNormalStyleForList;
    }

    public boolean isUsePrinterMetrics() {
        return usePrinterMetrics;
    }

    public boolean isUseSingleBorderforContiguousCells() {
        return useSingleBorderforContiguousCells;
    }

    public boolean isUseWord2002TableStyleRules() {
        return useWord2002TableStyleRules;
    }

    public boolean isUseWord97LineBreakRules() {
        return useWord97LineBreakRules;
    }

    public boolean isWPJustification() {
        return wPJustification;
    }

    public boolean isWPSpaceWidth() {
        return wPSpaceWidth;
    }

    /**
     * The class does not override equals or hashCode, so Object's identity comparison applies: two
     * settings objects holding the same values are not equal under equals.
     */
    public boolean isWrapTrailSpaces() {
        return wrapTrailSpaces;
    }
}
