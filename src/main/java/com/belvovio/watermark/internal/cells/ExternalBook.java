package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.List;

/**
 * A supporting book of the workbook (a SupBook record, MS-XLS 2.4.271): the workbook itself, an
 * add-in, another workbook, or a DDE or OLE link. Its type tells which; its sheet names are those
 * the references into it name.
 */
class ExternalBook
{
    private final int type;
    private final String fileName;
    private final List<String> sheetNames = new ArrayList<String>();

    ExternalBook( int type, String fileName )
    {
        this.type = type;
        this.fileName = fileName;
    }

    int getType()
    {
        return type;
    }

    String getFileName()
    {
        return fileName;
    }

    List<String> getSheetNames()
    {
        return sheetNames;
    }
}
