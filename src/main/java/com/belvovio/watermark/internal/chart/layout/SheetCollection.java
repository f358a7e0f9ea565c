/*
 * Keeps a workbook's worksheets in insertion order and creates new ones, numbering them from a
 * running counter. When PackageLoader.enabled is set, addSheet builds a new worksheet part and its
 * relationships part inside the workbook's OpenXML package; otherwise it creates a standalone
 * Worksheet. On both paths a sheet whose name comes back as "*" is named "Sheet" plus the counter,
 * and the counter becomes its index. attachSheet adds an existing sheet and moves the counter past
 * a larger index. Enumeration and name lookup go through the backing list's enumerator.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.openxml.DocumentPart;
import com.belvovio.watermark.internal.c.a.s.internal.openxml.OpenXmlPackage;
import com.belvovio.watermark.internal.openxml.markup.PackagePart;
import com.belvovio.watermark.internal.openxml.markup.WorksheetNode;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

final class SheetCollection implements IList<Worksheet>, CellCollection {
    ChartWorkbook workbook;
    private ResizableList<Worksheet> sheets;
    /**
     * The index the next created sheet will receive.
     */
    int sheetCounter = 0;

    SheetCollection(ChartWorkbook parent) {
        workbook = parent;
        sheets = new ResizableList<>();
    }

    /**
     * Gets the number of sheets in the collection.
     *
     * @return The sheet count.
     */
    public int getCount() {
        return sheets.size();
    }

    public Worksheet getSheetAt(int index) {
        return sheets.get_Item(index);
    }

    int attachSheet(Worksheet sheet) {
        // Keeps later created sheets after attached ones: with the counter at 2 and an attached
        // index of 5, the counter becomes 6.
        if (sheetCounter < sheet.getIndex()) {
            sheetCounter = sheet.getIndex() + 1;
        }

        sheets.addItem(sheet);
        return sheets.indexOf(sheet);
    }

    /**
     * Adds a new sheet with the specified name to the workbook.
     *
     * @param name The sheet name.
     * @return The new sheet.
     */
    public Worksheet addSheetNamed(String name) {
        // The name is set after addSheet, replacing any default "Sheet" name it assigned.
        Worksheet newSheet = addSheet();
        newSheet.setName(name);

        return newSheet;
    }

    /**
     * Adds a new default sheet to the workbook.
     *
     * @return The new sheet.
     */
    public Worksheet addSheet() {
        Worksheet worksheet;
        if (PackageLoader.enabled) {
            // The part name is made unique by appending the package's current part count.
            PackagePart part = new PackagePart(StringHelper.concatAll("*newSheet_", IntHelper2.toString(workbook.workbookPackage.getPartCount()), ".xml"));
            OpenXmlPackage sc_package = workbook.workbookPackage;

            // The owner and its part point at each other before the owner is registered.
            part.owner = new com.belvovio.watermark.internal.openxml.markup.Worksheet(sc_package);
            part.owner.sourceRelationship = part;
            part.owner.documentPart = new DocumentPart();

            OpenXmlPackage.registerSheet(part.owner);

            sc_package.partsByName.addItem(part.path, part);
            part.contentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";

            // The relationships part is stored under the path derived from the sheet part, holding
            // the owner's relationships.
            PackagePart relP = new PackagePart(OpenXmlPackage.getRelationshipPath(part.path));
            relP.relationships = part.owner.getPart();
            relP.contentType = "application/vnd.openxmlformats-package.relationships+xml";

            sc_package.partsByName.addItem(relP.path, relP);

            worksheet = new Worksheet(this, (WorksheetNode) part.owner.getOwnerGroup(), workbook.sharedStrings);
            if ("*".equals(worksheet.getName()))
                worksheet.setName(StringHelper.concatAll("Sheet", IntHelper2.toString(sheetCounter)));
            // Post-increment: with the counter at 3 the sheet gets index 3 and the counter becomes
            // 4.
            worksheet.setIndex(sheetCounter++);
            sheets.addItem(worksheet);

            return worksheet;
        }

        worksheet = new Worksheet(this);
        if ("*".equals(worksheet.getName()))
            worksheet.setName(StringHelper.concatAll("Sheet", IntHelper2.toString(sheetCounter)));
        worksheet.setIndex(sheetCounter++);
        sheets.addItem(worksheet);

        return worksheet;
    }

    /**
     * Gets the workbook.
     *
     * @return The workbook.
     */
    final ChartWorkbook getWorkbook() {
        return workbook;
    }

    @Override
    public IEnumerable<Worksheet> getGenericEnumerator() {
        return sheets.getEnumerator();
    }

    /**
     * Linear scan that returns the first sheet with a matching name, or null; the finally block
     * disposes the iterator even when a match returns early.
     */
    public Worksheet findSheet(String name) {
        Iterator iterator = sheets.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Worksheet sheet = (Worksheet) iterator.next();
                if (StringHelper.equals(sheet.getName(), name))
                    return sheet;
            }
        } finally {
            if (iterator instanceof Disposable)
                ((Disposable) iterator).dispose();
        }
        return null;
    }

    @Override
    public CellCollection getParent() {
        return workbook;
    }

    @Override
    public Collection2 getNonGenericEnumerator() {
        return getGenericEnumerator();
    }

    /**
     * The worksheets in order, as iterator gives them.
     */
    final Iterator<Worksheet> getIterator() {
        return iterator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }
}
