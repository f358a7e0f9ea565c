/*
 * Reads a list of 16-bit table offsets and creates one instance of the RuleTable subclass per
 * offset through reflection. read seeks to this list's offset, reads the offsets and loads each
 * table relative to the start of the list. readTables reads a list of such lists from the reader's
 * current position. tableType needs a public no-argument constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class RuleTableList<RuleTableType extends RuleTable> extends ListItem {
    private final Class<? extends RuleTableType> tableType;
    private ResizableList<RuleTableType> tables;

    public RuleTableList(final long offset, final long length, final Class<? extends RuleTableType> tableType) {
        super(offset, length);

        this.tables = new ResizableList<RuleTableType>();

        this.tableType = tableType;
    }

    public final RuleTableType[] toArray() {
        return tables.toArray(createArray());
    }

    /**
     * The array is created with tableType as its element type, so the unchecked cast holds at run
     * time.
     */
    private RuleTableType[] createArray() {
        //noinspection unchecked
        return (RuleTableType[]) ArrayUtil.cast(
                ArrayUtil.newArray(TypeUtils.toType(this.tableType), this.tables.size()));
    }

    @Override
    public void read(final BinaryReader reader) {
        // The masks treat the list offset as unsigned 32-bit and each entry as unsigned 16-bit, so
        // an entry stored as -2 is used as 65534.
        reader.seek(offset & 0xFFFFFFFFL);
        ResizableList<Integer> offsets = readOffsets(reader);
        for (int i1 = 0; i1 < offsets.size(); i1++) {
            RuleTableType item = createRuleTable();
            item.loadTable(offset & 0xFFFFFFFFL, offsets.get_Item(i1) & 0xFFFF, reader);
            ((ResizableList<RuleTableType>) tables).addItem(item);
        }
    }

    private RuleTableType createRuleTable() {
        try {
            return tableType.getConstructor().newInstance();
        } catch (Exception exc) {
            // Any reflection failure, such as a missing public constructor, comes out as an
            // unchecked RuntimeException.
            throw new RuntimeException(exc);
        }
    }

    public static <RuleTableType extends RuleTable> ResizableList<RuleTableList<RuleTableType>> readTables(final long offset, final BinaryReader reader, final boolean useNullInTableList, final Class<? extends RuleTableType> tableType) {
        ResizableList<Integer> offsets = readOffsets(reader);
        ResizableList<RuleTableList<RuleTableType>> tables = new ResizableList<RuleTableList<RuleTableType>>();
        for (int i = 0; i < offsets.size(); i++) {
            int tableOffset = offsets.get_Item(i);
            if (useNullInTableList) {
                // With useNullInTableList, a zero entry becomes a null placeholder, so positions
                // in the result still match entry indices; without it, zero entries are read like
                // any others.
                if ((tableOffset & 0xFFFF) == 0) {
                    tables.addItem(null);
                } else {
                    tables.addItem(ListItem.read(
                            new RuleTableList<RuleTableType>(offset, tableOffset & 0xFFFF, tableType),
                            reader));
                }
            } else {
                tables.addItem(ListItem.read(
                        new RuleTableList<RuleTableType>(offset, tableOffset & 0xFFFF, tableType),
                        reader));
            }
        }
        return tables;
    }


}
