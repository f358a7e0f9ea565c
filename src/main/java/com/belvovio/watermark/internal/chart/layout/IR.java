/*
 * Maps the six DrawingML color choice elements to and from a color format, together with its list
 * of color transforms. Reading takes a choice element through a six-way switch on the element
 * name, which sets the base color, and then replaces the operations list with the element's
 * transform children. Writing runs the other way: it creates one color element chosen by color
 * type, then one transform element for each stored operation. Transform values other than hue and
 * hueOff are divided by 100 on read and multiplied by 100 on write, so the two directions mirror
 * each other.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.o;
import com.belvovio.watermark.internal.c.a.s.internal.support.c;
import com.belvovio.watermark.internal.drawing.N;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.UC;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aVX;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aVp;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ahj;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ec;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.fH;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.gE;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.gG;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.gg;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.gz;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.hr;
import com.belvovio.watermark.internal.c.a.s.internal.m7.b;
import com.belvovio.watermark.internal.c.a.s.internal.binary.J;
import com.belvovio.watermark.internal.c.a.s.internal.binary.aq;

/**
 * Reads and writes the color elements (scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr)
 * and their color transforms.
 */
class IR
{
    // Transform element names; the index is the operation type
    private static final aq mBE = new aq(new String[]{"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff",
        "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red",
        "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma",
        "invGamma"});

    /**
     * The position of a name in this list is the case number of the element switch below, from 0
     * for scrgbClr to 5 for prstClr; any other index reaches the default branch, which throws.
     */
    private static final b mnz = new b("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    /**
     * Reads the single element held by the choice; a null choice leaves the color format
     * unchanged.
     */
    public static void a(dM colorModel, aVX colorChoice)
    {
        if (colorChoice == null)
        {
            return;
        }
        
        a(colorModel, colorChoice.fcj());
    }
    
    public static void a(dM colorModel, ahj element)
    {
        if (element == null)
        {
            return;
        }
        
        // Fetched up front, but only the sysClr case writes to this buffer.
        IS colorBuffer = ((aA)colorModel).dLM();
        ahj[] modifiers; 
        switch(mnz.do__2(element.if__2()))
        {
            case 0: {
                gG scrgb = (gG) element.fun();
                ((aA)colorModel).do__3(1);
                // Float color type 1 is set first; each component is divided by 100 and passed
                // through J.do__2 in one-element arrays, so that call can replace the values in
                // place.
                float red = scrgb.new_() / 100f;
                float green = scrgb.try_() / 100f;
                float blue = scrgb.byte_() / 100f;
                float[] rRef = { red };
                float[] gRef = { green };
                float[] bRef = { blue };
                J.do__2(rRef, gRef, bRef);
                red = rRef[0];
                green = gRef[0];
                blue = bRef[0];
                ((aA)colorModel).do__4(red);
                ((aA)colorModel).if__3(green);
                ((aA)colorModel).for_(blue);
                modifiers = scrgb.eYx();
                break;
            }
            case 1:
            {
                gE srgb = (gE) element.fun();
                ((aA)colorModel).do__3(0);
                // srgbClr keeps red in the high byte: 0x336699 gives red 0x33, green 0x66 and blue
                // 0x99.
                long rgb = srgb.new_();
                ((aA)colorModel).do__4(rgb >> 16 & 0xFFL);
                ((aA)colorModel).if__3(rgb >> 8 & 0xFFL);
                ((aA)colorModel).for_(rgb & 0xFFL);
                modifiers = srgb.fax();
                break;
            }
            case 2:
            {
                ec hsl = (ec) element.fun();
                ((aA)colorModel).do__3(2);
                
                // normalize to 0-360 range
                float hue = hsl.new_() % 360.0F;
                // Java's % keeps the sign of the dividend, so -30 stays -30 and needs the add to
                // become 330, while 390 becomes 30 directly.
                if (hue < 0.0F)
                {
                    hue += 360.0F;
                }
                
                // Saturation and luminance are divided by 100; the writer multiplies them back by
                // 100.
                float saturation = hsl.try_() / 100f;
                float luminance = hsl.byte_() / 100f;

                ((aA)colorModel).do__4(hue);
                ((aA)colorModel).if__3(saturation);
                ((aA)colorModel).for_(luminance);
                modifiers = hsl.eYx();
                break;
            }
            case 3:
            {
                hr system = (hr) element.fun();

                colorModel.setSystemColor(system.new_());
                // The system color's stored last color is split into bytes, red from bits 16-23,
                // and kept in the color buffer beside the system color index set above.
                int lastColor = (int) (system.try_() & 0xFFFFFFFFL);
                colorBuffer.a(N.aS((byte)(lastColor >> 16) & 0xFF, (byte)(lastColor >> 8 & 0xFF) & 0xFF, (byte)(lastColor & 0xFF) & 0xFF).eCL());
                modifiers = system.fch();
                break;
            }
            case 4:
            {
                gz scheme = (gz) element.fun();
                colorModel.setSchemeColor(scheme.new_());
                modifiers = scheme.fax();
                break;
            }
            case 5:
            {
                gg preset = (gg) element.fun();
                colorModel.setPresetColor(preset.new_());
                modifiers = preset.fax();
                break;
            }
            default:
            {
                // An element outside the six known names aborts the read with an exception that
                // quotes the element name.
                throw new o(c.do__31("Unknown element \"", element.if__2(), "\""));
            }
        }
        
        // Each branch that does not throw has set modifiers, so the transform list is always
        // rebuilt after the base color.
        a(colorModel, modifiers);
    }
    
    public static void a(dM colorModel, ahj[] modifiers)
    {
        // Clearing first makes the element's transforms replace any operations already held; an
        // empty array leaves the list empty.
        colorModel.dLL().clear();
        for (ahj xmlChoice : modifiers)
        {
            // The transform's index in mBE becomes the operation type passed to k.
            int code = mBE.do__2(xmlChoice.if__2());

            float arg;
            switch(code)
            {
                // comp, inv, gray, gamma and invGamma carry no value
                case 2:
                case 3:
                case 4:
                case 26:
                case 27:
                    arg = 0;
                    break;
                // hue and hueOff
                case 8:
                case 9:
                    // hue and hueOff take their value unscaled from an aVp; any other content
                    // aborts with o.
                    if (xmlChoice.fun() instanceof aVp)
                    {
                        UC modContent = xmlChoice.fun();
                        aVp hueMod = modContent instanceof aVp ? (aVp) modContent : null;
                        arg = hueMod.int_();
                    }
                    else
                    {
                        throw new o();
                    }

                    break;
                // Every other transform, including hueMod, tint and alpha, needs fH content, and
                // its value is divided by 100: 50000 becomes 500.
                default:
                    if (xmlChoice.fun() instanceof fH)
                    {
                        UC modContent = xmlChoice.fun();
                        fH modTransform = modContent instanceof fH ? (fH) modContent : null;
                        arg = modTransform.int_() / 100f;
                    }
                    else
                    {
                        throw new o();
                    }
                    break;
            }

            // Operations are appended in document order.
            colorModel.dLL().k(code, arg);
        }
    }

    /**
     * Entry point for writing: nothing is written for a null format or for type -1; otherwise the
     * choice made by faq() is filled through b.
     */
    public static void a(dM colorModel, aVX.a colorChoiceFactory)
    {
        if (colorModel == null || colorModel.getColorType() == -1)
            return;
        b(colorModel, colorChoiceFactory.faq());
    }

    public static void b(dM colorModel, aVX colorChoice)
    {
        // eYg supplies the element factory used by the writer overload below.
        a(colorModel, colorChoice.eYg());
    }

    public static void a(dM colorModel, ahj.a factory)
    {
        if (colorModel == null || colorModel.getColorType() == -1)
            return;

        ahj.a transformFactory;
        ahj elem3;
        // Type 1 writes scrgbClr, 2 hslClr, 3 schemeClr, 4 sysClr, 5 prstClr, and any other type,
        // including 0, srgbClr.
        switch (colorModel.getColorType())
        {
            case 1: {
                gG scrgb = (gG) factory.xR("scrgbClr").fun();
                transformFactory = scrgb.eYg();
                float red = colorModel.getFloatR();
                float green = colorModel.getFloatG();
                float blue = colorModel.getFloatB();
                float[] rRef = { red };
                float[] gRef = { green };
                float[] bRef = { blue };
                // Here J.if__2 is applied where the reader applies J.do__2, and the results are
                // then multiplied by 100.
                J.if__2(rRef, gRef, bRef);
                red = rRef[0];
                green = gRef[0];
                blue = bRef[0];
                scrgb.do__2(red * 100f);
                scrgb.if__2(green * 100f);
                scrgb.for_(blue * 100f);
                break;
            }
            case 2: {
                ec hsl = (ec) factory.xR("hslClr").fun();
                transformFactory = hsl.eYg();
                // Same normalization as the reader, so a stored hue of -30 is written as 330.
                float hue = colorModel.getHue() % 360.0F;
                if (hue < 0.0F) {
                    hue += 360.0F;
                }

                hsl.do__2(hue);
                hsl.if__2(colorModel.getSaturation() * 100.0F);
                hsl.for_(colorModel.getLuminance() * 100.0F);
                break;
            }
            case 3: {
                gz paramScheme = (gz) factory.xR("schemeClr").fun();
                transformFactory = paramScheme.eYg();
                paramScheme.do__2(colorModel.getSchemeColor());
                break;
            }
            case 4: {
                hr systemColor = (hr) factory.xR("sysClr").fun();
                transformFactory = systemColor.eYg();
                systemColor.do__2(colorModel.getSystemColor());
                // The last color is repacked from the buffer color with red in bits 16-23, the
                // layout the reader splits apart.
                N color = ((aA)colorModel).dLM().dIg().eCL();
                systemColor.do__4(((color.void_() & 0xFF) << 16 & 0xFFFFFFFFL) + ((color.break_() & 0xFF) << 8 & 0xFFFFFFFFL)
                        + (color.catch_() & 0xFFFFFFFFL));
                break;
            }
            case 5: {
                gg preset = (gg) factory.xR("prstClr").fun();
                transformFactory = preset.eYg();
                preset.do__2(colorModel.getPresetColor());
                break;
            }
            default:
            {
                gE elem = (gE) factory.xR("srgbClr").fun();
                transformFactory = elem.eYg();
                // For example, R 0x12, G 0x34 and B 0x56 pack to 0x123456, the layout the reader
                // splits when it reads srgbClr.
                elem.do__2((long)((colorModel.getR() & 0xFF) << 16) + ((colorModel.getG() & 0xFF) << 8) + (colorModel.getB() & 0xFF));
                break;
            }
        }

        // Each stored operation becomes one child element, in list order, under the color element
        // created by the switch above.
        for (dO operation : (Iterable<dO>) colorModel.dLL())
        {
            // The child's name is the mBE entry at the operation type; comp, inv, gray, gamma and
            // invGamma get an element but no value.
            elem3 = transformFactory.xR(mBE.do__3(operation.getOperationType()));
            switch (operation.getOperationType())
            {
                // comp, inv, gray, gamma and invGamma carry no value
                case 2:
                case 3:
                case 4:
                case 26:
                case 27:
                    break;
                // hue and hueOff
                case 8:
                case 9:
                    aVp hueOffset = (aVp) elem3.fun();
                    hueOffset.do__2(operation.getParameter());
                    break;
                // Other parameters are multiplied by 100, the inverse of the reader's division:
                // 500 is written back as 50000.
                default:
                    ((fH) elem3.fun()).do__2(operation.getParameter() * 100.0F);
            }

        }
    }
}
