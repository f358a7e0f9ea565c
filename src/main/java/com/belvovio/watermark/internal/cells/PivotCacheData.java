/*
 * Builds and maintains a pivot cache from worksheet data: loadFromSource reads either a single
 * range (source type 1) or a multi-range consolidation (type 4) into the inherited fields list and
 * an index-encoded CacheRecords table. For a single range, the header row supplies field names;
 * each column's values are deduplicated through collectKey into that field's item list, and
 * records hold item indexes. previousFields keeps the field list from before a reload so formulas,
 * old visible items and name changes carry over, and so remapItemIndexes can translate item
 * indexes in shared row entries. getFieldIndex, getFieldName and appendFieldName share the
 * currentField state: the last field's itemRefs list maps reference positions to field indexes.
 * Flags are packed into the low 16 bits of an int through setFlag and hasFlag.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.cells.common.lang.ValueFormatter;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class PivotCacheData extends PivotCacheBase
{
    /**
     * Delegates to the source; loadFromSource and applyHiddenToSource act only on type codes 1 and
     * 4.
     */
    @Override
    byte getSourceType()
    {
        return source.getType();
    }

    @Override
    boolean isExternalSource()
    {
        return source.isExternal();
    }

    /**
     * Returns 0 before any fields are loaded; otherwise it counts only fields that are neither
     * calculated nor omitted, e.g. five fields with one calculated and one omitted gives 3.
     */
    @Override
    int getVisibleFieldCount()
    {
        if (fields == null)
        {
            return 0;
        }

        int ocount = 0;
        for (CacheField f : (ArrayList<CacheField>) fields)
        {
            if (f.isCalculated())
            {
                continue;
            }
            if (f.omitted)
            {
                continue;
            }
            ocount++;
        }
        return ocount;
    }

    /**
     * Prefers the loaded records; without them, a range source (type 1) reports its row count
     * minus the header row, so an 11-row range gives 10, and any other case gives 0.
     */
    @Override
    int getRecordCount()
    {
        if (records != null && records.rows != null)
        {
            return records.rows.size();
        }
        // The && chain checks the type before the cast to RangeSource, so the cast is reached only
        // for type 1 sources.
        if (source != null && source.getType() == 1 && ((RangeSource) source).getRange() != null)
        {
            return ((RangeSource) source).getRange().getRowCount() - 1;
        }
        return 0;
    }


    /**
     * Walks every drawing context of the collection's worksheets and each of its pivot tables,
     * skipping the given shape itself by identity, so true means some other pivot table still
     * points at this exact cache object.
     */
    @Override
    boolean isReferencedBy(ShapeTypeC shape)
    {
        Iterator dtors = ((Iterable) cacheCollection.worksheets).iterator();


        while (dtors.hasNext())
        {
            DrawingContext dtor = (DrawingContext)dtors.next();
            
            // Contexts with no pivot table list are skipped before getPivotTables is called.
            if (dtor.pivotTables == null)
            {
                continue;
            }

            Iterator ftors = ((Iterable) dtor.getPivotTables()).iterator();


            while (ftors.hasNext())
            {
                ShapeTypeC ftor = (ShapeTypeC)ftors.next();
                
                if (ftor == shape)
                {
                    continue;
                }
                if (ftor.pivotCache == this)
                {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * A new cache gets a fresh epoch date and cache definition; fields, source and records stay
     * unset until they are assigned or loaded.
     */
    PivotCacheData(PivotCacheCollection cacheCollection)
    {
        this.cacheCollection = cacheCollection;
        epochDate = new CalendarDate();
        cacheDefs = new CacheDefinition();
    }


    /**
     * Resolves a field name to a position in the last field's itemRefs list, not to a field index.
     * A name already referenced returns its position; a name matching any field but not yet
     * referenced gets a new ItemRef appended and its new position returned; otherwise -1. Example:
     * fields [Region, Sales, Calc] where Calc refers only to Sales; "region" misses the refs,
     * matches field 0, appends ItemRef(0) at position 1 and returns 1.
     */
    @Override
    int getFieldIndex(String name)
    {
        int iRet = -1;

        ArrayList previousFields = fields;

        // Upper-casing both this name and every field name below makes the match case-insensitive.
        name = name.toUpperCase();


        // A quoted name loses its first and last character, e.g. "'A B'" of length 5 becomes
        // substring(1, 4), "A B".
        if ((name != null) && (name.charAt(0) == '\''))
        {
            name = name.substring(1, 1 + (name.length() - 2));
        }



        // Sets the shared currentField that getFieldName and appendFieldName later read, so
        // positions returned here are only meaningful against that same last field.
        currentField = (CacheField) fields.get(fields.size() - 1);

        ArrayList itemRefs = currentField.itemRefs;

        for (int i = 0; i<itemRefs.size(); i++)
        {
            // Each ItemRef index is masked to its low 16 bits before it is used as a field index,
            // limiting it to 0 through 65535.
            if (((CacheField)previousFields.get(((ItemRef) itemRefs.get(i)).index & 0xFFFF)).name.toUpperCase().equals(name))
            {
                return i;
            }
        }

        // Fields are scanned in order, so with duplicate names the first match is the one
        // referenced.
        for (int i = 0; i<previousFields.size(); i++) 
        {
            if (((CacheField) previousFields.get(i)).name.toUpperCase().equals(name)) 
            {
                int returnIndex = itemRefs.size();
                ListHelpers.addAndGetIndex(itemRefs, new ItemRef(i));
                return returnIndex;
            }
        }


        return iRet;



    }


    /**
     * Finds this cache by identity in the owning collection; -1 if the collection does not hold
     * it.
     */
    @Override
    int getCacheIndex()
    {
        for (int i = 0; i<cacheCollection.getCount(); i++)
        {
            if (cacheCollection.get(i) == this)
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    void setCell(int row, int col, DrawingContext val)
    {
        source.setCell(row, col, val);
    }

    /**
     * Fields with a null name are shown under the workbook's globalization setting for empty data.
     */
    private String getEmptyFieldName()
    {
        return cacheCollection.worksheets.getWorkbook().getSettings().getGlobalizationSettings().getEmptyDataName();
    }


    /**
     * Here i is a position in currentField.itemRefs, as returned by getFieldIndex; with no current
     * field the result is an empty string.
     */
    @Override
    String getFieldName(int i)
    {
        if (currentField == null)
        {
            return "";
        }

        ItemRef itemRef = (ItemRef) currentField.itemRefs.get(i);

        String name = ((CacheField) fields.get(itemRef.index & 0xFFFF)).name;

        String retName = "";

        if(name == null)
        {
            name = this.getEmptyFieldName();
        }
        
        retName = name;
        
        // Names that FormulaNameRules flags are wrapped in single quotes, which getFieldIndex
        // strips again when the name is looked up.
        if(FormulaNameRules.needsQuotes(retName))
        {
            retName = "\'"+retName+"\'";
        }

        return retName;

    }


    /**
     * Same lookup as getFieldName but writes straight into the builder and decides quoting with
     * ReferenceNameRules; with no current field nothing is appended.
     */
    @Override
    void appendFieldName(StringBuilder builder, int i)
    {
        if (currentField == null)
        {
            return;
        }

        ItemRef itemRef = (ItemRef) currentField.itemRefs.get(i);

        String name = ((CacheField) fields.get(itemRef.index & 0xFFFF)).name;
        String retName = "";
        if(name == null)
        {
            name = this.getEmptyFieldName();
        }
        retName = name;

        if(ReferenceNameRules.needsQuotes(retName))
        {
            
            builder.append('\'');
            builder.append(retName);
            builder.append('\'');
        }
        else
        {
            builder.append(retName);
        }
    }

    /**
     * Appends fields that have group items, are calculated, or have an empty item list together
     * with a formula; loadFromCacheRange re-adds these after rebuilding the source columns so they
     * survive a reload.
     */
    @Override
    void collectFields(ArrayList list)
    {
        for (int i = 0; i<fields.size(); i++)
        {
            CacheField field = (CacheField) fields.get(i);
    
           
            if (field.groupItems != null || field.isCalculated() || (field.items != null && field.items.size() == 0 && field.formula != null))
            {
                ListHelpers.addAndGetIndex(list, field);
            }
            
        }
    }


    /**
     * Copies a field's items in order, leaving out null entries and items marked not visible;
     * returns an empty list when the field has no items.
     */
    private ArrayList collectItems(CacheField field)
    {
        ArrayList lst = new ArrayList();
        if (field.items != null)
        {
            for (int j = 0; j<field.items.size(); j++)
            {
                CacheItem ci = (CacheItem) field.items.get(j);
                if (ci == null || ci.visible == false)
                {
                    continue;
                }
                
                ListHelpers.addAndGetIndex(lst, ci);
            }
        }
        return lst;
    }

    /**
     * After a reload, item indexes held in shared row entries still point into previousFields'
     * item lists; each is rewritten to the position of the matching item in the current lists, and
     * indexes with no match are left unchanged. Without a row source there is nothing to remap.
     */
    @Override
    void remapItemIndexes()
    {
        if (cellRowSource == null)
        {
            return;
        }
        int rowCount = cellRowSource.getCount();
        RowEntry current;
        ArrayList shared;
        ItemGroup entry;
        ArrayList indexes;
        int i;
        int k;
        int l;


        for (int i2 = 0; i2<rowCount; i2++)
        {
            current = cellRowSource.get(i2);
            if (null != current.sharedInfo)
            {
                shared = current.sharedInfo.entries;
                if (null != shared)
                {
                    l = shared.size();
                    for (k = 0; k<l; k++)
                    {
                        entry = (ItemGroup) shared.get(k);
                        indexes = entry.indexes;
                        int indexesCount = indexes.size();
                        for (i = 0; i<indexesCount; i++)
                        {
                            // The same masked field index is used for both the previous and the
                            // current field list, so the remap relies on a field keeping its
                            // position across the reload.
                            int fieldIndex = entry.getFieldIndex() & 0xFFFF;

                            // map the item index from the previous field items to the reloaded ones
                            int newIndex = findMatchingIndex(((Integer) indexes.get(i)).intValue()
                                                            , ((CacheField) previousFields.get(fieldIndex)).items
                                                            , ((CacheField) fields.get(entry.getFieldIndex() & 0xFFFF)).items
                                                            );
                            if (newIndex != -1)
                            {
                                indexes.set(i, Integer.valueOf(newIndex));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when either list is null or the index is past the end of the previous list.
     * Values are compared with ==, so a match needs the very same value object in both lists: if
     * previous item 2 holds object X and current item 4 holds X, the result is 4.
     */
    private int findMatchingIndex(int index, ArrayList previousItems, ArrayList currentItems)
    {
        if (null == previousItems || index >= previousItems.size())
        {
            return -1;
        }
        if (currentItems == null)
        {
            return -1;
        }
        CacheItem previousItem = (CacheItem) previousItems.get(index);
        int currentItemsCount = currentItems.size();
        for (int i = 0; i<currentItemsCount; i++)
        {
            if (((CacheItem) currentItems.get(i)).value == previousItem.value)
            {
                return i;
            }
        }
        return -1;
    }



    /**
     * Only range (1) and multi-range (4) sources load data; codes 2, 3 and any other leave the
     * cache as it was.
     */
    @Override
    void loadFromSource()
    {
        switch (source.getType())
        {
            case 1:
                loadFromCacheRange((RangeSource) source);
                return;
            case 2:
            case 3:
            default:
                return;
            case 4:
                loadFromMultipleRanges((MultiRangeSource) source);
                return;
        }
    }


    /**
     * The first row of the range names the fields and each later row becomes one record whose
     * column slots hold indexes into that field's item list.
     */
    private void loadFromCacheRange(RangeSource cacheRangeSource)
    {
        // Calculated and grouped fields are saved before fields is replaced, so they can be
        // appended after the rebuilt source columns.
        ArrayList existingCalculatedFields = new ArrayList();
        if (this.fields != null)
        {
            collectFields(existingCalculatedFields);
        }

        SheetRange range = cacheRangeSource.getRange();
        if (range == null)
        {
            // With no range the method returns before fields or records are touched, so the
            // previous load stays in place.
            return;
        }

        CellGrid origCells = range.cells;
        int firstRow = range.getFirstRow();
        int firstColumn = range.getFirstColumn();
        int columnCount = range.getColumnCount();


        // The old list is kept for carrying formulas and visible items across, for the name-change
        // check at the end, and for remapItemIndexes.
        previousFields = fields;

        fields = new ArrayList(range.getColumnCount());





        // This is the range's last row index (first row plus row count minus one); it caps reading
        // at the data limit, e.g. first row 0 with 11 rows gives 10, and with a max data row of 50
        // the min stays 10, giving 10 data rows below the header.
        int firstRowAfterRange = range.getFirstRow() + range.getRowCount() - 1;
        int lastDataRow = Math.min(origCells.getMaxDataRow() + 1, firstRowAfterRange);
        // When the sheet has no data below the header, the row count is forced to 1 so the cache
        // always holds at least one record.
        if (lastDataRow <= range.getFirstRow())
        {
            lastDataRow = range.getFirstRow() + 1;
        }
        int rowCount = lastDataRow - range.getFirstRow();

        // The loop below reads records.rows.get(row - 1) for each of rowCount rows, one slot per
        // column.
        records = new CacheRecords(this, rowCount, columnCount);

        Object previousValue = null;
        int autoFieldNamePrefix = -1;

        Object[] valueItemGetterTemp = new Object[2];
        // Header texts map to their column, and repeats get a numbered suffix from a counter
        // shared across all columns and starting at 2: headers A, A, B, B become A, A2, B, B3.
        // Suffixed names are stored too, so a later header literally reading A2 counts as a
        // repeat.
        HashMap existingFieldNames = new HashMap();


        int duplicateColumnTitleCount = 2;


        for (int col = 0; col<range.getColumnCount(); col++)
        {
            GridCell cell0 = origCells.getCell(firstRow, col + firstColumn, false);

            String fieldName;
            if (! existingFieldNames.containsKey(cell0.getStringValue())) {
                fieldName = cell0.getStringValue();
                existingFieldNames.put(fieldName, col);

                ListHelpers.addAndGetIndex(fields, new CacheField(this, fieldName, true));
            }
            else
            {
                String colKeyRef = (new StringBuilder()).append(cell0.getStringValue()).append(duplicateColumnTitleCount++).toString();
                existingFieldNames.put(colKeyRef, col);

                ListHelpers.addAndGetIndex(fields, new CacheField(this, colKeyRef, true));
            }
            CacheField field = (CacheField) fields.get(col);
            // Index of this column's single blank item; it is created on the first empty cell and
            // reused for every later one.
            int isEmptyRefInItemArray = -1;
            HashMap itemLookup = new HashMap();
            ArrayList items = new ArrayList();
            int nextItemIndex = 0;
            // Marks the column as loaded before its values are written into the records.
            records.loadedColumns[col] = true;
            for (int row = 1; row<=rowCount; row++)
            {
                GridCell cellRef = origCells.findCell(row + firstRow, col + firstColumn);
                
                // collectKey puts the lookup key in slot 0 (upper-cased text, a date string with a
                // tick quotient, or a whole-number-converted number) and the value to store in
                // slot 1; a missing cell gives null in both.
                collectKey(cellRef == null ? null : cellRef.getCacheValue(), field, itemLookup, valueItemGetterTemp);

                // Every empty cell in the column points at one shared null item, and the field is
                // flagged as containing blanks.
                if (null == valueItemGetterTemp[1])
                {
                    if (isEmptyRefInItemArray == -1)
                    {
                        CacheItem item = new CacheItem();
                        item.value = null;
                        ListHelpers.addAndGetIndex(items, item);
                        isEmptyRefInItemArray = nextItemIndex++;
                        field.setContainsBlank(true);
                    }
                    ((Object[]) records.rows.get(row - 1))[col] = isEmptyRefInItemArray;
                }
                else
                {
                    // Deduplication by key: the first occurrence takes the next index and a new
                    // item, later ones reuse it. Values "x", "X", 5 give keys "X", "X", 5, items
                    // [x, 5] and record indexes 0, 0, 1; the item keeps the first spelling.
                    Integer existingValue = (Integer) itemLookup.get(valueItemGetterTemp[0]);
                    if (null == existingValue)
                    {
                        ((Object[]) records.rows.get(row - 1))[col] = Integer.valueOf(nextItemIndex);

                        itemLookup.put(valueItemGetterTemp[0], Integer.valueOf(nextItemIndex));
                        CacheItem item = new CacheItem();
                        item.value = valueItemGetterTemp[1];
                        ListHelpers.addAndGetIndex(items, item);
                        nextItemIndex++;
                    }
                    else
                    {
                        ((Object[]) records.rows.get(row - 1))[col] = existingValue;

                    }
                }
            }
            // Visible items of the old field at the same position are appended after the new ones
            // without comparing them to the items just built, so values no longer in the source
            // remain in the list.
            if (previousFields != null && col < previousFields.size())
            {
                ArrayList previousItems = collectItems((CacheField) previousFields.get(col));
                if (previousItems.size() > 0)
                {
                    items.addAll(previousItems);
                    field.setContainsString(true);
                }
            }

            field.items = items;

            // Formula and preserved info come from the old field at the same position; date bounds
            // are recomputed from the new items when the field holds dates.
            if (previousFields != null && col < previousFields.size())
            {
                CacheField previous = (CacheField) previousFields.get(col);
                if (field.containsDate())
                {
                    String[] range2 = field.getDateRange();
                    field.minDate = range2[0];
                    field.maxDate = range2[1];
                }
                field.formula = previous.formula;
                field.preservedInfo = previous.preservedInfo;
            }

            // A carried-over formula also sets the field's formula flag.
            if (field.formula != null)
            {
                field.setHasFormula(true);
            }
        }



        // Saved calculated and grouped fields go after the source columns, so their indexes start
        // at the range's column count.
        for (int i = 0; i<existingCalculatedFields.size(); i++)
        {
            ListHelpers.addAndGetIndex(fields, existingCalculatedFields.get(i));
        }


        // Compares names position by position with the old list, ignoring calculated fields, and
        // stops at the first difference; fieldsChanged is only ever set here, never cleared.
        for (int i = 0; i<fields.size(); i++) 
        {
            CacheField curField = (CacheField) fields.get(i);
            if (curField != null && previousFields != null && (!curField.isCalculated()) && i < previousFields.size()) 
            {

                CacheField previousField = (CacheField) previousFields.get(i);
                if (! Strings.areEqual(curField.name, previousField.name)) 
                {
                    fieldsChanged = true;
                    break;
                }
            }
        }

    }

    /**
     * Builds the item list for page field index from every range's selection at that index:
     * selections are sorted, duplicates dropped, and any -1 adds one null item at the end.
     * Selections [2, -1, 0, 2] sort to [-1, 0, 2, 2] and give items [page item 0, page item 2,
     * null].
     */
    private void buildPageItems(MultiRangeSource pages, int index, CacheField field)
    {
        boolean allSelectedHasValue = true;
        HashMap itemMap = new HashMap();
        ArrayList itemArray = new ArrayList();
        int nextItemIndex = 0;
        // One slot per range, so every range needs a pageSelections entry at this index.
        int[] pageSelectedValues = new int[pages.ranges.length];
        for (int i = 0; i<pages.ranges.length; i++)//go through ranges
        {
            pageSelectedValues[i] = pages.ranges[i].pageSelections[index];
        }
        // sort the selected page item indexes
        boolean swapped;
        int temp;
        for (int i = 0; i<pageSelectedValues.length; i++)
        {
            swapped = false;
            // Each pass runs from the end down to i, moving the smallest remaining value into
            // position i; a pass with no swap means the array is sorted and the loop ends early.
            for (int j = pageSelectedValues.length - 2; j >= i; j--)
            {
                if (pageSelectedValues[j+1] < pageSelectedValues[j])
                {
                    temp = pageSelectedValues[j + 1];
                    pageSelectedValues[j + 1] = pageSelectedValues[j];
                    pageSelectedValues[j] = temp;
                    swapped = true;
                }
            }
            if (!swapped)
            {
                break;
            }
        }
        for (int i = 0; i<pageSelectedValues.length; i++)
        {

            int value = pageSelectedValues[i];

            if (value == -1)
            {
                if (allSelectedHasValue)
                {
                    allSelectedHasValue = false;
                }
            }
            else
            {
                boolean dup = false;//Check if duplicate

                // Because the array is sorted, equal selections are adjacent, and any earlier
                // equal value marks this one as a repeat.
                for(int j = 0; j < i; j++)
                {
                    if(value == pageSelectedValues[j])
                    {
                        dup = true;
                        break;

                    }
                }

                if(!dup)
                {

                    itemMap.put(pages.pageItems[index][value], nextItemIndex++);

                    CacheItem item = new CacheItem();
                    item.value = pages.pageItems[index][value];

                    ListHelpers.addAndGetIndex(itemArray, item);
                }
            }
        }
        // The null item goes last so its index is the list size minus one, which
        // loadFromMultipleRanges uses in place of -1 selections.
        if (allSelectedHasValue == false)
        {
            CacheItem item = new CacheItem();
            item.value = null;

            ListHelpers.addAndGetIndex(itemArray, item);
        }
        field.items = itemArray;
        field.setContainsString(true);
    }

    /**
     * Clears both out flags, then branches on the type code: code 14 is handled as Double, 16 as
     * CalendarDate and 18 as String, while 3 and 9 only update the field's content flags. Values
     * of other codes come back unchanged.
     */
    @Override
    Object normalizeValue(Object value, CacheField field, boolean[] isString, boolean[] isDateTime)
    {
        isString[0] = false;
        isDateTime[0] = false;
        if (value == null)
        {
            return null;
        }

        switch (TypeCodes.of(value.getClass()))
        {
            case 3:
                if (field.containsString() == false)
                {
                    field.setContainsString(true);
                }
                break;

            case 9:
                if (field.containsInteger())
                {
                    return value;
                }
                field.setContainsInteger(true);
                return value;
            case 14:

                if (field.containsNumber() == false)
                {
                    field.setContainsNumber(true);
                }
                double double_value = ((Double) value).doubleValue();
                // Whole doubles become Integer when within int range (42.0 gives 42), else Long
                // when within long range (3.0E9 gives 3000000000); unlike collectKey, every double
                // here also flags the field as containing numbers.
                if (Math.abs(double_value) <= 2147483647.0d && double_value == ((double) ((int) double_value)))
                {
                    if (field.containsInteger() == false)
                    {
                        field.setContainsInteger(true);
                    }
                    return (int) double_value;
                }

                if (Math.abs(double_value) <= 9.223372036854776E18d && double_value == ((double) ((long) double_value)))
                {
                    if (field.containsInteger() == false)
                    {
                        field.setContainsInteger(true);
                    }
                    return (long) double_value;
                }

                // A fractional value such as 2.5 stays Double and clears the integer flag on a
                // field that was all integers so far.
                if (field.isAllInteger())
                {
                    field.setContainsInteger(false);
                }
                return value;

            case 16:
                {
                    isDateTime[0] = true;

                    CalendarDate date = (CalendarDate) value;

                    // round to whole seconds
                    if (date.getMillisecond() != 0)
                    {
                        if (date.getMillisecond() > 500)
                        {
                            date = date.addMilliseconds(1000 - date.getMillisecond());

                        }
                        else
                        {
                            date = date.addMilliseconds(-date.getMillisecond());
                            
                        }
                    }



                    if (field.containsDate() == false)
                    {
                        field.setContainsDate(true);
                    }

                    
                    return date;
                }

            case 18:
                {
                    isString[0] = true;
                    String str = (String) value;
                    // Text over 255 characters is cut to 255 when truncateStrings is set;
                    // otherwise it is kept whole and the field is marked truncated.
                    if (str.length() > 255)
                    {
                        if (truncateStrings)
                        {
                            str = str.substring(0, 255);
                        }
                        else
                        {
                            field.truncated = true;
                        }
                    }
                    if (field.containsString())
                    {
                        return str;
                    }
                    field.setContainsString(true);
                    return str;
                }
        }

        return value;
    }

    /**
     * Fills slot 0 with the key loadFromCacheRange uses in itemLookup and slot 1 with the value it
     * stores in the item; both start as the raw value and stay so for null and for codes other
     * than 14, 16 and 18.
     */
    private void collectKey(Object value, CacheField field, HashMap itemLookup, Object[] valueItemGetterTemp)
    {
        valueItemGetterTemp[0] = value;
        valueItemGetterTemp[1] = value;
        if (value == null)
        {
            return;
        }
        switch (TypeCodes.of(value.getClass()))
        {
            case 3:
                if (field.containsString() == false)
                {
                    field.setContainsString(true);
                }
                break;
            case 9:
                if (field.containsInteger() == false)
                {
                    field.setContainsInteger(true);
                    return;
                }
                return;
            case 14:

                // Keys stored below are the converted numbers, so this raw Double hits only when
                // it was earlier stored as a Double; whole numbers fall through to conversion.
                if (itemLookup.get(value) != null)
                {
                    return;
                }

                double used_value = NumberUtils.toDouble(NumberUtils.toDecimal(((Double) value).doubleValue()));


                Number num = used_value;
                // Whole values become Integer or Long, so 7.0 is keyed and stored as 7 and flags
                // the field as integer; only values left as Double flag it as containing numbers.
                if (Math.abs(used_value) <= 2147483647.0d && used_value == ((double) ((int) used_value)))
                {

                    num = (int) used_value;


                    if (field.containsInteger() == false)
                    {
                        field.setContainsInteger(true);
                    }

                }
                else if (Math.abs(used_value) <= 9.223372036854776E18d && used_value == ((double) ((long) used_value)))
                {
                    num = (long) used_value;


                    if (field.containsInteger() == false)
                    {
                        field.setContainsInteger(true);
                    }

                }

                if (field.containsNumber() == false && (num instanceof Double))
                {
                    field.setContainsNumber(true);
                }

                valueItemGetterTemp[0] = num;
                valueItemGetterTemp[1] = num;
                return;
            case 16:
                {
                    CalendarDate date = (CalendarDate) value;

                    // round to whole seconds
                    if (date.getMillisecond() != 0)
                    {
                        if (date.getMillisecond() > 500)
                        {
                            date = date.addMilliseconds(1000 - date.getMillisecond());
                            

                        }
                        else
                        {
                            date = date.addMilliseconds(-date.getMillisecond());
                            
                        }
                    }

                    if (field.containsDate() == false)
                    {
                        field.setContainsDate(true);
                    }
                    // The key joins the upper-cased formatted date with the ticks divided by
                    // 10000000, so two rounded dates share an item only when both parts match;
                    // slot 1 holds the rounded date.
                    valueItemGetterTemp[0] = ValueFormatter.format(date).toUpperCase() + date.getTicks() / 10000000L;

                                 
                    valueItemGetterTemp[1] = date;
                    break;
                }
            case 18:
                {
                    String str = (String) value;
                    if (str.length() > 255)
                    {
                        if (truncateStrings)
                        {
                            str = str.substring(0, 255);
                        }
                        else
                        {
                            field.truncated = true;
                        }
                    }

                    if (field.containsString() == false)
                    {
                        field.setContainsString(true);
                    }
                    // Text is keyed in upper case so values differing only in case share one item,
                    // while the stored value keeps the original case, after any truncation to 255.
                    valueItemGetterTemp[0] = str.toUpperCase();
                    valueItemGetterTemp[1] = str;
                    break;
                }
        }
    }

    /**
     * Lays a consolidation out as fixed fields Row, Column and Value followed by one Page field
     * per page-item array. In each range, the top row gives column labels, the left column gives
     * row labels, and each interior cell becomes one record of [row item, column item, raw value,
     * page item indexes]. A 3-row by 4-column range gives 2 times 3, so 6 records.
     */
    private void loadFromMultipleRanges(MultiRangeSource multipleRangeSource)
    {

        int pageFieldCount = multipleRangeSource.pageItems == null ? 0 : multipleRangeSource.pageItems.length;


        fields = new ArrayList(3 + pageFieldCount);




        CacheField sourceItemId = new CacheField(this, "Row", true);
        ListHelpers.addAndGetIndex(fields, sourceItemId);

        CacheField columnID = new CacheField(this, "Column", true);
        ListHelpers.addAndGetIndex(fields, columnID);

        // Value is the only field built with false as the third constructor argument; its record
        // slot holds the raw cell value rather than an item index.
        CacheField dataItemCacheField = new CacheField(this, "Value", false);
        ListHelpers.addAndGetIndex(fields, dataItemCacheField);
       
        
        if (multipleRangeSource.pageItems != null)
        {
            for (int i = 0; i<multipleRangeSource.pageItems.length; i++)
            {
                CacheField cacheField = new CacheField(this, "Page" + (i + 1), true);
                ListHelpers.addAndGetIndex(fields, cacheField);
                // The page field is fetched back at position 3 + i, so it must already be in the
                // list when buildPageItems runs.
                this.buildPageItems(multipleRangeSource, i, (CacheField) fields.get(3 + i));
            }
        }


        int totalRecordCount = 0;

        // A first pass over the ranges totals the records so CacheRecords can be sized before
        // filling.
        for (int j = 0; j<multipleRangeSource.ranges.length; j++)
        {
            SheetRange range = multipleRangeSource.ranges[j].rangeSource.getRange();

            int dataRowCount = range.getRowCount() - 1;

            int dataColumnCount = range.getColumnCount() - 1;

            totalRecordCount += dataRowCount * dataColumnCount;
        }
        records = new CacheRecords(this, totalRecordCount, 3 + pageFieldCount);


        boolean isString = false;
        boolean isDateTime = false;
        ArrayList itemArray;
        HashMap valueToIndexMap;
        int nextItemIndex;



        // Row and Column each have their own key map, item list and next index; the lists are
        // attached to the fields now and filled in place below.
        valueToIndexMap = new HashMap();
        itemArray = new ArrayList();
        sourceItemId.items = itemArray;
        nextItemIndex = 0;

        HashMap valueToIndexMap2 = new HashMap();
        ArrayList itemArray2 = new ArrayList();
        columnID.items = itemArray2;
        int nextItemIndex2 = 0;


        int recordIndex = 0;
        Object value = null;
        int val = 0;
        // These hold the index of the single blank item in the Column and Row lists respectively,
        // shared across all ranges.
        int isEmptyRefInItemArray = -1;
        int currentRecordOffset = -1;


        for (int j = 0; j<multipleRangeSource.ranges.length; j++)
        {
            SheetRange range = multipleRangeSource.ranges[j].rangeSource.getRange();
            CellGrid origCells = range.cells;
            int firstRow = range.getFirstRow();
            int dataRowCount = range.getRowCount() - 1;
            int firstColumn = range.getFirstColumn();
            int dataColumnCount = range.getColumnCount() - 1;




            int[] valuesToCompare = null;
            
            
            // For each page field, the range's selection index; -1 is replaced with the last index
            // of a page field's item list, where buildPageItems puts its null item.
            if (multipleRangeSource.ranges[j].pageSelections != null)
            {
                valuesToCompare = new int[multipleRangeSource.ranges[j].pageSelections.length];
                for (int i = 0; i<valuesToCompare.length; i++)
                {
                    if (multipleRangeSource.ranges[j].pageSelections[i] == -1)
                    {
                        valuesToCompare[i] = ((CacheField) fields.get(3 + j)).items.size() - 1;
                    }
                    else
                    {
                        valuesToCompare[i] = multipleRangeSource.ranges[j].pageSelections[i];
                    }
                }
            }




            // Column labels come from the header row, starting one column in so the top-left
            // corner cell is skipped.
            int[] columnIndices = new int[dataColumnCount];
            for (int col = 1; col<=dataColumnCount; col++)
            {
                GridCell cellRef = origCells.getCell(firstRow, col + firstColumn, false);
                Object columnIdx;
                
                // Cells with type code 3 are treated as blank and point at the Column field's
                // single null item.
                if (cellRef.getType() == 3)
                {
                    if (isEmptyRefInItemArray != -1)
                    {
                        columnIdx = Integer.valueOf(isEmptyRefInItemArray);
                    }
                    else
                    {
                        value = null;
                        CacheItem item = new CacheItem();

                        item.value = null;               

                        ListHelpers.addAndGetIndex(itemArray2, item);
                        isEmptyRefInItemArray = nextItemIndex2;
                        columnIdx = Integer.valueOf(nextItemIndex2);
                        nextItemIndex2++;
                    }
                }
                else
                {
                    
                    // normalizeValue reports through one-element arrays; the results are copied
                    // back so the key form below can be chosen.
                    boolean[] ab = {isString};
                    boolean[] aba = {isDateTime};                
                    value = normalizeValue(cellRef.getValue(), columnID, ab, aba);
                    
                    isString = ab[0];
                    isDateTime = aba[0];
                    

                    if (null == value)
                    {
                        if (isEmptyRefInItemArray != -1)
                        {
                            columnIdx = Integer.valueOf(isEmptyRefInItemArray);
                        }
                        else
                        {
                            value = null;
                            CacheItem item = new CacheItem();

                            item.value = null;

                            ListHelpers.addAndGetIndex(itemArray2, item);

                            isEmptyRefInItemArray = nextItemIndex2;
                            columnIdx = Integer.valueOf(nextItemIndex2);
                            nextItemIndex2++;
                        }
                    }
                    else
                    {
                        Object columnIdxObj;
                        // Text is keyed upper-cased, dates by their upper-cased formatted text
                        // with no tick part, and other values by themselves.
                        if (isString)
                        {
                            columnIdxObj = valueToIndexMap2.get(((String) value).toUpperCase());
                        }
                        else if (isDateTime)
                        {
                            columnIdxObj = valueToIndexMap2.get(ValueFormatter.format(value).toUpperCase());
                        }
                        else
                        {
                            columnIdxObj = valueToIndexMap2.get(value);
                        }
                        if (null == columnIdxObj)
                        {
                            columnIdx = nextItemIndex2;
                            if (isString)
                            {
                                valueToIndexMap2.put(((String) value).toUpperCase(), nextItemIndex2);
                            }
                            else if (isDateTime)
                            {
                                valueToIndexMap2.put(ValueFormatter.format(value).toUpperCase(), nextItemIndex2);
                            }
                            else
                            {
                                valueToIndexMap2.put(value, nextItemIndex2);
                            }


                            CacheItem item = new CacheItem();

                            item.value = value;               

                            ListHelpers.addAndGetIndex(itemArray2, item);

                            nextItemIndex2++;
                        }
                        else
                        {
                            columnIdx = columnIdxObj;
                        }
                    }
                }
                columnIndices[col - 1] = ((Integer) columnIdx).intValue();
            }




            
            // Row labels come from the first column below the header, deduplicated the same way as
            // column labels.
            for (int row = 1; row<=dataRowCount; row++)
            {
                Object rowIdx;
                GridCell cellRef = origCells.getCell(row + firstRow, firstColumn, false);


                if (cellRef.getType() == 3)
                {
                    if (currentRecordOffset != -1)
                    {
                        rowIdx = Integer.valueOf(currentRecordOffset);
                    }
                    else
                    {
                        value = null;
                        CacheItem item = new CacheItem();
                        item.value = null;

                        ListHelpers.addAndGetIndex(itemArray, item);
                       
                        currentRecordOffset = nextItemIndex;
                        rowIdx = Integer.valueOf(nextItemIndex);
                        nextItemIndex++;
                    }
                }
                else
                {




                    boolean[] ab = {isString};
                    boolean[] aba = {isDateTime};                
                    value = normalizeValue(cellRef.getValue(), sourceItemId, ab, aba);
                    
                    isString = ab[0];
                    isDateTime = aba[0];
                    
                    if (null == value)
                    {
                        if (currentRecordOffset == -1)
                        {
                            currentRecordOffset = nextItemIndex;
                            nextItemIndex++;
                            value = null;
                            CacheItem item = new CacheItem();
                            item.value = null;

                            ListHelpers.addAndGetIndex(itemArray, item);
                        }
                        rowIdx = Integer.valueOf(currentRecordOffset);
                    }
                    else
                    {
                        Object rowIdxObj;
                        if (isString)
                        {
                            rowIdxObj = valueToIndexMap.get(((String) value).toUpperCase());
                        }
                        else if (isDateTime)
                        {
                            rowIdxObj = valueToIndexMap.get(ValueFormatter.format(value).toUpperCase());
                        }
                        else
                        {
                            rowIdxObj = valueToIndexMap.get(value);
                        }


                        if (null == rowIdxObj)
                        {
                            rowIdx = nextItemIndex;
                            if (isString)
                            {
                                valueToIndexMap.put(((String) value).toUpperCase(), nextItemIndex);
                            }
                            else if (isDateTime)
                            {
                                valueToIndexMap.put(ValueFormatter.format(value).toUpperCase(), nextItemIndex);
                            }
                            else
                            {
                                valueToIndexMap.put(value, nextItemIndex);
                            }



                            CacheItem item = new CacheItem();

                            item.value = value;

                            ListHelpers.addAndGetIndex(itemArray, item);

                            nextItemIndex++;
                        }
                        else
                        {
                            rowIdx = rowIdxObj;
                        }
                    }
                }



                // Every data cell of the row yields one record; recordIndex runs across all
                // ranges, so records are stored range by range in order.
                for (int col = 0; col<dataColumnCount; col++)
                {
                    Object[] record = (Object[]) records.rows.get(recordIndex);
                   
                    record[0] = rowIdx;
                    
                    record[1] = columnIndices[col];
                    GridCell cellRef2 = origCells.findCell(row + firstRow, (firstColumn + col) + 1);
                    if (cellRef2 == null)
                    {
                        record[2] = null;
                    }
                    else
                    {
                        value = cellRef2.getValue();
                        record[2] = value;
                    }


                    // Page selections are masked to their low 16 bits before being stored.
                    for (int i = 0; i<valuesToCompare.length; i++)
                    {
                        record[3 + i] = valuesToCompare[i] & 0xFFFF;
                    }

                    recordIndex++;
                }
            }
        }
    }

    /**
     * Shared items are bit 4 of the flags word.
     */
    @Override
    boolean hasSharedItems()
    {
        return hasFlag(4);
    }  

    @Override
    void setSharedItems(boolean flag)
    {
        setFlag(flag, 4);
    }

    /**
     * val ^ -1 is the bitwise complement, so the bits of val are cleared first and then set again
     * only when flag is true, limited to the low 16 bits. With flags 0x0005, setFlag(false, 4)
     * gives 0x0001 and setFlag(true, 4) gives 0x0005 again.
     */
    @Override
    void setFlag(boolean flag, int val)
    {
        flags &= (val ^ -1);


        flags |= (flag ? 65535 & val : 0);




    }

    /**
     * True when any bit of val within the low 16 bits is set.
     */
    @Override
    boolean hasFlag(int val)
    {

        return (flags & 65535 & val) != 0;


    }

   

    /**
     * A range source gets the hidden state directly, a multi-range source passes it to each of its
     * range sources, and other types are left alone.
     */
    @Override
    void applyHiddenToSource(boolean hidden, DataTransformer mover)
    {
        switch (source.getType())
        {

            case 1:
                ((RangeSource)source).applyHidden(hidden, mover);
                break;

            case 4:
                MultiRangeSource multipleRanges = (MultiRangeSource)source;

                for (int i = 0; i < multipleRanges.ranges.length; i++)
                {
                        multipleRanges.ranges[i].rangeSource.applyHidden(hidden, mover);
                }

                break;

            default:
                break;
        }
    }
}
