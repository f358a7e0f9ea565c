/*
 * Keeps the table parts of a worksheet in insertion order and creates new ones. createPart takes
 * one of two paths depending on PackageLoader.isLoaded: it either registers a new
 * /xl/tables/tableN.xml package part filled from an XML template, or it builds an in-memory
 * CellArea whose number is checked against the existing parts. On both paths the table gets the
 * name and display name TableN with id N, and the part is appended to the list the enumerators
 * return.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableColumns;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TableStyleInfo;
import com.belvovio.watermark.internal.openxml.markup.PackagePart;
import com.belvovio.watermark.internal.chart.layout.core.internal.packaging.PackageRoot;
import com.belvovio.watermark.internal.chart.layout.core.internal.packaging.PartOwner;
import com.belvovio.watermark.internal.chart.layout.core.internal.packaging.PartStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

final class TablePartCollection implements IList<CellArea> {
    /**
     * Backing list for every enumerator and iterator here; createPart and addPart both append to
     * it.
     */
    private final ResizableList<CellArea> parts = new ResizableList<CellArea>();
    private final Worksheet workbook;
    private String template = StringHelper.concatAll(
                "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><table xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" totalsRowShown=\"0\">",
                "<tableColumns/><tableStyleInfo showFirstColumn=\"0\" showLastColumn=\"0\" showRowStripes=\"1\" showColumnStripes=\"0\" /></table>");

    TablePartCollection(Worksheet workbook) {
        this.workbook = workbook;
    }

    /**
     * Appends an existing part as it is, without assigning a name or id and without touching the
     * package.
     */
    void addPart(CellArea part) {
        parts.addItem(part);
    }

    /**
     * Adds a table part to the sheet (= {@link #createPart()}).
     */
    CellArea addArea() {
        return createPart();
    }

    /**
     * The table parts in order.
     */
    Iterator<CellArea> getIterator() {
        return parts.getEnumerator();
    }

    @Override
    public IEnumerable<CellArea> getEnumerator() {
        return parts.getEnumerator();
    }

    public CellArea createPart() {
        CellArea part;

        // The package path picks N from free part file names, while the in-memory path checks N
        // against the names and ids of parts already in this list.
        if (PackageLoader.isLoaded) {
            long partId = nextPartId();
            PackagePart pkgPart = new PackagePart(StringHelper.concatAll("/xl/tables/table",
                IntHelper.toText(partId), ".xml"));
            PackageRoot root = workbook.getPackage().root;

            pkgPart.owner = new PartOwner(root);
            pkgPart.owner.part = pkgPart;
            pkgPart.owner.stream = new PartStream();
            // Registering the part under its path is what makes nextPartId skip this number on its
            // next call.
            root.parts.addItem(pkgPart.path, pkgPart);

            pkgPart.contentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml";
            PartOwner owner = (PartOwner)pkgPart.owner;
            
            owner.setInnerXml(template);
            // Both names become TableN, for example Table3 for part id 3.
            owner.getTableElement().setDisplayName(StringHelper.concatAll("Table", IntHelper.toText(partId)));
            owner.getTableElement().setName(StringHelper.concatAll("Table", IntHelper.toText(partId)));
            owner.getTableElement().setId(partId);

            part = new CellArea(workbook, owner);            
        } else {
            part = new CellArea(this.workbook);
            // Look for a table number not used by any existing part
            boolean findOpenTableName = true;
            // The search starts one above the number of parts in this list: with two parts the
            // first candidate is 3, and each clash moves it up by one.
            long id = TypeUtils.toUInt32(parts.size(), 9);
            while (findOpenTableName) {
                id = id + 1;

                findOpenTableName = false;
                Iterator iterator = parts.getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        CellArea ca = (CellArea) iterator.next();
                        // A candidate is rejected when any existing part already uses TableN as
                        // its name or display name, or uses N as its id.
                        if (StringHelper.equals(ca.getTable().getName(),
                                StringHelper.concatAll("Table", IntHelper.toText(id)))
                                || StringHelper.equals(ca.getTable().getDisplayName(),
                                        StringHelper.concatAll("Table", IntHelper.toText(id)))
                                || TypeUtils.toUInt32(Long.valueOf(ca.getTable().getId()),
                                        10) == TypeUtils.toUInt32(Long.valueOf(id), 10)) {
                            findOpenTableName = true;
                            break;
                        }
                    }
                } finally {
                    // The enumerator is disposed even when the loop ends early through break.
                    if (TypeUtils.isAssignable(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }

            part.getTable().setName(StringHelper.concatAll("Table", IntHelper.toText(id)));
            part.getTable().setDisplayName(StringHelper.concatAll("Table", IntHelper.toText(id)));
            part.getTable().setId(id);

            // These children and flags give the in-memory table the same structure and style
            // settings as the package template.
            part.getTable().addChild(new TableColumns());
            part.getTable().addChild(new TableStyleInfo());
            part.getTable().getStyleInfo().setShowFirstColumn((byte) 0);
            part.getTable().getStyleInfo().setShowLastColumn((byte) 0);
            part.getTable().getStyleInfo().setShowRowStripes((byte) 1);
            part.getTable().getStyleInfo().setShowColumnStripes((byte) 0);
        }

        // Both paths reach this line, so a created part can always be enumerated here, and on the
        // package path it is also registered in the package.
        parts.addItem(part);

        return part;
    }

    /**
     * Returns the lowest N from 1 upward that has no /xl/tables/tableN.xml part in the package:
     * with table1 and table3 present it returns 2.
     */
    long nextPartId() {
        long tableId = 1;
        while(this.workbook.getPackage().root.parts.containsKey(StringHelper.concatAll("/xl/tables/table", IntHelper.toText(tableId), ".xml"))) {
            ++ tableId;
        }
        
        return tableId;
    }

    @Override
    public Collection2 toCollection() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
