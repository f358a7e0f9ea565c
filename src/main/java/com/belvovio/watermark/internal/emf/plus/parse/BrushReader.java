/*
 * Reads a brush reference: a header, then a 32-bit type index, then a body whose layout that index
 * selects from five readers. Any other index throws. The constructor value is used only by the
 * gradient reader, which gets it less 8 as a size.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.gdiplus.constants.BrushType;
import com.belvovio.watermark.internal.common.drawing.core.internal.errors.MetafileReadException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ScalarNode;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.StringHelper;

public class BrushReader {

    private final int flags;

    public BrushReader(int flags) {
        this.flags = flags;
    }
    
    public final Reference readBrush(BinaryReader reader) {
        Reference brush = new Reference();
        // Header and index must be read in this order before the switch, because the index decides
        // how the rest of the stream is parsed.
        brush.setContext(EmfPlusHeaderReader.readHeader(reader));
        brush.setIndex(reader.readInt32());

        ScalarNode record = null;
        // Example: a constructor value of 48 gives the gradient reader 40. The other cases ignore
        // this size.
        int size = flags - 8;
        switch (brush.getIndex()) {
            case 0:
                record = SolidBrushReader.readSolid(reader);
                break;
            case 1:
                record = HatchBrushReader.readHatch(reader);
                break;
            case 2:
                record = new GradientBrushReader(size).readGradient(reader);
                break;
            case 3:
                record = EmfPlusFontFamilyReader.readFontFamily(reader);
                break;
            case 4:
                record = ImageObjectReader.readImageObject(reader);
                break;
            default:
                throw new MetafileReadException(StringHelper.concat("Unknown brush type: ",
                        EnumBase.getName(BrushType.class, brush.getIndex())));
        }
        brush.setTarget(record);
        return brush;
    }
}
