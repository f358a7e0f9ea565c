package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Context substitution subtable in format 2, whose rules are selected by glyph class. The
 * coverage, class and rule set offsets are all measured from this table's start, so the offset is
 * always treated as unsigned 32-bit.
 */
public class ContextSubstFormat2 extends SizedTable
{
    private CoverageTable coverage;
    private ClassDefTable classDef;
    private ResizableList<RuleTableList<RuleTable>> ruleSets;
    
    public ContextSubstFormat2(long offset, int length)
    {
        super(offset, length);
    }
    
    /**
     Gets the coverage table.
     
     @return The coverage table.
    */
    public final CoverageTable getCoverage()
    {
        return coverage;
    }
    
    /**
     Gets the class definition table.
     
     @return The class definition table.
    */
    public final ClassDefTable getClassDef()
    {
        return classDef;
    }
    
    /**
     Gets the rule set at the specified index.
     
     @param index The index.
     @return The rule set.
    */
    public final RuleTableList<RuleTable> getRuleSet(int index)
    {
        return ruleSets.get_Item(index);
    }
    
    public String describe()
    {
        return "Context substitution Format2";
    }
    
    @Override
    public void read(BinaryReader reader)
    {
        // Skips the two-byte format field, seeking only when the reader is not already just past
        // it.
        if (reader.getPosition() != ((offset & 0xffffffffL) + 2L & 0xffffffffL))
        {
            reader.seek((offset & 0xffffffffL) + 2L & 0xffffffffL);
        }
        
        int coverageOffset = reader.readUnsignedShort() & 0xffff;
        int classDefOffset = reader.readUnsignedShort() & 0xffff;
        // The rule sets are read first, while the reader still sits right after the two offset
        // fields. Coverage and class definition are then read from their own offsets.
        ruleSets = RuleTableList.readTables(offset & 0xffffffffL, reader, true, RuleTable.class);
        coverage = read(new CoverageTable(offset & 0xffffffffL, coverageOffset), reader);
        classDef = read(new ClassDefTable(offset & 0xffffffffL, classDefOffset), reader);
    }
}
