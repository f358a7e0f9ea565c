/*
 * Reads a table in one pass that starts two bytes past its offset. It reads seven 16-bit header
 * words, then a grid of setCount sets holding ruleCount rules each, where each rule holds up to
 * two ValueRecords. Last, it turns the coverage offset and the two class-definition offsets into
 * tables located from the table's own offset. After read, getSets gives the sets in the order they
 * were read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class ChainContextTable extends SizedTable {
    private CoverageTable coverage;
    private int firstOffset;
    private int secondOffset;
    private ClassDefTable classDef1;
    private ClassDefTable classDef2;
    private int setCount;
    private int ruleCount;
    private ResizableList<RuleSet> sets = new ResizableList<RuleSet>();

    public ChainContextTable(long offset, int size) {
        super(offset, size);
    }

    public final CoverageTable getCoverage() {
        return this.coverage;
    }

    public final int getFirstOffset() {
        return this.firstOffset;
    }

    public final int getSecondOffset() {
        return this.secondOffset;
    }

    public final ClassDefTable getClassDef1() {
        return this.classDef1;
    }

    public final ClassDefTable getClassDef2() {
        return this.classDef2;
    }

    public final int getSetCount() {
        return this.setCount;
    }

    public final int getRuleCount() {
        return this.ruleCount;
    }

    public final RuleSet[] getSets() {
        return sets.toArray(new RuleSet[0]);
    }

    @Override
    public void read(BinaryReader reader) {
        // The reader seeks only when it is not already at the offset plus 2, masked to unsigned 32
        // bits. For example, an offset of 0x100 starts the header at 0x102.
        if (reader.getPosition() != ((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL)) {
            reader.seek((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
        }

        // The coverage and class-definition offsets stay in locals and become tables only after
        // the grid. The grid is read from the position right after these header words.
        int coverage = reader.readUnsignedShort();
        this.firstOffset = reader.readUnsignedShort();
        this.secondOffset = reader.readUnsignedShort();
        int classDef1 = reader.readUnsignedShort();
        int classDef2 = reader.readUnsignedShort();
        this.setCount = reader.readUnsignedShort() & 0xFFFF;
        this.ruleCount = reader.readUnsignedShort() & 0xFFFF;

        // For example, setCount 2 and ruleCount 3 give two RuleSets of three ClassRules, read in
        // that order. A setCount of 0 leaves sets empty, and a ruleCount of 0 gives sets with
        // empty rule lists.
        for (int i = 0; i < this.setCount; i++) {
            ResizableList<ClassRule> list = new ResizableList<ClassRule>();
            for (int j = 0; j < this.ruleCount; j++) {
                ValueRecord first = null;

                // A zero word means that record is absent and the ClassRule gets null in its
                // place. Each record is built at the reader's current position, so the records of
                // all rules are taken one after another.
                if ((this.firstOffset & 0xFFFF) != 0) {
                    first = ListItem.read(new ValueRecord(this.firstOffset,
                            reader.getPosition(), offset & 0xFFFFFFFFL, true), reader);
                }

                ValueRecord second = null;

                if ((this.secondOffset & 0xFFFF) != 0) {
                    second = ListItem.read(new ValueRecord(this.secondOffset,
                            reader.getPosition(), offset & 0xFFFFFFFFL, true), reader);
                }

                list.addItem(new ClassRule(first, second));
            }
            sets.addItem(new RuleSet(list));
        }

        // Each of the three tables is placed at the table offset plus its 16-bit offset from the
        // header.
        this.coverage = ListItem.read(new CoverageTable(offset & 0xFFFFFFFFL, coverage & 0xFFFF), reader);
        this.classDef1 = ListItem.read(new ClassDefTable(offset & 0xFFFFFFFFL, classDef1 & 0xFFFF), reader);
        this.classDef2 = ListItem.read(new ClassDefTable(offset & 0xFFFFFFFFL, classDef2 & 0xFFFF), reader);
    }
}
