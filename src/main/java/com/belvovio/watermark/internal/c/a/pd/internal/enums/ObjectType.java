/*
 * Holds the DXF object type codes as int constants and registers the same name-to-number pairs
 * with the shared enum registry when the class loads. The numbers run from 1 to 40 with no gaps or
 * repeats; only MLEADERSTYLE is declared out of numeric order.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The object types of a DXF file (DXF reference, "OBJECTS Section"), by the name after 0 in the
 * OBJECTS section. MLEADERSTYLE keeps the number its class gives it (36); the others take the next
 * free numbers.
 */
public final class ObjectType extends Enum {
    /**
     * Unlike the entity types, every name here is a valid Java identifier, so the fields and
     * registered names are spelled alike.
     */
    public static final int ACAD_PROXY_OBJECT = 1;
    public static final int ACDBDICTIONARYWDFLT = 2;
    public static final int ACDBPLACEHOLDER = 3;
    public static final int DATATABLE = 4;
    public static final int DICTIONARY = 5;
    public static final int DICTIONARYVAR = 6;
    public static final int DIMASSOC = 7;
    public static final int FIELD = 8;
    public static final int GEODATA = 9;
    public static final int GROUP = 10;
    public static final int IDBUFFER = 11;
    public static final int IMAGEDEF = 12;
    public static final int IMAGEDEF_REACTOR = 13;
    public static final int LAYER_FILTER = 14;
    public static final int LAYER_INDEX = 15;
    public static final int LAYOUT = 16;
    public static final int LIGHTLIST = 17;
    public static final int MATERIAL = 18;
    public static final int MLINESTYLE = 19;
    /**
     * MLEADERSTYLE keeps 36 though declared after MLINESTYLE, so OBJECT_PTR takes 20 and numbering
     * continues from there; VBA_PROJECT at 35 is followed by WIPEOUTVARIABLES at 37, skipping the
     * taken 36.
     */
    public static final int MLEADERSTYLE = 36;
    public static final int OBJECT_PTR = 20;
    public static final int PLOTSETTINGS = 21;
    public static final int RASTERVARIABLES = 22;
    public static final int RENDERENVIRONMENT = 23;
    public static final int MENTALRAYRENDERSETTINGS = 24;
    public static final int RENDERGLOBAL = 25;
    public static final int SECTIONMANAGER = 26;
    public static final int SECTIONSETTINGS = 27;
    public static final int SPATIAL_FILTER = 28;
    public static final int SPATIAL_INDEX = 29;
    public static final int SORTENTSTABLE = 30;
    public static final int SUNSTUDY = 31;
    public static final int TABLESTYLE = 32;
    public static final int UNDERLAYDEFINITION = 33;
    public static final int VISUALSTYLE = 34;
    public static final int VBA_PROJECT = 35;
    /**
     * From here numbering resumes above 36 and ends at SCALE, 40; a new object type's first free
     * number is 41.
     */
    public static final int WIPEOUTVARIABLES = 37;
    public static final int XRECORD = 38;
    public static final int CELLSTYLEMAP = 39;
    public static final int SCALE = 40;

    /**
     * No instances are made; the int constants are used directly.
     */
    private ObjectType() {
    }

    static {
        // The anonymous subclass registers its pairs in its instance initializer, which runs once
        // when this class is first initialized; each call repeats a field above by name and
        // number, so adding or renumbering an object type means changing both places.
        Enum.register(new Enum.SimpleEnumInfo(ObjectType.class, Integer.class) {
            {
                this.addConstant("ACAD_PROXY_OBJECT", 1L);
                this.addConstant("ACDBDICTIONARYWDFLT", 2L);
                this.addConstant("ACDBPLACEHOLDER", 3L);
                this.addConstant("DATATABLE", 4L);
                this.addConstant("DICTIONARY", 5L);
                this.addConstant("DICTIONARYVAR", 6L);
                this.addConstant("DIMASSOC", 7L);
                this.addConstant("FIELD", 8L);
                this.addConstant("GEODATA", 9L);
                this.addConstant("GROUP", 10L);
                this.addConstant("IDBUFFER", 11L);
                this.addConstant("IMAGEDEF", 12L);
                this.addConstant("IMAGEDEF_REACTOR", 13L);
                this.addConstant("LAYER_FILTER", 14L);
                this.addConstant("LAYER_INDEX", 15L);
                this.addConstant("LAYOUT", 16L);
                this.addConstant("LIGHTLIST", 17L);
                this.addConstant("MATERIAL", 18L);
                this.addConstant("MLINESTYLE", 19L);
                // Kept in the same position as its field, so the registration order matches the
                // declaration order, not the numbers.
                this.addConstant("MLEADERSTYLE", 36L);
                this.addConstant("OBJECT_PTR", 20L);
                this.addConstant("PLOTSETTINGS", 21L);
                this.addConstant("RASTERVARIABLES", 22L);
                this.addConstant("RENDERENVIRONMENT", 23L);
                this.addConstant("MENTALRAYRENDERSETTINGS", 24L);
                this.addConstant("RENDERGLOBAL", 25L);
                this.addConstant("SECTIONMANAGER", 26L);
                this.addConstant("SECTIONSETTINGS", 27L);
                this.addConstant("SPATIAL_FILTER", 28L);
                this.addConstant("SPATIAL_INDEX", 29L);
                this.addConstant("SORTENTSTABLE", 30L);
                this.addConstant("SUNSTUDY", 31L);
                this.addConstant("TABLESTYLE", 32L);
                this.addConstant("UNDERLAYDEFINITION", 33L);
                this.addConstant("VISUALSTYLE", 34L);
                this.addConstant("VBA_PROJECT", 35L);
                this.addConstant("WIPEOUTVARIABLES", 37L);
                this.addConstant("XRECORD", 38L);
                this.addConstant("CELLSTYLEMAP", 39L);
                // The last pair; with 40 constants and 40 calls, each field has exactly one
                // registration.
                this.addConstant("SCALE", 40L);
            }
        });
    }
}
