/*
 * Holds the DXF entity type codes as int constants and registers the same name-to-number pairs
 * with the shared enum registry when the class loads. The entity constructors pass these constants
 * to setTypeCode, so the numbers, not the names, are what the entities carry. Numbers run from 1
 * to 51 without gaps or repeats, plus 53 and 55; 52 and 54 are unused.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The entity types of a DXF file (DXF reference, "ENTITIES Section"), by the name after 0 in the
 * ENTITIES and BLOCKS sections. The numbers the entity classes and the reader give them are kept
 * (3DFACE 1, 3DSOLID 2, DIMENSION 8, MESH 20, TABLE 39, TRACE 51, SURFACE 53, EXTRUDEDSURFACE 55);
 * the others take the next free numbers.
 */
public final class EntityType extends Enum {
    /**
     * Java names can't start with a digit, so the two 3D types carry a leading underscore here
     * while their registered names below do not.
     */
    public static final int _3DFACE = 1;
    public static final int _3DSOLID = 2;
    public static final int ARC = 3;
    public static final int ATTDEF = 4;
    public static final int ATTRIB = 5;
    public static final int BODY = 6;
    public static final int CIRCLE = 7;
    public static final int DIMENSION = 8;
    public static final int ELLIPSE = 9;
    public static final int HATCH = 10;
    public static final int HELIX = 11;
    public static final int IMAGE = 12;
    public static final int INSERT = 13;
    public static final int LEADER = 14;
    public static final int LIGHT = 15;
    public static final int LINE = 16;
    public static final int LWPOLYLINE = 17;
    /**
     * MESH is declared out of numeric order: it keeps 20, so MLINE and MULTILEADER take 18 and 19.
     */
    public static final int MESH = 20;
    public static final int MLINE = 18;
    public static final int MULTILEADER = 19;
    public static final int MTEXT = 21;
    public static final int OLEFRAME = 22;
    public static final int OLE2FRAME = 23;
    public static final int POINT = 24;
    public static final int POLYLINE = 25;
    public static final int RAY = 26;
    public static final int REGION = 27;
    public static final int SECTION = 28;
    public static final int SEQEND = 29;
    public static final int SHAPE = 30;
    public static final int SOLID = 31;
    public static final int SPLINE = 32;
    public static final int SUN = 33;
    /**
     * SURFACE and EXTRUDEDSURFACE keep 53 and 55, outside the run; the remaining surface kinds
     * below continue at 34.
     */
    public static final int SURFACE = 53;
    public static final int EXTRUDEDSURFACE = 55;
    public static final int LOFTEDSURFACE = 34;
    public static final int NURBSURFACE = 35;
    public static final int PLANESURFACE = 36;
    public static final int REVOLVEDSURFACE = 37;
    public static final int SWEPTSURFACE = 38;
    public static final int TABLE = 39;
    public static final int TEXT = 40;
    public static final int TOLERANCE = 41;
    /**
     * TRACE keeps 51, so UNDERLAY resumes the run at 42 and the sequence ends with
     * ACAD_PROXY_ENTITY at 50.
     */
    public static final int TRACE = 51;
    public static final int UNDERLAY = 42;
    public static final int PDFUNDERLAY = 43;
    public static final int DWFUNDERLAY = 44;
    public static final int DGNUNDERLAY = 45;
    public static final int VERTEX = 46;
    public static final int VIEWPORT = 47;
    public static final int WIPEOUT = 48;
    public static final int XLINE = 49;
    public static final int ACAD_PROXY_ENTITY = 50;

    /**
     * No instances are made; callers use the int constants directly.
     */
    private EntityType() {
    }

    static {
        // The anonymous subclass fills itself in its instance initializer, which runs once when
        // this class is first initialized; each pair repeats a field above by name and number, so
        // adding or renumbering a type means changing both places.
        Enum.register(new Enum.SimpleEnumInfo(EntityType.class, Integer.class) {
            {
                // Registered under the DXF spelling without the underscore, so the name matches
                // what follows group code 0 in the file.
                this.addConstant("3DFACE", 1L);
                this.addConstant("3DSOLID", 2L);
                this.addConstant("ARC", 3L);
                this.addConstant("ATTDEF", 4L);
                this.addConstant("ATTRIB", 5L);
                this.addConstant("BODY", 6L);
                this.addConstant("CIRCLE", 7L);
                this.addConstant("DIMENSION", 8L);
                this.addConstant("ELLIPSE", 9L);
                this.addConstant("HATCH", 10L);
                this.addConstant("HELIX", 11L);
                this.addConstant("IMAGE", 12L);
                this.addConstant("INSERT", 13L);
                this.addConstant("LEADER", 14L);
                this.addConstant("LIGHT", 15L);
                this.addConstant("LINE", 16L);
                this.addConstant("LWPOLYLINE", 17L);
                // Registered in the same order as the fields, so MESH sits out of numeric order
                // here too.
                this.addConstant("MESH", 20L);
                this.addConstant("MLINE", 18L);
                this.addConstant("MULTILEADER", 19L);
                this.addConstant("MTEXT", 21L);
                this.addConstant("OLEFRAME", 22L);
                this.addConstant("OLE2FRAME", 23L);
                this.addConstant("POINT", 24L);
                this.addConstant("POLYLINE", 25L);
                this.addConstant("RAY", 26L);
                this.addConstant("REGION", 27L);
                this.addConstant("SECTION", 28L);
                this.addConstant("SEQEND", 29L);
                this.addConstant("SHAPE", 30L);
                this.addConstant("SOLID", 31L);
                this.addConstant("SPLINE", 32L);
                this.addConstant("SUN", 33L);
                this.addConstant("SURFACE", 53L);
                this.addConstant("EXTRUDEDSURFACE", 55L);
                this.addConstant("LOFTEDSURFACE", 34L);
                this.addConstant("NURBSURFACE", 35L);
                this.addConstant("PLANESURFACE", 36L);
                this.addConstant("REVOLVEDSURFACE", 37L);
                this.addConstant("SWEPTSURFACE", 38L);
                this.addConstant("TABLE", 39L);
                this.addConstant("TEXT", 40L);
                this.addConstant("TOLERANCE", 41L);
                this.addConstant("TRACE", 51L);
                this.addConstant("UNDERLAY", 42L);
                this.addConstant("PDFUNDERLAY", 43L);
                this.addConstant("DWFUNDERLAY", 44L);
                this.addConstant("DGNUNDERLAY", 45L);
                this.addConstant("VERTEX", 46L);
                this.addConstant("VIEWPORT", 47L);
                this.addConstant("WIPEOUT", 48L);
                this.addConstant("XLINE", 49L);
                // The run ends at 50; below 56 the only free numbers left are 52 and 54.
                this.addConstant("ACAD_PROXY_ENTITY", 50L);
            }
        });
    }
}
