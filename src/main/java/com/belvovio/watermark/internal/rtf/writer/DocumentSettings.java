/*
 * Holds document-wide settings as package-visible fields whose initializers give a new document's
 * defaults, along with nested settings objects. copy() starts from a field-by-field clone and then
 * gives the copy its own instance of every nested object, so later edits to one instance don't
 * reach the other. resetDefaults() writes a fresh instance's values back over this one by
 * reflection, and ensureMinimum() repairs only the tab stop and the language. hasValidFormat(),
 * isStrictFormat(), hasAnyFlagSet() and setAllFlags() read or write just formatMode,
 * strictFormatCheck and the five check flags.
 */
package com.belvovio.watermark.internal.rtf.writer;

/// <summary>
/// Stores document settings.
/// </summary>
final class DocumentSettings implements Cloneable
{
    int formatVersion;
    boolean evenAndOddHeaders;
    boolean mirrorMargins;
    boolean gutterAtTop;
    boolean displayBackgroundShape;
    boolean doNotShadeFormData;
    boolean trackRevisions;
    boolean doNotTrackMoves;
    boolean doNotTrackFormatting;
    boolean documentProtected;
    boolean autoHyphenation;
    boolean hyphenateCaps;
    boolean strictFormatCheck;
    /**
     * Private, unlike the other fields, so resetDefaults() has to call setAccessible before it can
     * copy this one; copy() swaps it for a deepClone.
     */
    private FileTypeInfo fileTypeInfo = new FileTypeInfo();
    int characterCount = 0;
    int wordCount = 0;
    String defaultLanguage = "";
    boolean useXsltOnSave;
    String saveThroughXslt;
    /**
     * The text of the RTF header's generator group (RTF 1.9.1 \generator: the program that wrote
     * the document).
     */
    String generatorText;
    /**
     * The text of the header group the RTF header handler keeps beside the generator's.
     */
    String headerInfoText;
    boolean showXmlTags;
    /**
     * copy() does not call deepClone on this field; it builds a new ParagraphPropertyData from the
     * original's getData().
     */
    ParagraphPropertyData paragraphProperties = new ParagraphPropertyData();
    int compatMode = 2;
    /**
     * hasValidFormat() accepts 1 to 4 when strictFormatCheck is on, and isStrictFormat() counts 3
     * and 4 as strict; the default 0 fails hasValidFormat() whenever strictFormatCheck is set.
     */
    int formatMode = 0;
    boolean useHtmlTags;
    boolean ignoreMixedContent = false;
    int proofStateFlags = 0;
    MailMergeSettings mailMergeSettings = new MailMergeSettings();
    boolean hideGrammarErrors;
    /**
     * These five check flags all start true, so hasAnyFlagSet() returns true on a new instance
     * until setAllFlags(false) clears them.
     */
    boolean checkSpelling = true;
    boolean checkGrammar = true;
    boolean checkStyle = true;
    boolean checkFields = true;
    boolean checkBookmarks = true;
    ShapeSettings shapeSettings = new ShapeSettings();
    DefaultTypes defaultTypes = new DefaultTypes();
    /**
     * ensureMinimum() puts this same value back when the tab stop is zero or negative.
     */
    int defaultTabStop = 720;
    PageSetupData pageSetup = new PageSetupData();
    boolean keepLinesTogether;
    boolean keepNext;
    boolean widowControl;
    int lineNumberingStart = 0;
    int maxFieldLength = 4095;
    boolean useDocumentGrid;
    int gridLinePitch;
    int headerDistance = 180;
    int footerDistance = 180;
    int footnoteStartNumber = 1;
    int endnoteStartNumber = 1;
    boolean autoFormatOverride = true;
    int pageWidthTwips = 1800;
    int pageHeightTwips = 1440;
    boolean printBackgrounds;
    boolean printFormsData;
    int zoomPercent = 0;
    boolean embedTrueTypeFonts;
    int savedViewType;
    String documentTitle;
    String documentAuthor;
    String documentSubject;
    boolean useSmartQuotes;
    int sectionBreakType = 0;
    boolean alignTablesToText;
    boolean autoSpaceDE;
    boolean autoSpaceDN;
    boolean displayBorders;
    boolean mirrorIndents;
    boolean noPunctuationKerning;
    int dpi = 96;
    int zoomType = 3;
    boolean trackFormatting = true;
    boolean useFELayout;
    boolean doNotUseHtmlParagraphAutoSpacing;
    boolean uiCompat;
    boolean printTwoOnOne;
    boolean printColorBlack;
    boolean printFractionalSpacing;
    boolean showEnvelope;
    String documentComments;
    boolean linkStyles;
    boolean overrideTableStyles;
    boolean useAltKinsoku;
    int ligatureLevel;
    int docVarsCount;
    SectionPropertySet sectionProperties = new SectionPropertySet();
    CompatibilitySettings compatibilitySettings = new CompatibilitySettings();
    ViewSettings viewSettings = new ViewSettings();
    ThemeFontSettings themeFontSettings = new ThemeFontSettings();
    MathProperties mathProperties = new MathProperties();
    SchemaLibrary schemaLibrary = new SchemaLibrary();
    /**
     * copy() rebuilds this list from each entry's URI and location rather than cloning the
     * entries.
     */
    UriLocationList extensionList = new UriLocationList();
    boolean useNormalStyleForList;
    boolean showHiddenText;
    boolean enforceStyleLock;
    boolean isTemplate;
    boolean attachedTemplate;
    boolean autoHyphenSnap;
    boolean documentFormProtected;
    String attachedTemplatePath;
    boolean trackMoves;
    int revisionView;
    int zoomScale = 9;
    boolean writeXmlDeclaration;
    boolean showPlaceholderText;
    boolean doNotHyphenateCaps;
    boolean allowSpaceOfSameStyleInTable;
    boolean hasNoLeading = true;
    boolean lockTheme;
    boolean useSingleDocCopy;
    boolean compatibleSdtHeight;
    int lastSavedFormat;
    boolean alignBordersAndEdges;
    boolean allowPng;
    boolean alwaysMergeEmptyNamespace;
    boolean bordersDoNotSurroundFooter;
    boolean bordersDoNotSurroundHeader;
    boolean chartTrackingRefBased;
    boolean discardImageEditingData;
    boolean doNotAutoCompressPictures;
    boolean doNotDemarcateInvalidXml;
    boolean doNotEmbedSmartTags;
    boolean doNotIncludeSubdocsInStats;
    boolean doNotOrganizeInFolder;
    boolean doNotRelyOnCss;
    boolean doNotSaveAsSingleFile;
    boolean doNotShowXmlErrors;
    boolean doNotUnderlineInvalidXml;
    boolean doNotUseLongFileNames;
    boolean doNotUseMarginsForDrawingGridOrigin;
    boolean doNotValidateAgainstSchema;
    boolean validateAgainstSchema;
    boolean validateXml;
    boolean embedSystemFonts;
    boolean excludeFooterFromBorder;
    boolean excludeHeaderFromBorder;
    boolean facingPages;
    boolean forceUpgrade;
    boolean gridOriginFromMargins;
    boolean hasCompressedFontData;
    boolean hasEmbeddedFontData;
    boolean hideGrammaticalErrors;
    boolean hideSpellingErrors;
    boolean optimizeForBrowser;
    boolean printPostScriptOverText;
    boolean punctuationKerning;
    boolean relyOnVml;
    boolean removeDateAndTime;
    boolean removePersonalInformation;
    boolean revisionComments;
    boolean revisionInkAnnotations;
    boolean revisionInsDel;
    boolean revisionMarkup;
    boolean revisionPos;
    boolean saveFormsData;
    boolean saveInvalidXml;
    boolean saveSubsetFonts;
    boolean saveXmlDataOnly;
    boolean snapPageBorder;
    boolean strictFirstAndLastChars;
    boolean styleLockQFSet;
    boolean styleLockQuickStyles;
    boolean updateFields;
    boolean useXform;
    boolean readFromRtf;
    int multiplePagesMode;
    int bookFoldPrintingSheets;
    int characterSpacingControl;
    int ctsStyle;
    int defaultTableStyle;
    int defaultImageDpi;
    int displayHorizontalDrawingGridEvery;
    int displayVerticalDrawingGridEvery;
    int documentOption;
    int documentType;
    int drawingGridHorizontalOrigin;
    int drawingGridHorizontalSpacing;
    int drawingGridVerticalOrigin;
    int drawingGridVerticalSpacing;
    int spellingState;
    int grammarState;
    int pixelsPerInch;
    int stylePaneSortMethod;
    int targetScreenSize;
    int noLineBreaksLanguage;
    int valueFlag;
    String docId;
    String noLineBreaksAfter;
    String noLineBreaksBefore;
    ProtectionSettings protection = new ProtectionSettings();
    WriteProtection writeProtection = new WriteProtection();
    StylePaneFormatFilter stylePaneFormatFilter = new StylePaneFormatFilter();
    PropertyBag noteProperties = new PropertyBag();
    /// <summary>
    /// Copy of DocumentSettings
    /// </summary>
    final DocumentSettings copy()
    {
        // Object.clone copies primitives and references as they are, so until the assignments
        // below run the copy shares every nested object with this instance. Dropping any one of
        // them would let edits made through the copy change the original.
        DocumentSettings dslCopy = (DocumentSettings)this.memberwiseClone();
        dslCopy.fileTypeInfo = this.fileTypeInfo.deepClone();
        dslCopy.mailMergeSettings = this.mailMergeSettings.deepClone();
        dslCopy.shapeSettings = this.shapeSettings.deepClone();
        dslCopy.defaultTypes = this.defaultTypes.deepClone();
        dslCopy.sectionProperties = (SectionPropertySet)this.sectionProperties.deepClone();
        dslCopy.compatibilitySettings = this.compatibilitySettings.deepClone();
        dslCopy.viewSettings = this.viewSettings.deepClone();
        dslCopy.pageSetup = this.pageSetup.deepClone();
        dslCopy.protection = this.protection.deepClone();
        dslCopy.writeProtection = this.writeProtection.deepClone();
        dslCopy.stylePaneFormatFilter = this.stylePaneFormatFilter.deepClone();
        dslCopy.noteProperties = this.noteProperties.deepClone();
        // Made from getData() instead of deepClone, so the copy gets its own ParagraphPropertyData
        // object whatever getData() returns.
        dslCopy.paragraphProperties = new ParagraphPropertyData(this.paragraphProperties.getData());
        dslCopy.themeFontSettings = this.themeFontSettings.deepClone();
        dslCopy.mathProperties = this.mathProperties.deepClone();
        {
            // Deep copy
            SchemaLibrary newSchemaLibrary = new SchemaLibrary();
            // Each item is cloned into a new SchemaLibrary, so adding or removing items in the
            // copy leaves this instance's library as it was.
            for (SchemaLibraryItem theme : this.schemaLibrary)
            {
                newSchemaLibrary.add(theme.deepClone());
            }

            dslCopy.schemaLibrary = newSchemaLibrary;
        }
        {
            // Deep copy
            UriLocationList newExtensionList = new UriLocationList();
            for (UriLocation extension : this.extensionList)
            {
                // Re-adding each URI and location pair gives the copy its own list, and the order
                // of entries stays the same.
                newExtensionList.add(extension.getUri(), extension.getLocation());
            }

            dslCopy.extensionList = newExtensionList;
        }
        return dslCopy;
    }
    /// <summary>
    /// Checks the format mode when the strict format check is on.
    /// </summary>
    /// <returns> bool </returns>
    final boolean hasValidFormat()
    {
        // With the strict check off, every formatMode counts as valid. With it on, only 1, 2, 3 or
        // 4 pass: for example, strictFormatCheck true and formatMode 0 returns false.
        if (this.strictFormatCheck)
        {
            if ((this.formatMode == 1) || (this.formatMode == 3) || (this.formatMode == 4) || (this.formatMode == 2))
            {
                return true;
            }
            return false;
        }
        return true;
    }
    final boolean isStrictFormat()
    {
        // Ignores strictFormatCheck, so formatMode 3 still reports strict even when
        // hasValidFormat() would accept any mode.
        if ((this.formatMode == 3) || (this.formatMode == 4))
        {
            return true;
        }
        return false;
    }
    /// <summary>
    /// Finds whether any document flags are set. 
    /// </summary>
    /// <returns> bool </returns>
    final boolean hasAnyFlagSet()
    {
        // True as soon as any one of the five check flags is set; it is false only when all five
        // are false.
        if ((this.checkSpelling) || (this.checkGrammar) || (this.checkStyle) || (this.checkFields) || (this.checkBookmarks))
        {
            return true;
        }
        return false;
    }

    /// <summary>
    /// Set value of the Flags in document.
    /// </summary>
    final void setAllFlags(boolean checkFlag)
    {
        // All five flags get the same value, so after setAllFlags(false) hasAnyFlagSet() returns
        // false, and after setAllFlags(true) it returns true.
        this.checkSpelling = checkFlag;
        this.checkGrammar = checkFlag;
        this.checkStyle = checkFlag;
        this.checkFields = checkFlag;
        this.checkBookmarks = checkFlag;
    }

    /**
     * Wraps clone() for copy(). The class implements Cloneable, so Object.clone does not throw
     * CloneNotSupportedException here; the checked exception is still turned into an unchecked one
     * to satisfy the compiler.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
    /**
     * Gives the settings that a document can't be without their usable values: a positive default
     * tab stop (720 twips, half an inch) and a default language.
     */
    void ensureMinimum()
    {
        // Only these two settings are repaired: a tab stop of zero or less becomes 720, and a null
        // language becomes an empty string. Every other field is left as it is.
        if (defaultTabStop <= 0)
            defaultTabStop = 720;
        if (defaultLanguage == null)
            defaultLanguage = "";
    }

    /**
     * Sets every setting back to the value a new document has (those of a fresh instance).
     */
    void resetDefaults()
    {
        // A new instance holds exactly the initializer values, which makes it the source of
        // defaults for every field.
        DocumentSettings defaults = new DocumentSettings();
        try
        {
            for (java.lang.reflect.Field field : DocumentSettings.class.getDeclaredFields())
            {
                // Static fields are skipped so that state shared by the class is not overwritten.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()))
                    continue;
                // Needed for the private fileTypeInfo field; the package-visible fields would be
                // readable anyway from inside this class.
                field.setAccessible(true);
                // Assigns references as they are, so this instance takes over the nested objects
                // of the local defaults instance; no other holder of them exists, because that
                // instance is discarded.
                field.set(this, field.get(defaults));
            }
        }
        catch (IllegalAccessException e)
        {
            // An IllegalAccessException is turned into an unchecked exception, so callers of
            // resetDefaults() do not have to declare it.
            throw new IllegalStateException(e);
        }
    }
}
