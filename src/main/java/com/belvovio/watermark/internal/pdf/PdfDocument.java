package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.system.Environment;
import com.belvovio.watermark.internal.core.api.imaging.impl.io.PathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.pdf.internal.fontconfig.FontSettings;
import com.belvovio.watermark.internal.pdf.internal.elements.PdfElement;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PdfDocument is the facade class for PDF document processing.
 */
public final class PdfDocument extends PdfDocument2 implements Annotation {

    /**
     * Both accessors are synchronized, but the list lives in a ThreadLocal, so every thread still
     * has its own list. The list is not shared.
     */
    private static synchronized List<String> getFontPathList() {
        return fontPathStore.get();
    }

    private static synchronized void mergeDuplicatePages(List<String> setter) {
        fontPathStore.set(setter);
    }

    /**
     * Font paths are initialised lazily, once per thread, on the first call that finds no list.
     */
    public static List<String> getLocalFontPaths() {
        if (getFontPathList() == null) {
            initFontPaths(false);
        }

        return getFontPathList();
    }

    private static ThreadLocal<List<String>> fontPathStore = new ThreadLocal<List<String>>();

    /**
     * Registers one font directory. Returns true only when the path is an existing directory not
     * already in the list. Empty input and "/" are rejected. A trailing "/" is appended so that
     * "/usr/share/fonts" and "/usr/share/fonts/" count as the same entry.
     */
    static boolean removeMetadataKey(String fontPath) {
        if (fontPath.isEmpty() || "/".equals(fontPath)) {
            return false;
        }

        File f = new File(fontPath);
        if (f.exists() && f.isDirectory()) {
            if (!fontPath.endsWith("/") && !fontPath.endsWith("\\")) {
                fontPath += "/";
            }

            boolean isExists = false;
            // The comparison is exact and case-sensitive, on the slash-terminated form.
            for (final String path : PdfDocument.getLocalFontPaths()) {
                if (path.equals(fontPath)) {
                    isExists = true;
                }
            }

            if (!isExists) {
                PdfDocument.getLocalFontPaths().add(fontPath);
                // FontSettings receives the whole list, not only the new entry, with the last
                // character of each entry removed: "/usr/share/fonts/" becomes "/usr/share/fonts".
                String[] fontSearchPaths = PdfDocument.getLocalFontPaths().toArray(new String[PdfDocument.getLocalFontPaths().size()]);

                int i = 0;
                while (i < fontSearchPaths.length) {
                    fontSearchPaths[i] = fontSearchPaths[i].substring(0, (fontSearchPaths[i].length() - 1) - (0));
                    i++;
                }

                FontSettings.getInstance().setFontPaths(fontSearchPaths, true);
                return true;
            }
        }

        return false;
    }

    private static synchronized String getWindowsDirectory() {
        return Environment.getEnvironmentVariable("WINDIR");
    }

    /**
     * Platform ids 0 to 3 take the Windows branch and id 6 takes the Mac OS X branch. Every other
     * id gets the Unix-like list. Each branch stores a fresh empty list before adding paths. This
     * drops earlier entries, and it stops getLocalFontPaths, called inside removeMetadataKey, from
     * re-entering this method.
     */
    static void initFontPaths(boolean systemFont) {
        switch (Environment.IsRunningOnWindows ? 2 : System.getProperty("os.name", "").startsWith("Mac") ? 6 : 4) {
            // Windows platforms
            case 0:
            case 1:
            case 2:
            case 3: {
                PdfDocument.mergeDuplicatePages(new ArrayList<String>());
                // This depends on WINDIR being set in the environment.
                PdfDocument.removeMetadataKey(PathUtils.combine(PdfDocument.getWindowsDirectory(), "Fonts/"));
            }
            break;

            default: {
                PdfDocument.mergeDuplicatePages(new ArrayList<String>());

                // Directories that do not exist are skipped silently. java.io.File does not expand
                // "~" or "$home", so those entries only match directories literally named that
                // way. The real home directory is added below.
                PdfDocument.removeMetadataKey("/usr/openwin/lib/X11/fonts/TrueType/");
                PdfDocument.removeMetadataKey("/usr/local/share/fonts/");
                PdfDocument.removeMetadataKey("$home/.fonts/");

                PdfDocument.removeMetadataKey("/usr/X11R6/lib/X11/fonts/ttfonts/");
                PdfDocument.removeMetadataKey("~/.fonts/");

                PdfDocument.removeMetadataKey("/usr/share/fonts/");
                PdfDocument.removeMetadataKey("/usr/share/X11/fonts/TTF/");
                PdfDocument.removeMetadataKey("/system/fonts/");
                PdfDocument.removeMetadataKey("/QIBM/UserData/OS400/Fonts/");

                // When user.home is literally "$home", this path was already tried above.
                if (!System.getProperty("user.home").equals("$home")) {
                    PdfDocument.removeMetadataKey(System.getProperty("user.home") + "/.fonts/");
                }
            }
            break;

            // Mac OS X
            case 6: {
                PdfDocument.mergeDuplicatePages(new ArrayList<String>());

                PdfDocument.removeMetadataKey("/Library/Fonts/");
                PdfDocument.removeMetadataKey("~/Library/Fonts/");
                PdfDocument.removeMetadataKey("/Network/Library/Fonts/");
                PdfDocument.removeMetadataKey("/System/Library/Fonts/");
            }
            break;
        }

        // The final list is pushed again even if no directory was added. Every entry ends with "/"
        // here, so removing one character yields the bare directory.
        String[] paths = PdfDocument.getFontPathList().toArray(new String[PdfDocument.getFontPathList().size()]);
        for (int i = 0; i < paths.length; i++) {
            paths[i] = paths[i].substring(0, paths[i].length() - 1);
        }

        FontSettings.getInstance().setFontPaths(paths, true);

        // Clears the font registry cache so fonts are resolved again against the new paths.
        if (systemFont) {
            FontRegistry.getInstance().clearCache();
        }
    }

    @Override
    public ParagraphSettings getParagraphSettings() {
        return super.getParagraphSettings();
    }

    @Override
    public int getPdfaFormat() {
        return super.getPdfaFormat();
    }

    @Override
    public void removePdfaCompliance() {
        super.removePdfaCompliance();
    }

    @Override
    public PdfCore getPdfCore() {
        return super.getPdfCore();
    }

    /**
     * Construct empty PDF document
     */
    public PdfDocument() {
        super();
    }

    @Override
    public PageCollection getPages() {
        return super.getPages();
    }

    @Override
    public AcroFormFieldCollection getAnnotations() {
        return super.getAnnotations();
    }

    /**
     * Returns a collection of the embedded files.
     */
    @Override
    public EmbeddedFileCollection getEmbeddedFiles() {
        return super.getEmbeddedFiles();
    }

    @Override
    public DocumentInfoMap getOutlines() {
        return super.getOutlines();
    }

    /**
     * Returns the collection of document metadata.
     */
    @Override
    public DictionaryWrapper getMetadata() {
        return super.getMetadata();
    }

    /**
     * Initializes a new instance of the {@link PdfDocument} class from the specified stream.
     *
     * @param input the input stream
     */
    public PdfDocument(InputStream input) {
        super(input);
    }

    /**
     * Opens the password protected document.
     *
     * @param input        input stream
     * @param userPassword password which allows document to be opened
     */
    public PdfDocument(InputStream input, String userPassword) {
        super(input, userPassword);
    }

    /**
     * Builds the specified source.
     *
     * @param pdfStream the input stream
     */
    public PdfDocument(Stream pdfStream) {
        super(pdfStream);
    }

    /**
     * Initializes a new instance of the {@link PdfDocument} class from the specified stream.
     *
     * @param pdfStream the input stream
     * @param password  the password
     */
    public PdfDocument(Stream pdfStream, String password) {
        super(pdfStream, password);
    }

    /**
     * Processes the paragraphs.
     */
    @Override
    public void processParagraphs() {
        super.processParagraphs();
    }

    /**
     * Saves the document to the stream.
     */
    @Override
    public void save(Stream stream) {
        super.save(stream);
    }

    /**
     * Saves the document to the specified stream.
     *
     * @param output the output stream.
     */
    @Override
    public void save(OutputStream output) {
        super.save(output);
    }

    /**
     * Saves the PDF document to the file
     *
     * @param outputFileName the output file name
     */
    @Override
    public void save(String outputFileName) {
        super.save(outputFileName);
    }

    @Override
    boolean applyElement(PdfElement pdfElement, int level, boolean isLastElement, int textFragmentAbsorbingType) {
        return super.applyElement(pdfElement, level, isLastElement, textFragmentAbsorbingType);
    }

    /**
     * Flattens this instance.
     */
    @Override
    public void flatten() {
        super.flatten();
    }

    /**
     * Encrypts this instance.
     */
    @Override
    public void encrypt(String userPassword, String ownerPassword, int permissions, int cryptoAlgorithm) {
        super.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm);
    }

    /**
     * Encrypts this instance.
     */
    @Override
    public void encrypt(String userPassword, String ownerPassword, int permissions, int cryptoAlgorithm,
            boolean usePdf20) {
        super.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, usePdf20);
    }

    /**
     * Optimizes the layout.
     *
     * @param value output as linearized or not
     */
    @Override
    public void setLinearized(boolean value) {
        super.setLinearized(value);
    }

    /**
     * Decrypts this instance.
     */
    @Override
    public void decrypt() {
        super.decrypt();
    }

    /**
     * Gets the permissions of the document.
     */
    @Override
    public int getPermissions() {
        return super.getPermissions();
    }

    /**
     * Determines whether [is encrypted].
     */
    @Override
    public boolean isEncrypted() {
        return super.isEncrypted();
    }

    /**
     * Gets the document information.
     */
    @Override
    public StringPair getDocumentInfo() {
        return super.getDocumentInfo();
    }

    /**
     * Disposes the document.
     */
    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public PdfObjectCopier getAcroForm() {
        return super.getAcroForm();
    }

    /**
     * Frees the memory used by the document.
     */
    @Override
    public void freeMemory() {
        super.freeMemory();
    }

    @Override
    public boolean isAbsentFontTryToSubstitute() {
        return super.isAbsentFontTryToSubstitute();
    }

    /**
     * True when the 1-based position in the dictionary's items is beyond the evaluation limit of
     * the document that holds the dictionary; a dictionary of no document is not limited.
     */
    static boolean isRestricted(PdfDictionary dictionary, int position) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document = ObjectProperties.getDocument(dictionary);
        return document != null && PdfDocument2.checkTrialLimit(document, position);
    }

    /**
     * Throws the evaluation exception when the 1-based position in the dictionary's items is
     * beyond the evaluation limit of the document that holds the dictionary.
     */
    static void verifyAccess(PdfDictionary dictionary, int position) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document = ObjectProperties.getDocument(dictionary);
        if (document != null) {
            PdfDocument2.enforceTrialLimit(document, position);
        }
    }

    /**
     * Checks the option picked by its 1-based number against the evaluation limit, as
     * verifyAccess does.
     */
    static void select(PdfDictionary dictionary, int number) {
        verifyAccess(dictionary, number);
    }

    /** The same as isRestricted (the form collection's check). */
    static boolean isAfterLimit(PdfDictionary dictionary, int position) {
        return isRestricted(dictionary, position);
    }

    /** The same as verifyAccess (the form collection's check). */
    static void validateIndex(PdfDictionary dictionary, int position) {
        verifyAccess(dictionary, position);
    }

    /** The trial check of a collection's 1-based position in the document (checkTrialLimit). */
    static boolean isLimitExceeded(PdfDocument2 document, int position) {
        return PdfDocument2.checkTrialLimit(document, position);
    }

    /** The same as isLimitExceeded (the font collection's check). */
    static boolean isLimitReached(PdfDocument2 document, int position) {
        return isLimitExceeded(document, position);
    }

    /** Throws the evaluation exception past the trial limit (enforceTrialLimit). */
    static void checkLimit(PdfDocument2 document, int position) {
        PdfDocument2.enforceTrialLimit(document, position);
    }

    /**
     * Throws the evaluation exception when the 1-based position among the embedded files is
     * beyond the evaluation limit of the document.
     */
    static void checkFileIndex(com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    /**
     * True when the 1-based position among the characters of a text is beyond the evaluation
     * limit of the document.
     */
    static boolean isBeyondLimit(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, int index) {
        return PdfDocument2.checkTrialLimit(document, index);
    }

    /**
     * Checks the 1-based position among the characters of a text against the evaluation limit of
     * the document.
     */
    static void checkIndex(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, int index) {
        PdfDocument2.enforceTrialLimit(document, index);
    }

    /**
     * True when the 1-based position among the embedded files is beyond the evaluation limit.
     */
    static boolean isFileLimitExceeded(com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure document, int index) {
        return PdfDocument2.checkTrialLimit(document, index);
    }

    /**
     * Checks the number of embedded files read so far (the values not yet entries) against the
     * evaluation limit.
     */
    static void checkFiles(com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure document,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object> files) {
        PdfDocument2.checkEntryLimit(document, files);
    }

    /**
     * Checks the number of forms read so far from the dictionary (the values not yet forms)
     * against the evaluation limit of the document that holds it; a dictionary of no document is
     * not limited.
     */
    static void attachMap(PdfDictionary dictionary,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object> forms) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document =
                dictionary == null ? null : ObjectProperties.getDocument(dictionary);
        if (document != null) {
            PdfDocument2.checkEntryLimit(document, forms);
        }
    }

    /**
     * Cuts the forms copied out of the dictionary down to what the evaluation of the document
     * that holds it allows.
     */
    static void copyFormsTo(PdfDictionary dictionary,
            com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray forms) {
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document =
                dictionary == null ? null : ObjectProperties.getDocument(dictionary);
        if (document != null) {
            PdfDocument2.enforceListLimit(document, forms);
        }
    }
}
