/*
 * Maps each OOXML namespace the writer uses to its URI in two parallel 28-slot tables: one for the
 * strict schema set and one for the transitional set. URIs are converted between the two sets by
 * their shared index. The static initializer fills both tables first and only then builds the
 * ignorable and VML lookup lists, because the ignorable list is read out of the transitional table
 * through namespaceAt. An instance is fixed to one format at construction, and its getters return
 * that format's URI from a fixed index. Static predicates answer membership questions for any URI
 * without an instance.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.ArrayList;

final class DocxNamespaces {
    /**
     * Set once in the constructor. It selects which table every instance getter reads, so one
     * instance never mixes strict and transitional URIs.
     */
    private boolean strictFormat;
    /**
     * Holds the transitional URIs of indices 15 to 20 plus 14, added in that order. Only these
     * exact strings match in isIgnorableNamespace, and for these indices the strict table holds
     * the same strings.
     */
    private static ArrayList ignorableNamespaces = new ArrayList();
    /**
     * Holds four URIs written out literally. The last one equals transitionalNamespaces[27], so
     * the transitional math URI matches here but the strict math URI at strictNamespaces[27] does
     * not.
     */
    private static ArrayList vmlNamespaces = new ArrayList();
    /**
     * Uses the same index numbering as transitionalNamespaces. Slots 2, 3 and 11 to 25 hold
     * identical strings in both tables, so converting one of those URIs returns it unchanged in
     * either direction.
     */
    private static String[] strictNamespaces;
    private static String[] transitionalNamespaces;

    static {
        // Strict and transitional URIs share the same index for the same namespace.
        (strictNamespaces = new String[28])[0] = "http://purl.oclc.org/ooxml/officeDocument/relationships";
        DocxNamespaces.strictNamespaces[1] = "http://purl.oclc.org/ooxml/wordprocessingml/main";
        DocxNamespaces.strictNamespaces[2] = "http://schemas.microsoft.com/office/word/2006/wordml";
        DocxNamespaces.strictNamespaces[3] = "http://schemas.openxmlformats.org/schemaLibrary/2006/main";
        DocxNamespaces.strictNamespaces[4] = "http://purl.oclc.org/ooxml/officeDocument/customXml";
        DocxNamespaces.strictNamespaces[5] = "http://purl.oclc.org/ooxml/drawingml/wordprocessingDrawing";
        DocxNamespaces.strictNamespaces[6] = "http://purl.oclc.org/ooxml/drawingml/main";
        DocxNamespaces.strictNamespaces[7] = "http://purl.oclc.org/ooxml/drawingml/picture";
        DocxNamespaces.strictNamespaces[8] = "http://purl.oclc.org/ooxml/drawingml/diagram";
        DocxNamespaces.strictNamespaces[9] = "http://purl.oclc.org/ooxml/drawingml/chart";
        DocxNamespaces.strictNamespaces[10] = "http://purl.oclc.org/ooxml/drawingml/lockedCanvas";
        DocxNamespaces.strictNamespaces[11] = "http://schemas.microsoft.com/office/2006/activeX";
        DocxNamespaces.strictNamespaces[12] = "http://schemas.openxmlformats.org/package/2006/digital-signature";
        DocxNamespaces.strictNamespaces[13] = "http://schemas.microsoft.com/office/2006/digsig";
        DocxNamespaces.strictNamespaces[26] = "http://purl.oclc.org/ooxml/drawingml/chartDrawing";
        DocxNamespaces.strictNamespaces[27] = "http://purl.oclc.org/ooxml/officeDocument/math";
        DocxNamespaces.strictNamespaces[14] = "http://schemas.openxmlformats.org/markup-compatibility/2006";
        DocxNamespaces.strictNamespaces[15] = "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas";
        DocxNamespaces.strictNamespaces[16] = "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing";
        DocxNamespaces.strictNamespaces[17] = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";
        DocxNamespaces.strictNamespaces[18] = "http://schemas.microsoft.com/office/word/2010/wordprocessingInk";
        DocxNamespaces.strictNamespaces[19] = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
        DocxNamespaces.strictNamespaces[20] = "http://schemas.microsoft.com/office/word/2010/wordml";
        DocxNamespaces.strictNamespaces[24] = "http://schemas.microsoft.com/office/drawing/2008/diagram";
        DocxNamespaces.strictNamespaces[21] = "http://schemas.microsoft.com/office/word/2012/wordml";
        DocxNamespaces.strictNamespaces[25] = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";
        DocxNamespaces.strictNamespaces[22] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
        DocxNamespaces.strictNamespaces[23] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
        (transitionalNamespaces = new String[28])[0] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        DocxNamespaces.transitionalNamespaces[1] = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        DocxNamespaces.transitionalNamespaces[2] = "http://schemas.microsoft.com/office/word/2006/wordml";
        DocxNamespaces.transitionalNamespaces[3] = "http://schemas.openxmlformats.org/schemaLibrary/2006/main";
        DocxNamespaces.transitionalNamespaces[4] = "http://schemas.openxmlformats.org/officeDocument/2006/customXml";
        DocxNamespaces.transitionalNamespaces[5] = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
        DocxNamespaces.transitionalNamespaces[6] = "http://schemas.openxmlformats.org/drawingml/2006/main";
        DocxNamespaces.transitionalNamespaces[7] = "http://schemas.openxmlformats.org/drawingml/2006/picture";
        DocxNamespaces.transitionalNamespaces[8] = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        DocxNamespaces.transitionalNamespaces[9] = "http://schemas.openxmlformats.org/drawingml/2006/chart";
        DocxNamespaces.transitionalNamespaces[10] = "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas";
        DocxNamespaces.transitionalNamespaces[11] = "http://schemas.microsoft.com/office/2006/activeX";
        DocxNamespaces.transitionalNamespaces[12] = "http://schemas.openxmlformats.org/package/2006/digital-signature";
        DocxNamespaces.transitionalNamespaces[13] = "http://schemas.microsoft.com/office/2006/digsig";
        DocxNamespaces.transitionalNamespaces[26] = "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing";
        DocxNamespaces.transitionalNamespaces[27] = "http://schemas.openxmlformats.org/officeDocument/2006/math";
        DocxNamespaces.transitionalNamespaces[14] = "http://schemas.openxmlformats.org/markup-compatibility/2006";
        DocxNamespaces.transitionalNamespaces[15] = "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas";
        DocxNamespaces.transitionalNamespaces[16] = "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing";
        DocxNamespaces.transitionalNamespaces[17] = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";
        DocxNamespaces.transitionalNamespaces[18] = "http://schemas.microsoft.com/office/word/2010/wordprocessingInk";
        DocxNamespaces.transitionalNamespaces[19] = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
        DocxNamespaces.transitionalNamespaces[20] = "http://schemas.microsoft.com/office/word/2010/wordml";
        DocxNamespaces.transitionalNamespaces[24] = "http://schemas.microsoft.com/office/drawing/2008/diagram";
        DocxNamespaces.transitionalNamespaces[21] = "http://schemas.microsoft.com/office/word/2012/wordml";
        DocxNamespaces.transitionalNamespaces[25] = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";
        DocxNamespaces.transitionalNamespaces[22] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
        DocxNamespaces.transitionalNamespaces[23] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
        // This must run after both tables are filled, because namespaceAt reads
        // transitionalNamespaces directly and an unfilled slot would add null to the list.
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(15, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(16, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(20, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(17, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(18, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(19, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.ignorableNamespaces, namespaceAt(14, false));
        ListHelpers.addAndGetIndex(DocxNamespaces.vmlNamespaces, "urn:schemas-microsoft-com:vml");
        ListHelpers.addAndGetIndex(DocxNamespaces.vmlNamespaces, "urn:schemas-microsoft-com:office:office");
        ListHelpers.addAndGetIndex(DocxNamespaces.vmlNamespaces, "urn:schemas-microsoft-com:office:word");
        ListHelpers.addAndGetIndex(DocxNamespaces.vmlNamespaces, "http://schemas.openxmlformats.org/officeDocument/2006/math");
    }

    DocxNamespaces(final boolean strictFormat) {
        this.strictFormat = strictFormat;
    }

    /**
     * Matches exact strings through ArrayList.contains. A null argument gives false, since the
     * list holds no null entries.
     */
    static boolean isIgnorableNamespace(final String namespace) {
        return DocxNamespaces.ignorableNamespaces.contains(namespace);
    }

    static boolean isVmlNamespace(final String namespace) {
        return DocxNamespaces.vmlNamespaces.contains(namespace);
    }

    /**
     * The index is passed straight through, so the instance's format alone decides which of the
     * two URIs at that index comes back.
     */
    private String getNamespace(final int index) {
        return namespaceAt(index, this.strictFormat);
    }

    /**
     * A plain array lookup with no range check of its own, so an index outside 0 to 27 throws
     * ArrayIndexOutOfBoundsException. For example, namespaceAt(1, true) gives the purl.oclc.org
     * main URI and namespaceAt(1, false) the schemas.openxmlformats.org one.
     */
    static String namespaceAt(final int index, final boolean strict) {
        String[] array;
        if (strict) {
            array = DocxNamespaces.strictNamespaces;
        } else {
            array = DocxNamespaces.transitionalNamespaces;
        }
        return array[index];
    }

    // Returns the input unchanged when it is not a known strict namespace.
    static String toTransitionalNamespace(final String namespace) {
        // Scans all 28 strict slots, and the transitional entry at the matching index is the
        // result. Example: the strict drawingml main URI sits at index 6, so the transitional
        // drawingml/2006/main URI is returned.
        for (int i = 0; i < DocxNamespaces.strictNamespaces.length; ++i) {
            if (StringHelper.equals(DocxNamespaces.strictNamespaces[i], namespace)) {
                return DocxNamespaces.transitionalNamespaces[i];
            }
        }
        return namespace;
    }

    // Returns the input unchanged when it is not a known transitional namespace.
    static String toStrictNamespace(final String namespace) {
        // This is the mirror of toTransitionalNamespace: a transitional URI found at index i
        // yields strictNamespaces[i]. For example, the transitional relationships URI at index 0
        // becomes the purl.oclc.org relationships URI.
        for (int i = 0; i < DocxNamespaces.transitionalNamespaces.length; ++i) {
            if (StringHelper.equals(DocxNamespaces.transitionalNamespaces[i], namespace)) {
                return DocxNamespaces.strictNamespaces[i];
            }
        }
        return namespace;
    }

    /**
     * Each getter here passes a fixed table index to getNamespace, so the URI it returns follows
     * the instance's format. Index 0, for instance, yields either the strict or the transitional
     * relationships URI.
     */
    final String getRelationshipsNamespace() {
        return this.getNamespace(0);
    }

    final String getWordprocessingMlNamespace() {
        return this.getNamespace(1);
    }

    final String getWordmlNamespace() {
        return this.getNamespace(2);
    }

    final String getSchemaLibraryNamespace() {
        return this.getNamespace(3);
    }

    final String getWordprocessingDrawingNamespace() {
        return this.getNamespace(5);
    }

    final String getDrawingMlNamespace() {
        return this.getNamespace(6);
    }

    final String getActiveXNamespace() {
        return this.getNamespace(11);
    }

    final String getMarkupCompatibilityNamespace() {
        return this.getNamespace(14);
    }

    final String getWordprocessingCanvasNamespace() {
        return this.getNamespace(15);
    }

    final String getWordprocessingDrawing2010Namespace() {
        return this.getNamespace(16);
    }

    final String getWordprocessingGroupNamespace() {
        return this.getNamespace(17);
    }

    final String getWordprocessingInkNamespace() {
        return this.getNamespace(18);
    }

    final String getWordprocessingShapeNamespace() {
        return this.getNamespace(19);
    }

    final String getMathNamespace() {
        return this.getNamespace(27);
    }

    final String getWordml2010Namespace() {
        return this.getNamespace(20);
    }

    final String getWordml2012Namespace() {
        return this.getNamespace(21);
    }

    /** Whether the namespace is WordprocessingML's main one, in its transitional or strict form. */
    static boolean isMainNamespace(final String namespace) {
        // Both tables are compared because the strict and transitional strings at index 1 differ.
        return StringHelper.equals(namespaceAt(1, false), namespace) || StringHelper.equals(namespaceAt(1, true), namespace);
    }

    /**
     * Whether the namespace is one of Word's extensions of WordprocessingML (MS-DOCX: the 2010 and
     * 2012 wordml namespaces and the 2010 drawing ones, indices 15 to 21).
     */
    static boolean isExtensionNamespace(final String namespace) {
        // Only the transitional table is consulted. For indices 15 to 21 it holds the same strings
        // as the strict table, so strict input matches as well.
        for (int i = 15; i <= 21; i++) {
            if (StringHelper.equals(namespaceAt(i, false), namespace)) {
                return true;
            }
        }
        return false;
    }
}
