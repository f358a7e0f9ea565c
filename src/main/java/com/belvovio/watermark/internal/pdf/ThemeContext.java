package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A file specification (ISO 32000-1, 7.11): a file named by /F and /UF and, for an embedded
 * file (7.11.4), its contents in the stream of /EF /F.
 */
public class ThemeContext {
    private final String fileName;
    private final PdfDictionary dictionary;
    private boolean includeContents = true;

    /**
     * A specification of the file of that name, to be made by createEntry.
     */
    public ThemeContext(String fileName) {
        this.fileName = fileName;
        this.dictionary = null;
    }

    /**
     * The specification a file specification dictionary holds.
     */
    public ThemeContext(PdfDictionary dictionary) {
        this.fileName = null;
        this.dictionary = dictionary;
    }

    /** The specification a file specification entry holds. */
    public ThemeContext(PdfEntry entry) {
        this(entry == null ? null : entry.getObject().getDictionary());
    }

    /**
     * Whether createEntry embeds the file's contents.
     */
    public void setIncludeContents(boolean value) {
        includeContents = value;
    }

    /**
     * The file's name: /UF, else /F, of the dictionary; the name given for a new one.
     */
    public String getName() {
        if (dictionary == null) {
            return fileName;
        }
        String name = ObjectProperties.getString(dictionary, "UF");
        return name != null ? name : ObjectProperties.getString(dictionary, "F");
    }

    /**
     * The embedded file's contents (the /EF /F stream, its FlateDecode undone), or null when the
     * file is not embedded.
     */
    public Stream getStream() {
        if (dictionary == null || dictionary.get("EF") == null || dictionary.get("EF").getObject().getDictionary() == null) {
            return null;
        }
        PdfEntry file = dictionary.get("EF").getObject().getDictionary().get("F");
        if (file == null || !file.getObject().isStream()) {
            return null;
        }
        return new MemoryStream(PdfCore.decode(file.getObject().toStream()));
    }

    /**
     * The file specification dictionary, belonging to document: the one this was made from, or
     * a new /Filespec with /F and /UF and, when the contents are to be included and the file can
     * be read, an /EF /F embedded file stream (/Type /EmbeddedFile, Table 44).
     */
    /**
     * The document whose file specification dictionary this is; null for a file given by name.
     */
    public PdfDocument getDocument() {
        return ObjectProperties.getDocument(dictionary);
    }

    public PdfEntry createEntry(PdfDocument document) {
        if (dictionary != null) {
            return dictionary;
        }
        PdfDictionary spec = new PdfDictionary(document);
        spec.put("Type", new PdfBoolean("Filespec"));
        spec.put("F", new PdfReference(spec, fileName));
        // UF is a text string (7.11.3, Table 44), written as a field name is.
        spec.put("UF", new PdfReference(spec, FormField.asTextString(fileName)));
        if (includeContents) {
            Path path = Paths.get(fileName);
            if (Files.isRegularFile(path)) {
                try {
                    PdfStream file = new PdfStream(document instanceof PdfFile ? (PdfFile) document : null, document);
                    file.put("Type", new PdfBoolean("EmbeddedFile"));
                    file.setData(Files.readAllBytes(path));
                    PdfDictionary ef = new PdfDictionary(spec);
                    ef.put("F", file);
                    spec.put("EF", ef);
                } catch (IOException e) {
                    // A file that can't be read is named without its contents.
                }
            }
        }
        return spec;
    }
}
