/*
 * Converts image effects between a DrawingML element list and an effect collection, in both
 * directions. readEffects walks the parsed elements and looks up each name in ELEMENT_NAMES. It
 * then calls the matching add method on the collection and copies colors, fills and numeric
 * settings onto the effect that comes back. writeEffects goes the other way: it tests each effect
 * against the effect interfaces in turn, asks the factory for an element with the matching name,
 * and fills in its value. Colors pass through DmlColorConverter and fill overlays through
 * FillConverter, which gets the resource cache on read and the export context on write.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.DmlColorConverter;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.chart.layout.internal.system.StringUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AlphaReplaceEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ThresholdEffect2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AmountEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BlurEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChangeEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorReplaceEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DuotoneEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FillOverlayEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HslEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.HueEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LuminanceEffect;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ThresholdEffect;

class EffectElements {
    /**
     * The position of each name is its case number in readEffects, so alphaBiLevel is 0 and tint
     * is 16. Inserting or reordering a name shifts every later case, and the switch must be
     * changed to match. These are the same strings writeEffects passes to the factory.
     */
    private static final StringSwitchMap ELEMENT_NAMES = new StringSwitchMap("alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix",
            "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint");

    /**
     * A null array adds nothing; otherwise effects are added in array order. Each element's value
     * is cast to the type its name implies, so a value of another type throws ClassCastException.
     * The collection must support the typed add methods, and EffectList throws
     * InvalidOperationException from every one of them.
     */
    public static void readEffects(EffectCollection effects, ColorChoice2[] elem, ResourceCache cache) {
        if (elem == null) {
            return;
        }

        for (ColorChoice2 eff : elem) {
            // For example, the name clrRepl gives index 10 and reaches the color replace case; a
            // name not in the map goes to default.
            switch (ELEMENT_NAMES.indexOf(eff.getName())) {
                case (0): {
                    effects.addAlphaBiLevel(((ThresholdEffect2) eff.getValue()).getThreshold());
                    break;
                }
                case (1): {
                    effects.addAlphaCeiling();
                    break;
                }
                case (2): {
                    effects.addAlphaFloor();
                    break;
                }
                case (3): {
                    ColorChoice scope = (ColorChoice) eff.getValue();
                    // The effect returned by addAlphaInv must be an AlphaInvEffectImpl, since its
                    // color is only reached through that class before the parsed choice is read
                    // into it.
                    DmlColorConverter.readColor(((AlphaInvEffectImpl) effects.addAlphaInv()).getColor(), scope.getColorChoice());
                    break;
                }
                case (4): {
                    effects.addAlphaMod();
                    break;
                }
                case (5): {
                    effects.addAlphaModFix(((AmountEffect) eff.getValue()).getAmount());
                    break;
                }
                case (6): {
                    effects.addAlphaRepl(((AlphaReplaceEffect) eff.getValue()).getAlpha());
                    break;
                }
                case (7): {
                    effects.addBiLevel(((ThresholdEffect) eff.getValue()).getThreshold());
                    break;
                }
                case (8): {
                    BlurEffect scope2 = (BlurEffect) eff.getValue();
                    effects.addBlur(scope2.getRadius(), scope2.getGrow());
                    break;
                }
                case (9): {
                    ColorChangeEffect scope3 = (ColorChangeEffect) eff.getValue();
                    // The cast below needs the collection to return a ColorChangeElementImpl; the
                    // alpha flag is set before both colors are read.
                    ColorChangeElement element = effects.addClrChange();
                    ((ColorChangeElementImpl) element).setUseAlpha(scope3.getUseAlpha());
                    DmlColorConverter.readColor(element.getStartColor(), scope3.getStart().getColorChoice());
                    DmlColorConverter.readColor(element.getEndColor(), scope3.getEnd().getColorChoice());
                    break;
                }
                case (10): {
                    ColorReplaceEffect scope4 = (ColorReplaceEffect) eff.getValue();
                    DmlColorConverter.readColor(effects.addClrRepl().getColor(), scope4.getColorChoice());
                    break;
                }
                case (11): {
                    DuotoneEffect scope5 = (DuotoneEffect) eff.getValue();
                    DuotoneElement element2 = effects.addDuotone();
                    // The first two color choices become the first and second colors, so an array
                    // shorter than two throws ArrayIndexOutOfBoundsException.
                    DmlColorConverter.readColor(element2.getFirstColor(), scope5.getColorChoices()[0]);
                    DmlColorConverter.readColor(element2.getSecondColor(), scope5.getColorChoices()[1]);
                    break;
                }
                case (12): {
                    FillOverlayEffect scope6 = (FillOverlayEffect) eff.getValue();
                    FillOverlayElement overlay = effects.addFillOverlay();
                    overlay.setBlend(scope6.getBlend());
                    // The fill is read into the overlay's own fill format, with the resource cache
                    // passed through to FillConverter.
                    FillConverter.readFill(overlay.getFillFormat(), scope6.getFillChoice(), cache);
                    break;
                }
                case (13): {
                    // The grayscl element carries no value, so only the effect is added, as with
                    // alphaCeiling, alphaFloor and alphaMod.
                    effects.addGrayscale();
                    break;
                }
                case (14): {
                    HslEffect scope7 = (HslEffect) eff.getValue();
                    effects.addHsl(scope7.getHue(), scope7.getSaturation(), scope7.getLuminance());
                    break;
                }
                case (15): {
                    LuminanceEffect scope8 = (LuminanceEffect) eff.getValue();
                    effects.addLum(scope8.getBrightness(), scope8.getContrast());
                    break;
                }
                case (16): {
                    HueEffect scope9 = (HueEffect) eff.getValue();
                    effects.addTint(scope9.getHue(), scope9.getAmount());
                    break;
                }
                default: {
                    // An unrecognised name stops the read with a BaseException that quotes the
                    // name, and effects added for earlier elements stay in the collection.
                    throw new BaseException(StringUtils.concat("Unknown element \"", eff.getName(), "\""));
                }
            }
        }
    }

    /**
     * Each effect adds one element, in collection order. The instanceof tests run from top to
     * bottom and the first match wins, so an effect implementing several of these interfaces is
     * written as the earliest one, and moving a branch can change the element chosen. An effect
     * matching none of them throws a BaseException with no message after earlier effects have
     * already been added to the factory.
     */
    public static void writeEffects(EffectCollection effects, ColorChoice2.ElementFactory factory, PresentationExportContext cache) {
        for (Effect effect : effects) {
            if (effect instanceof AlphaBiLevelEffect) {
                ((ThresholdEffect2) factory.addElement("alphaBiLevel").getValue()).setThreshold(((AlphaBiLevelEffect) effect).getThreshold());
            } else if (effect instanceof AlphaCeilingEffect) {
                factory.addElement("alphaCeiling");
            } else if (effect instanceof AlphaFloorEffect) {
                factory.addElement("alphaFloor");
            } else if (effect instanceof AlphaInvEffect) {
                ColorChoice scope = (ColorChoice) factory.addElement("alphaInv").getValue();
                // Any AlphaInvEffect reaching this branch must be an AlphaInvEffectImpl, since its
                // color is read through that class.
                DmlColorConverter.writeColor(((AlphaInvEffectImpl) effect).getColor(), scope.createChoice());
            } else if (effect instanceof AlphaModEffect) {
                factory.addElement("alphaMod");
            } else if (effect instanceof AlphaModFixElement) {
                ((AmountEffect) factory.addElement("alphaModFix").getValue()).setAmount(((AlphaModFixElement) effect).getAmount());
            } else if (effect instanceof AlphaReplEffect) {
                ((AlphaReplaceEffect) factory.addElement("alphaRepl").getValue()).setAlpha(((AlphaReplEffectImpl) effect).getAlpha());
            } else if (effect instanceof BiLevelEffect) {
                ((ThresholdEffect) factory.addElement("biLevel").getValue()).setThreshold(((ThresholdFilter) effect).getThreshold());
            } else if (effect instanceof BlurElement) {
                BlurEffect scope2 = (BlurEffect) factory.addElement("blur").getValue();
                scope2.setRadius(((BlurElement) effect).getRadius());
                scope2.setGrow(((BlurElement) effect).getGrow());
            } else if (effect instanceof ColorChangeElement) {
                ColorChangeEffect scope3 = (ColorChangeEffect) factory.addElement("clrChange").getValue();
                // The alpha flag is read through ColorChangeElementImpl, so a ColorChangeElement
                // of another class throws here; start and end each get a fresh color choice.
                scope3.setUseAlpha(((ColorChangeElementImpl) effect).getUseAlpha());
                DmlColorConverter.writeColor(((ColorChangeElement) effect).getStartColor(), scope3.getStart().createChoice());
                DmlColorConverter.writeColor(((ColorChangeElement) effect).getEndColor(), scope3.getEnd().createChoice());
            } else if (effect instanceof ColorReplaceElement) {
                ColorReplaceEffect scope4 = (ColorReplaceEffect) factory.addElement("clrRepl").getValue();
                DmlColorConverter.writeColor(((ColorReplaceElement) effect).getColor(), scope4.createChoice());
            } else if (effect instanceof DuotoneElement) {
                DuotoneEffect scope5 = (DuotoneEffect) factory.addElement("duotone").getValue();
                // createChoice is called once per color, so the first color becomes the first
                // choice and the second the second, matching the [0] and [1] reads in readEffects.
                DmlColorConverter.writeColor(((DuotoneElement) effect).getFirstColor(), scope5.createChoice());
                DmlColorConverter.writeColor(((DuotoneElement) effect).getSecondColor(), scope5.createChoice());
            } else if (effect instanceof FillOverlayElement) {
                FillOverlayEffect scope6 = (FillOverlayEffect) factory.addElement("fillOverlay").getValue();
                scope6.setBlend(((FillOverlayElement) effect).getBlend());
                // The export context goes to FillConverter where readEffects passes the resource
                // cache.
                FillConverter.writeFill(((FillOverlayElement) effect).getFillFormat(), scope6.createChoice(), cache);
            } else if (effect instanceof GrayscaleEffect) {
                factory.addElement("grayscl");
            } else if (effect instanceof HslElement) {
                HslEffect scope7 = (HslEffect) factory.addElement("hsl").getValue();
                // Hue, saturation and luminance are read through HslColor, which the effect must
                // also implement or the cast throws.
                scope7.setHue(((HslColor) effect).getHue());
                scope7.setSaturation(((HslColor) effect).getSaturation());
                scope7.setLuminance(((HslColor) effect).getLuminance());
            } else if (effect instanceof LuminanceElement) {
                LuminanceEffect scope8 = (LuminanceEffect) factory.addElement("lum").getValue();
                // A LuminanceElement must also be a BrightnessContrastEffect2, or this cast throws.
                scope8.setBrightness(((BrightnessContrastEffect2) effect).getBrightness());
                scope8.setContrast(((BrightnessContrastEffect2) effect).getContrast());
            } else if (effect instanceof TintElement) {
                HueEffect scope9 = (HueEffect) factory.addElement("tint").getValue();
                // Hue and amount are read through HueShiftEffect, which a TintElement must also
                // implement.
                scope9.setHue(((HueShiftEffect) effect).getHue());
                scope9.setAmount(((HueShiftEffect) effect).getAmount());
            } else {
                throw new BaseException();
            }
        }
    }
}
