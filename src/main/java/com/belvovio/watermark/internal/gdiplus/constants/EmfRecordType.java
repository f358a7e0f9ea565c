/*
 * Registers the EMF record type names and their numeric codes with EnumBase once, when the class
 * is first initialized. The values are held as Long rather than Byte, so any 32-bit unsigned
 * record type fits without going negative. The anonymous ConstantsBuilder subclass adds every
 * constant in its own instance initializer, and the filled builder is then passed to register. No
 * instance of the type itself is ever made.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * Record type codes for EMF records, named as the EMF format names them. The private constructor
 * stops instances being made; the named values exist only through the registration below.
 */
public final class EmfRecordType extends EnumBase {

    private EmfRecordType() {

    }

    static {
        // Codes run from 0x01 to 0x7A; 0x45, 0x6B and 0x75 are not used. The numbers must equal
        // the type codes carried in the records.
        register(new ConstantsBuilder(EmfRecordType.class, Long.class) {{
            // Code 1, the lowest in the table; EMF requires every metafile to open with this
            // record.
            addConstant("EMR_HEADER", 0x1L);
            // Codes 0x2 to 0x8 carry points as 32-bit coordinates. Their 16-bit forms at 0x55 to
            // 0x5B sit 0x53 higher; for example, 0x3 + 0x53 = 0x56 for EMR_POLYGON16.
            addConstant("EMR_POLYBEZIER", 0x2L);
            addConstant("EMR_POLYGON", 0x3L);
            addConstant("EMR_POLYLINE", 0x4L);
            addConstant("EMR_POLYBEZIERTO", 0x5L);
            addConstant("EMR_POLYLINETO", 0x6L);
            addConstant("EMR_POLYPOLYLINE", 0x7L);
            addConstant("EMR_POLYPOLYGON", 0x8L);
            addConstant("EMR_SETWINDOWEXTEX", 0x9L);
            // 0xAL is 10, not a longer hex number: the final L only marks a long literal. The same
            // holds for 0xBL, 0x1AL and the rest.
            addConstant("EMR_SETWINDOWORGEX", 0xAL);
            addConstant("EMR_SETVIEWPORTEXTEX", 0xBL);
            addConstant("EMR_SETVIEWPORTORGEX", 0xCL);
            addConstant("EMR_SETBRUSHORGEX", 0xDL);
            // Code 14. EMF ends every metafile with this record.
            addConstant("EMR_EOF", 0xEL);
            addConstant("EMR_SETPIXELV", 0xFL);
            addConstant("EMR_SETMAPPERFLAGS", 0x10L);
            addConstant("EMR_SETMAPMODE", 0x11L);
            addConstant("EMR_SETBKMODE", 0x12L);
            addConstant("EMR_SETPOLYFILLMODE", 0x13L);
            addConstant("EMR_SETROP2", 0x14L);
            addConstant("EMR_SETSTRETCHBLTMODE", 0x15L);
            addConstant("EMR_SETTEXTALIGN", 0x16L);
            addConstant("EMR_SETCOLORADJUSTMENT", 0x17L);
            addConstant("EMR_SETTEXTCOLOR", 0x18L);
            addConstant("EMR_SETBKCOLOR", 0x19L);
            addConstant("EMR_OFFSETCLIPRGN", 0x1AL);
            addConstant("EMR_MOVETOEX", 0x1BL);
            addConstant("EMR_SETMETARGN", 0x1CL);
            addConstant("EMR_EXCLUDECLIPRECT", 0x1DL);
            addConstant("EMR_INTERSECTCLIPRECT", 0x1EL);
            addConstant("EMR_SCALEVIEWPORTEXTEX", 0x1FL);
            addConstant("EMR_SCALEWINDOWEXTEX", 0x20L);
            addConstant("EMR_SAVEDC", 0x21L);
            addConstant("EMR_RESTOREDC", 0x22L);
            addConstant("EMR_SETWORLDTRANSFORM", 0x23L);
            addConstant("EMR_MODIFYWORLDTRANSFORM", 0x24L);
            // Records 0x25 to 0x28 select, create and delete graphics objects that later drawing
            // records use.
            addConstant("EMR_SELECTOBJECT", 0x25L);
            addConstant("EMR_CREATEPEN", 0x26L);
            addConstant("EMR_CREATEBRUSHINDIRECT", 0x27L);
            addConstant("EMR_DELETEOBJECT", 0x28L);
            addConstant("EMR_ANGLEARC", 0x29L);
            addConstant("EMR_ELLIPSE", 0x2AL);
            addConstant("EMR_RECTANGLE", 0x2BL);
            addConstant("EMR_ROUNDRECT", 0x2CL);
            addConstant("EMR_ARC", 0x2DL);
            addConstant("EMR_CHORD", 0x2EL);
            addConstant("EMR_PIE", 0x2FL);
            addConstant("EMR_SELECTPALETTE", 0x30L);
            addConstant("EMR_CREATEPALETTE", 0x31L);
            addConstant("EMR_SETPALETTEENTRIES", 0x32L);
            addConstant("EMR_RESIZEPALETTE", 0x33L);
            addConstant("EMR_REALIZEPALETTE", 0x34L);
            addConstant("EMR_EXTFLOODFILL", 0x35L);
            addConstant("EMR_LINETO", 0x36L);
            addConstant("EMR_ARCTO", 0x37L);
            addConstant("EMR_POLYDRAW", 0x38L);
            addConstant("EMR_SETARCDIRECTION", 0x39L);
            addConstant("EMR_SETMITERLIMIT", 0x3AL);
            // Path records run from 0x3B, which opens a path, to 0x44, which abandons it.
            addConstant("EMR_BEGINPATH", 0x3BL);
            addConstant("EMR_ENDPATH", 0x3CL);
            addConstant("EMR_CLOSEFIGURE", 0x3DL);
            addConstant("EMR_FILLPATH", 0x3EL);
            addConstant("EMR_STROKEANDFILLPATH", 0x3FL);
            addConstant("EMR_STROKEPATH", 0x40L);
            addConstant("EMR_FLATTENPATH", 0x41L);
            addConstant("EMR_WIDENPATH", 0x42L);
            addConstant("EMR_SELECTCLIPPATH", 0x43L);
            addConstant("EMR_ABORTPATH", 0x44L);
            // An EMF+ metafile carries its EMF+ records inside records of this type.
            addConstant("EMR_COMMENT", 0x46L);
            addConstant("EMR_FILLRGN", 0x47L);
            addConstant("EMR_FRAMERGN", 0x48L);
            addConstant("EMR_INVERTRGN", 0x49L);
            addConstant("EMR_PAINTRGN", 0x4AL);
            addConstant("EMR_EXTSELECTCLIPRGN", 0x4BL);
            // Records 0x4C to 0x51 copy bitmap pixels to the output.
            addConstant("EMR_BITBLT", 0x4CL);
            addConstant("EMR_STRETCHBLT", 0x4DL);
            addConstant("EMR_MASKBLT", 0x4EL);
            addConstant("EMR_PLGBLT", 0x4FL);
            addConstant("EMR_SETDIBITSTODEVICE", 0x50L);
            addConstant("EMR_STRETCHDIBITS", 0x51L);
            addConstant("EMR_EXTCREATEFONTINDIRECTW", 0x52L);
            // The A and W pairs here and at 0x60/0x61 and 0x70/0x71 differ only in text: A takes
            // single-byte characters, W takes UTF-16.
            addConstant("EMR_EXTTEXTOUTA", 0x53L);
            addConstant("EMR_EXTTEXTOUTW", 0x54L);
            addConstant("EMR_POLYBEZIER16", 0x55L);
            addConstant("EMR_POLYGON16", 0x56L);
            addConstant("EMR_POLYLINE16", 0x57L);
            addConstant("EMR_POLYBEZIERTO16", 0x58L);
            addConstant("EMR_POLYLINETO16", 0x59L);
            addConstant("EMR_POLYPOLYLINE16", 0x5AL);
            addConstant("EMR_POLYPOLYGON16", 0x5BL);
            // This record breaks the 0x53 offset: EMR_POLYDRAW is 0x38, so the offset would give
            // 0x8B, but its 16-bit form is 0x5C.
            addConstant("EMR_POLYDRAW16", 0x5CL);
            addConstant("EMR_CREATEMONOBRUSH", 0x5DL);
            addConstant("EMR_CREATEDIBPATTERNBRUSHPT", 0x5EL);
            addConstant("EMR_EXTCREATEPEN", 0x5FL);
            addConstant("EMR_POLYTEXTOUTA", 0x60L);
            addConstant("EMR_POLYTEXTOUTW", 0x61L);
            addConstant("EMR_SETICMMODE", 0x62L);
            addConstant("EMR_CREATECOLORSPACE", 0x63L);
            addConstant("EMR_SETCOLORSPACE", 0x64L);
            addConstant("EMR_DELETECOLORSPACE", 0x65L);
            addConstant("EMR_GLSRECORD", 0x66L);
            addConstant("EMR_GLSBOUNDEDRECORD", 0x67L);
            addConstant("EMR_PIXELFORMAT", 0x68L);
            addConstant("EMR_DRAWESCAPE", 0x69L);
            addConstant("EMR_EXTESCAPE", 0x6AL);
            addConstant("EMR_SMALLTEXTOUT", 0x6CL);
            addConstant("EMR_FORCEUFIMAPPING", 0x6DL);
            addConstant("EMR_NAMEDESCAPE", 0x6EL);
            addConstant("EMR_COLORCORRECTPALETTE", 0x6FL);
            addConstant("EMR_SETICMPROFILEA", 0x70L);
            addConstant("EMR_SETICMPROFILEW", 0x71L);
            addConstant("EMR_ALPHABLEND", 0x72L);
            addConstant("EMR_SETLAYOUT", 0x73L);
            addConstant("EMR_TRANSPARENTBLT", 0x74L);
            addConstant("EMR_GRADIENTFILL", 0x76L);
            addConstant("EMR_SETLINKEDUFIS", 0x77L);
            addConstant("EMR_SETTEXTJUSTIFICATION", 0x78L);
            addConstant("EMR_COLORMATCHTOTARGETW", 0x79L);
            // This is the highest code. A new record needs a code not yet used above, or two names
            // would share one number.
            addConstant("EMR_CREATECOLORSPACEW", 0x7AL);
        }});
    }
}
