package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.Enum;

/**
 Specifies the horizontal alignment of the text.
*/
public final class TextAlignment extends Enum {

    /**
     Text is aligned to left.
    */
    public static final int Left = 0;
    /**
     Text is centered.
    */
    public static final int Center = 1;
    /**
     Text is aligned to right.
    */
    public static final int Right = 2;
    /**
     Text is justified.
    */
    public static final int Justify = 3;

    private TextAlignment() {
    }

    static
    {
        // The names and values registered here must stay equal to the int constants above.
        Enum.register(new Enum.SimpleEnumInfo(TextAlignment.class, Integer.class) {
            {
                addConstant("Left", (long)0x00000000);
                addConstant("Center", (long)0x00000001);
                addConstant("Right", (long)0x00000002);
                addConstant("Justify", (long)0x00000003);
            }
        });
    }
}
