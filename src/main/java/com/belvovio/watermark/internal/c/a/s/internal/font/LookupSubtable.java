/*
 * Reads a lookup subtable holding a coverage table, up to three class-definition tables and a list
 * of rule sets, all addressed by 16-bit offsets from this subtable's own offset. read fills the
 * fields, and getRule indexes the rule sets in file order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class LookupSubtable extends SizedTable {
    protected CoverageTable coverage;
    protected ClassDefTable classDef1 = null;
    protected ClassDefTable classDef2;
    protected ClassDefTable classDef3 = null;
    protected ResizableList<ListItemCollection> rules = new ResizableList<>();

    public LookupSubtable(long offset, int length) {
        super(offset, length);
    }

    public final CoverageTable getCoverage() {
        return this.coverage;
    }

    public final ClassDefTable getClassDef1() {
        return this.classDef1;
    }

    public final ClassDefTable getClassDef2() {
        return this.classDef2;
    }

    public final ClassDefTable getClassDef3() {
        return this.classDef3;
    }

    public final ListItemCollection getRule(int ruleSet) {
        return this.rules.get_Item(ruleSet);
    }

    @Override
    public void read(BinaryReader reader) {
        // Skips the 2-byte field at the subtable's start, seeking only when the reader is not
        // already there; the mask keeps the position an unsigned 32-bit value.
        if (reader.getPosition() != ((this.offset & 4294967295L) + 2L & 4294967295L)) {
            reader.seek((this.offset & 4294967295L) + 2L & 4294967295L);
        }

        int coverage = reader.readUnsignedShort() & '\uffff';
        int classDef1 = reader.readUnsignedShort() & '\uffff';
        int classDef2 = reader.readUnsignedShort() & '\uffff';
        int classDef3 = reader.readUnsignedShort() & '\uffff';
        ResizableList ruleSetOffsets = this.readIndices(reader);
        // Coverage and classDef2 are read even when their offset is 0, while classDef1 and
        // classDef3 stay null for a zero offset.
        this.coverage = ListItem.read(new CoverageTable(this.offset & 4294967295L, coverage), reader);
        if (classDef1 != 0) {
            this.classDef1 = ListItem.read(new ClassDefTable(this.offset & 4294967295L, classDef1), reader);
        }

        this.classDef2 = ListItem.read(new ClassDefTable(this.offset & 4294967295L, classDef2), reader);
        if (classDef3 != 0) {
            this.classDef3 = ListItem.read(new ClassDefTable(this.offset & 4294967295L, classDef3), reader);
        }

        for (int i = 0; i < ruleSetOffsets.size(); ++i) {
            int ruleOffset = (Integer) ruleSetOffsets.get_Item(i);
            // A zero rule-set offset stores null rather than being skipped, so index i in rules
            // still matches entry i of the offset list, and getRule(i) returns null for it.
            if ((ruleOffset & '\uffff') == 0) {
                this.rules.addItem(null);
            } else {
                this.rules.addItem(ListItem.read(new ListItemCollection((this.offset & 4294967295L) + (ruleOffset & '\uffff') & 4294967295L), reader));
            }
        }

    }
}
