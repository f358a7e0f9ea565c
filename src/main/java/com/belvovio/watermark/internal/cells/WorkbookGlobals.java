package com.belvovio.watermark.internal.cells;

/**
 * What the workbook stream holds for the whole workbook: the list of entries read from and written
 * to records 399 to 403, and the header, title, subject and sheets of its revision log.
 */
class WorkbookGlobals
{
    EntryList entries;
    private final java.util.ArrayList<SheetContext> sheets = new java.util.ArrayList<SheetContext>();
    int version;
    short codePage;
    boolean flagA;
    boolean flagB;
    boolean flagC;
    boolean flagF;
    boolean flagG;
    boolean flagH;
    boolean flagR;
    byte[] guid1;
    byte[] guid2;
    int maxRows;
    short count;
    int number;
    String title;
    long value;
    String text;
    boolean readOnly;
    boolean hidden;
    boolean protectedStructure;
    boolean protectedWindows;
    boolean sharedWorkbook;
    boolean autoRecover;
    byte[] documentId = new byte[16];
    byte[] originalDocumentId;
    int creatorId;
    int buildNumber;
    short titleType;
    boolean subjectEnabled;
    long subjectTimestamp;
    String subject;

    /**
     * Adds a sheet of the revision log.
     */
    void addSheet( SheetContext sheet )
    {
        sheets.add( sheet );
    }

    int getCount()
    {
        return sheets.size();
    }

    SheetContext getSheet( int index )
    {
        return sheets.get( index );
    }
}
