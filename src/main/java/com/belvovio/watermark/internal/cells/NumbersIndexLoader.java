/*
 * Loads a Numbers package into the given document: it validates the document, clears its
 * worksheets, then reads index.xml from an archive built from the entries and runs a sheet parser
 * followed by a shape parser over one shared context.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.LoadOptions;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.engine.spreadsheet.core.io.zip.PackageArchive;

class NumbersIndexLoader {
    private NumbersDocument document;
    private PackageArchive archive;
    private LoadOptions options;
    private NumbersContext context;

    NumbersIndexLoader(NumbersDocument document, java.util.List<?> entries, LoadOptions options) {
        this.document = document;
        this.archive = PackageArchive.create(entries);
        this.options = options;
        // The context wraps the same document, so both parsers write their results into it.
        this.context = new NumbersContext(document);
    }

    void load() throws Exception {
        DocumentValidator.validate(this.document);
        // Clearing first means parsed sheets replace existing ones instead of being appended.
        document.getWorksheets().clear();
        loadIndex();
    }

    private void loadIndex() throws Exception {
        XmlDocument indexXml = ArchiveEntryReader.readXml(archive, "index.xml", true);
        // A missing index.xml ends the load with error code 4 before any parser runs.
        if (indexXml == null) {
            throw new NumbersLoadException(4, "the index.xml could not be found in the numbers file. ");
        }
        new SheetIndexParser(this.context).parse(indexXml);

        // The index is read again so the second parser gets a fresh document.
        XmlDocument indexXml1 = ArchiveEntryReader.readXml(archive, "index.xml", true);
        // Runs only after sheet parsing has filled the shared context.
        new ShapeIndexParser(this.context).parse(indexXml1);
    }
}
