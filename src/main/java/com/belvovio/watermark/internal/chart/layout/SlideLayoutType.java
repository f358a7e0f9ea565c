package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder;

/**
 * The type of a slide layout (p:sldLayout @type, ST_SlideLayoutType, ECMA-376 Part 1, 19.7.15) as
 * the layouts number it: a custom layout is -1 and the others follow the schema's order from 0,
 * leaving cust out (title 0, titleOnly 10, blank 11, obj 15, vertTx 24, vertTitleAndTx 26, twoObj
 * 28, secHead 31, twoTxTwoObj 32, objTx 33, picTx 34, as the default layout builder takes them).
 */
public final class SlideLayoutType extends EnumBase
{
    private SlideLayoutType()
    {
    }

    static
    {
        EnumBase.register(new ConstantsBuilder(SlideLayoutType.class, Byte.class)
        {
            {
                addConstant("cust", -1L);
                String[] names = {"title", "tx", "twoColTx", "tbl", "txAndChart", "chartAndTx", "dgm", "chart",
                        "txAndClipArt", "clipArtAndTx", "titleOnly", "blank", "txAndObj", "objAndTx", "objOnly", "obj",
                        "txAndMedia", "mediaAndTx", "objOverTx", "txOverObj", "txAndTwoObj", "twoObjAndTx",
                        "twoObjOverTx", "fourObj", "vertTx", "clipArtAndVertTx", "vertTitleAndTx",
                        "vertTitleAndTxOverChart", "twoObj", "objAndTwoObj", "twoObjAndObj", "secHead",
                        "twoTxTwoObj", "objTx", "picTx"};
                for (int i = 0; i < names.length; i++)
                    addConstant(names[i], i);
            }
        });
    }
}
