package com.belvovio.watermark.internal.rtf.writer;

public class CompatibilitySettings {
    private boolean adjustLineHeightInTable;
    private boolean alignTablesRowByRow;
    private boolean allowSpaceOfSameStyleInTable;
    private boolean applyBreakingRules;
    private boolean autoSpaceLikeWord95;
    private boolean autofitToFirstFixedWidthCell;
    private boolean balanceSingleByteDoubleByteWidth;
    private boolean cachedColBalance;
    private com.belvovio.watermark.internal.rtf.writer.CompatSettings compatSettings;
    private int compatibilityLevel;
    private Object compatibilityMode;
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

    public com.belvovio.watermark.internal.rtf.writer.CompatibilitySettings deepClone() {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.CompatSettings getCompatSettings() {
        return compatSettings;
    }

    public int getCompatibilityLevel() {
        return compatibilityLevel;
    }

    public Object setAdjustLineHeightInTable(boolean value) {
        return null;
    }

    public Object setAlignTablesRowByRow(boolean value) {
        return null;
    }

    public Object setAllowSpaceOfSameStyleInTable(boolean value) {
        return null;
    }

    public Object setApplyBreakingRules(boolean value) {
        return null;
    }

    public Object setAutoSpaceLikeWord95(boolean value) {
        return null;
    }

    public Object setAutofitToFirstFixedWidthCell(boolean value) {
        return null;
    }

    public Object setBalanceSingleByteDoubleByteWidth(boolean value) {
        return null;
    }

    public Object setCachedColBalance(boolean value) {
        return null;
    }

    public Object setCompatibilityMode(Object value) {
        return null;
    }

    public Object setConvMailMergeEsc(boolean value) {
        return null;
    }

    public Object setDisplayHangulFixedWidth(boolean value) {
        return null;
    }

    public Object setDoNotAutofitConstrainedTables(boolean value) {
        return null;
    }

    public Object setDoNotBreakConstrainedForcedTable(boolean value) {
        return null;
    }

    public Object setDoNotBreakWrappedTables(boolean value) {
        return null;
    }

    public Object setDoNotExpandShiftReturn(boolean value) {
        return null;
    }

    public Object setDoNotLeaveBackslashAlone(boolean value) {
        return null;
    }

    public Object setDoNotSnapToGridInCell(boolean value) {
        return null;
    }

    public Object setDoNotSuppressIndentation(boolean value) {
        return null;
    }

    public Object setDoNotSuppressParagraphBorders(boolean value) {
        return null;
    }

    public Object setDoNotUseEastAsianBreakRules(boolean value) {
        return null;
    }

    public Object setDoNotUseHTMLParagraphAutoSpacing(boolean value) {
        return null;
    }

    public Object setDoNotUseIndentAsNumberingTabStop(boolean value) {
        return null;
    }

    public Object setDoNotVertAlignCellWithSp(boolean value) {
        return null;
    }

    public Object setDoNotVertAlignInTxbx(boolean value) {
        return null;
    }

    public Object setDoNotWrapTextWithPunct(boolean value) {
        return null;
    }

    public Object setFootnoteLayoutLikeWW8(boolean value) {
        return null;
    }

    public Object setForgetLastTabAlignment(boolean value) {
        return null;
    }

    public Object setGrowAutofit(boolean value) {
        return null;
    }

    public Object setLayoutRawTableWidth(boolean value) {
        return null;
    }

    public Object setLayoutTableRowsApart(boolean value) {
        return null;
    }

    public Object setLineWrapLikeWord6(boolean value) {
        return null;
    }

    public Object setMWSmallCaps(boolean value) {
        return null;
    }

    public Object setNoColumnBalance(boolean value) {
        return null;
    }

    public Object setNoExtraLineSpacing(boolean value) {
        return null;
    }

    public Object setNoLeading(boolean value) {
        return null;
    }

    public Object setNoSpaceRaiseLower(boolean value) {
        return null;
    }

    public Object setNoTabHangInd(boolean value) {
        return null;
    }

    public Object setPrintBodyTextBeforeHeader(boolean value) {
        return null;
    }

    public Object setPrintColBlack(boolean value) {
        return null;
    }

    public Object setSelectFldWithFirstOrLastChar(boolean value) {
        return null;
    }

    public Object setShapeLayoutLikeWW8(boolean value) {
        return null;
    }

    public Object setShowBreaksInFrames(boolean value) {
        return null;
    }

    public Object setSpaceForUL(boolean value) {
        return null;
    }

    public Object setSpacingInWholePoints(boolean value) {
        return null;
    }

    public Object setSplitPgBreakAndParaMark(boolean value) {
        return null;
    }

    public Object setSubFontBySize(boolean value) {
        return null;
    }

    public Object setSuppressBottomSpacing(boolean value) {
        return null;
    }

    public Object setSuppressSpBfAfterPgBrk(boolean value) {
        return null;
    }

    public Object setSuppressSpacingAtTopOfPage(boolean value) {
        return null;
    }

    public Object setSuppressTopSpacing(boolean value) {
        return null;
    }

    public Object setSuppressTopSpacingWP(boolean value) {
        return null;
    }

    public Object setSwapBordersFacingPgs(boolean value) {
        return null;
    }

    public Object setTransparentMetafiles(boolean value) {
        return null;
    }

    public Object setTruncateFontHeightsLikeWP6(boolean value) {
        return null;
    }

    public Object setUICompat97To2003(boolean value) {
        return null;
    }

    public Object setUlTrailSpace(boolean value) {
        return null;
    }

    public Object setUnderlineTabInNumList(boolean value) {
        return null;
    }

    public Object setUseAltKinsokuLineBreakRules(boolean value) {
        return null;
    }

    public Object setUseAnsiKerningPairs(boolean value) {
        return null;
    }

    public Object setUseFELayout(boolean value) {
        return null;
    }

    public Object setUseNormalStyleForList(boolean value) {
        return null;
    }

    public Object setUsePrinterMetrics(boolean value) {
        return null;
    }

    public Object setUseSingleBorderforContiguousCells(boolean value) {
        return null;
    }

    public Object setUseWord2002TableStyleRules(boolean value) {
        return null;
    }

    public Object setUseWord97LineBreakRules(boolean value) {
        return null;
    }

    public Object setWPJustification(boolean value) {
        return null;
    }

    public Object setWPSpaceWidth(boolean value) {
        return null;
    }

    public Object setWrapTrailSpaces(boolean value) {
        return null;
    }
}
