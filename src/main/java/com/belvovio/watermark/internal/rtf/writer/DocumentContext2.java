package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of a Word binary file (MS-DOC) while it is read or written: its version numbers and
 * the FIB's FcLcb pairs (MS-DOC 2.5.6 FibRgFcLcb97, 2.5.7 FibRgFcLcb2000, 2.5.8 FibRgFcLcb2002)
 * of the tables the readers and writers of this package fill.
 */
final class DocumentContext2 {
    /** The first nFib of the Word 97 FIB (MS-DOC 2.5.2); older files have no FibRgFcLcb97. */
    private static final int WORD97_VERSION = 0x00C1;

    /** The version the file is read as: nFibNew where the FIB holds one, else nFib. */
    int fileVersion;
    /** The nFib of FibBase (MS-DOC 2.5.2). */
    int formatVersion;

    final ListTables fileInfo = new ListTables();
    final LinkTables fileTables = new LinkTables();
    final MailMergeParts mergeParts = new MailMergeParts();
    final SmartTagTables smartTagTables = new SmartTagTables();

    /**
     * Whether a file of this version lacks the Word 97 FIB, so that none of its tables can be
     * read.
     */
    static boolean isUnsupportedVersion(int fileVersion) {
        return fileVersion < WORD97_VERSION;
    }

    /** fcPlfLst, fcPlfLfo and fcSttbListNames. */
    static final class ListTables {
        final FileBlock listDefinitions = new FileBlock();
        final FileBlock listOverrides = new FileBlock();
        final FileBlock listNames = new FileBlock();
    }

    /** fcSttbfAssoc-style table of the linked file names. */
    static final class LinkTables {
        final FileBlock linkedFileNames = new FileBlock();
    }

    /** fcWss-style mail merge data: the main and the header data source parts. */
    static final class MailMergeParts {
        final FileBlock mainPart = new FileBlock();
        final FileBlock headerPart = new FileBlock();
    }

    /** fcPlcfBkfFactoid, fcPlcfBklFactoid, the smart tag ids and fcFactoidData. */
    static final class SmartTagTables {
        final FileBlock tagIds = new FileBlock();
        final FileBlock tagStarts = new FileBlock();
        final FileBlock tagEnds = new FileBlock();
        final FileBlock tagProperties = new FileBlock();
    }
}
