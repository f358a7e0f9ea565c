package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A class-based context subtable (OpenType specification, "Sequence context format 2"): the
 * coverage of the first input glyph, the class definition of the input glyphs and one rule set
 * per class (none where the offset is 0). The index of its lookup in the lookup list names it in
 * messages.
 */
public class ContextSubtable extends Subtable {
    private final int lookupIndex;
    private Appearance coverage;
    private ClassDefTable classDef;
    private final GenericList<ClassRuleSet> classRuleSets = new GenericList<ClassRuleSet>();

    ContextSubtable(long offset, int format, int lookupIndex) {
        super(offset, format);
        this.lookupIndex = lookupIndex;
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        reader.seek(offset + 2);
        int coverageOffset = reader.readUInt16();
        int classDefOffset = reader.readUInt16();
        GenericList<Integer> ruleSetOffsets = OffsetTable.readOffsets(reader);
        coverage = OffsetTable.load(new Appearance(offset + coverageOffset), reader, Appearance.class);
        classDef = OffsetTable.load(new ClassDefTable(classDefOffset, offset), reader, ClassDefTable.class);
        for (int i = 0; i < ruleSetOffsets.size(); i++) {
            int ruleSetOffset = ruleSetOffsets.get(i);
            classRuleSets.addItem(ruleSetOffset == 0 ? null
                    : OffsetTable.load(new ClassRuleSet(offset + ruleSetOffset), reader, ClassRuleSet.class));
        }
    }

    public Appearance getCoverage() {
        return coverage;
    }

    public ClassDefTable getClassDef() {
        return classDef;
    }

    /**
     * The rule set of the class, or null where the subtable has none.
     */
    public ClassRuleSet getClassRuleSet(int glyphClass) {
        return glyphClass >= 0 && glyphClass < classRuleSets.size() ? classRuleSets.get(glyphClass) : null;
    }

    public int getLookupIndex() {
        return lookupIndex;
    }
}
