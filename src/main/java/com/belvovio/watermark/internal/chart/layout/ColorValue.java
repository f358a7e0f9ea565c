/*
 * Holds one colour as a tagged value. colorType decides whether red, green and blue carry 0–255
 * bytes, 0–1 fractions or HSL components, or whether index points at a scheme, system or preset
 * entry, and -1 means undefined. Reads go through computeColor or resolveColor, which turn the
 * stored form into an ArrowStyleState. Some variants then run colorChangeLog.applyTo to layer the
 * transform list on top before converting to Color2 or java.awt.Color. Setters first switch
 * colorType through setColorType, which converts the current effective colour into the new form,
 * and then store the new component. Every mutation bumps a counter that getVersion combines with
 * the transform list's own counter.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.awt.Color;

class ColorValue implements ColorProperties, IColorFormat {
    /**
     * Built by the private constructor with colorType -1, and initialize copies that type into
     * every new instance, so new values start undefined. It can be declared before the tables
     * below because the private constructor reads neither of them.
     */
    static final ColorValue DEFAULT = new ColorValue();
    /**
     * Thirty fixed entries indexed by system colour index in computeColor and resolveColor. The
     * index is masked with 127 before the lookup.
     */
    private static final ArrowStyleState[] SYSTEM_COLORS = new ArrowStyleState[]{new ArrowStyleState(Color2.fromArgb(-3618616).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-6703919).copy()), new ArrowStyleState(Color2.fromArgb(-4207141).copy()), new ArrowStyleState(Color2.fromArgb(-986896).copy()), new ArrowStyleState(Color2.fromArgb(-1).copy()), new ArrowStyleState(Color2.fromArgb(-10197916).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-4934476).copy()), new ArrowStyleState(Color2.fromArgb(-722948).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-13395457).copy()), new ArrowStyleState(Color2.fromArgb(-1).copy()), new ArrowStyleState(Color2.fromArgb(-986896).copy()), new ArrowStyleState(Color2.fromArgb(-6250336).copy()), new ArrowStyleState(Color2.fromArgb(-9605779).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-12366252).copy()), new ArrowStyleState(Color2.fromArgb(-1842205).copy()), new ArrowStyleState(Color2.fromArgb(-6250336).copy()), new ArrowStyleState(Color2.fromArgb(-1842205).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-31).copy()), new ArrowStyleState(Color2.fromArgb(-16777216).copy()), new ArrowStyleState(Color2.fromArgb(-6703919).copy()), new ArrowStyleState(Color2.fromArgb(-4207141).copy()), new ArrowStyleState(Color2.fromArgb(-13395457).copy()), new ArrowStyleState(Color2.fromArgb(-986896).copy())};
    /**
     * 140 entries, one for each preset index 0 to 139, read directly by index in computeColor and
     * resolveColor. An index outside that range raises ArrayIndexOutOfBoundsException there.
     */
    private static final ArrowStyleState[] PRESET_COLORS = new ArrowStyleState[]{new ArrowStyleState(Color2.presetColor0().copy()), new ArrowStyleState(Color2.presetColor1().copy()), new ArrowStyleState(Color2.presetColor2().copy()), new ArrowStyleState(Color2.presetColor3().copy()), new ArrowStyleState(Color2.presetColor4().copy()), new ArrowStyleState(Color2.presetColor5().copy()), new ArrowStyleState(Color2.presetColor6().copy()), new ArrowStyleState(Color2.presetColor7().copy()), new ArrowStyleState(Color2.presetColor8().copy()), new ArrowStyleState(Color2.presetColor9().copy()), new ArrowStyleState(Color2.presetColor10().copy()), new ArrowStyleState(Color2.presetColor11().copy()), new ArrowStyleState(Color2.presetColor12().copy()), new ArrowStyleState(Color2.presetColor13().copy()), new ArrowStyleState(Color2.presetColor14().copy()), new ArrowStyleState(Color2.presetColor15().copy()), new ArrowStyleState(Color2.presetColor16().copy()), new ArrowStyleState(Color2.presetColor17().copy()), new ArrowStyleState(Color2.presetColor18().copy()), new ArrowStyleState(Color2.presetColor19().copy()), new ArrowStyleState(Color2.presetColor20().copy()), new ArrowStyleState(Color2.presetColor21().copy()), new ArrowStyleState(Color2.presetColor22().copy()), new ArrowStyleState(Color2.presetColor23().copy()), new ArrowStyleState(Color2.presetColor24().copy()), new ArrowStyleState(Color2.presetColor25().copy()), new ArrowStyleState(Color2.presetColor26().copy()), new ArrowStyleState(Color2.presetColor27().copy()), new ArrowStyleState(Color2.presetColor28().copy()), new ArrowStyleState(Color2.presetColor29().copy()), new ArrowStyleState(Color2.presetColor30().copy()), new ArrowStyleState(Color2.presetColor31().copy()), new ArrowStyleState(Color2.presetColor32().copy()), new ArrowStyleState(Color2.presetColor33().copy()), new ArrowStyleState(Color2.presetColor34().copy()), new ArrowStyleState(Color2.presetColor35().copy()), new ArrowStyleState(Color2.presetColor36().copy()), new ArrowStyleState(Color2.presetColor37().copy()), new ArrowStyleState(Color2.presetColor38().copy()), new ArrowStyleState(Color2.presetColor39().copy()), new ArrowStyleState(Color2.presetColor40().copy()), new ArrowStyleState(Color2.presetColor41().copy()), new ArrowStyleState(Color2.presetColor42().copy()), new ArrowStyleState(Color2.presetColor43().copy()), new ArrowStyleState(Color2.presetColor44().copy()), new ArrowStyleState(Color2.presetColor45().copy()), new ArrowStyleState(Color2.presetColor46().copy()), new ArrowStyleState(Color2.presetColor47().copy()), new ArrowStyleState(Color2.presetColor48().copy()), new ArrowStyleState(Color2.presetColor49().copy()), new ArrowStyleState(Color2.presetColor50().copy()), new ArrowStyleState(Color2.presetColor51().copy()), new ArrowStyleState(Color2.presetColor52().copy()), new ArrowStyleState(Color2.presetColor53().copy()), new ArrowStyleState(Color2.presetColor54().copy()), new ArrowStyleState(Color2.presetColor55().copy()), new ArrowStyleState(Color2.presetColor56().copy()), new ArrowStyleState(Color2.presetColor57().copy()), new ArrowStyleState(Color2.presetColor58().copy()), new ArrowStyleState(Color2.presetColor59().copy()), new ArrowStyleState(Color2.presetColor60().copy()), new ArrowStyleState(Color2.presetColor61().copy()), new ArrowStyleState(Color2.presetColor62().copy()), new ArrowStyleState(Color2.presetColor63().copy()), new ArrowStyleState(Color2.presetColor64().copy()), new ArrowStyleState(Color2.presetColor65().copy()), new ArrowStyleState(Color2.presetColor66().copy()), new ArrowStyleState(Color2.presetColor67().copy()), new ArrowStyleState(Color2.presetColor68().copy()), new ArrowStyleState(Color2.presetColor69().copy()), new ArrowStyleState(Color2.presetColor70().copy()), new ArrowStyleState(Color2.presetColor71().copy()), new ArrowStyleState(Color2.presetColor72().copy()), new ArrowStyleState(Color2.presetColor73().copy()), new ArrowStyleState(Color2.presetColor74().copy()), new ArrowStyleState(Color2.presetColor75().copy()), new ArrowStyleState(Color2.presetColor76().copy()), new ArrowStyleState(Color2.presetColor77().copy()), new ArrowStyleState(Color2.presetColor78().copy()), new ArrowStyleState(Color2.presetColor79().copy()), new ArrowStyleState(Color2.presetColor80().copy()), new ArrowStyleState(Color2.presetColor81().copy()), new ArrowStyleState(Color2.presetColor82().copy()), new ArrowStyleState(Color2.presetColor83().copy()), new ArrowStyleState(Color2.presetColor84().copy()), new ArrowStyleState(Color2.presetColor85().copy()), new ArrowStyleState(Color2.presetColor86().copy()), new ArrowStyleState(Color2.presetColor87().copy()), new ArrowStyleState(Color2.presetColor88().copy()), new ArrowStyleState(Color2.presetColor89().copy()), new ArrowStyleState(Color2.presetColor90().copy()), new ArrowStyleState(Color2.presetColor91().copy()), new ArrowStyleState(Color2.presetColor92().copy()), new ArrowStyleState(Color2.presetColor93().copy()), new ArrowStyleState(Color2.presetColor94().copy()), new ArrowStyleState(Color2.presetColor95().copy()), new ArrowStyleState(Color2.presetColor96().copy()), new ArrowStyleState(Color2.presetColor97().copy()), new ArrowStyleState(Color2.presetColor98().copy()), new ArrowStyleState(Color2.presetColor99().copy()), new ArrowStyleState(Color2.presetColor100().copy()), new ArrowStyleState(Color2.presetColor101().copy()), new ArrowStyleState(Color2.presetColor102().copy()), new ArrowStyleState(Color2.presetColor103().copy()), new ArrowStyleState(Color2.presetColor104().copy()), new ArrowStyleState(Color2.presetColor105().copy()), new ArrowStyleState(Color2.presetColor106().copy()), new ArrowStyleState(Color2.presetColor107().copy()), new ArrowStyleState(Color2.presetColor108().copy()), new ArrowStyleState(Color2.presetColor109().copy()), new ArrowStyleState(Color2.presetColor110().copy()), new ArrowStyleState(Color2.presetColor111().copy()), new ArrowStyleState(Color2.presetColor112().copy()), new ArrowStyleState(Color2.presetColor113().copy()), new ArrowStyleState(Color2.presetColor114().copy()), new ArrowStyleState(Color2.presetColor115().copy()), new ArrowStyleState(Color2.presetColor116().copy()), new ArrowStyleState(Color2.presetColor117().copy()), new ArrowStyleState(Color2.presetColor118().copy()), new ArrowStyleState(Color2.presetColor119().copy()), new ArrowStyleState(Color2.presetColor120().copy()), new ArrowStyleState(Color2.presetColor121().copy()), new ArrowStyleState(Color2.presetColor122().copy()), new ArrowStyleState(Color2.presetColor123().copy()), new ArrowStyleState(Color2.presetColor124().copy()), new ArrowStyleState(Color2.presetColor125().copy()), new ArrowStyleState(Color2.presetColor126().copy()), new ArrowStyleState(Color2.presetColor127().copy()), new ArrowStyleState(Color2.presetColor128().copy()), new ArrowStyleState(Color2.presetColor129().copy()), new ArrowStyleState(Color2.presetColor130().copy()), new ArrowStyleState(Color2.presetColor131().copy()), new ArrowStyleState(Color2.presetColor132().copy()), new ArrowStyleState(Color2.presetColor133().copy()), new ArrowStyleState(Color2.presetColor134().copy()), new ArrowStyleState(Color2.presetColor135().copy()), new ArrowStyleState(Color2.presetColor136().copy()), new ArrowStyleState(Color2.presetColor137().copy()), new ArrowStyleState(Color2.presetColor138().copy()), new ArrowStyleState(Color2.presetColor139().copy())};
    /**
     * Filled together with colorSpecification by ColorSourceResolver.resolve; getTheme reads it
     * only once a specification has been found.
     */
    private ColorBinding colorBinding;
    /**
     * Resolved lazily from colorSource and then kept; setColorSource sets it back to null so the
     * next read resolves again.
     */
    private ColorSpecification colorSpecification;
    /**
     * Holds a Color2 for the indexed types. setColorType empties it when switching to one of them,
     * setSystemColorEntry fills it, and equals and copyFields read it.
     */
    private ColorBuffer colorState;
    /**
     * Transforms laid over the base colour by every method that calls applyTo. copyFields replaces
     * this reference with the result of cloneT on the source's list.
     */
    private ColorTransformCollection colorChangeLog;
    /**
     * Read by computeColor and toString as 0 byte RGB, 1 fractional RGB, 2 HSL, 3 scheme, 4
     * system, 5 preset; any other value, including -1, counts as undefined.
     */
    private int colorType;
    private float blue;
    private float green;
    /**
     * The meaning follows colorType: 0 to 255 for type 0 and 0 to 1 for type 1. For type 2 this
     * field holds the hue, green holds the saturation and blue the luminance.
     */
    private float red;
    /**
     * Scheme, system or preset index, meaningful only for types 3 to 5. The matching getters
     * return -1 under any other type.
     */
    private int index;
    /**
     * Owner handed to ColorSourceResolver to find the theme for scheme colours. It can be null, as
     * in the fallback colour that toCssString builds.
     */
    private CellCollection colorSource;
    /**
     * This instance's own mutation counter; getVersion adds the transform list's counter to it.
     */
    private long version;

    ColorValue(CellCollection colorSource, ColorBuffer colorStateForCopy) {
        this.initialize(colorSource, colorStateForCopy);
    }

    private void initialize(CellCollection colorSource, ColorBuffer colorStateForCopy) {
        this.colorSource = colorSource;
        // colorType still holds its Java default 0 here, so passing DEFAULT's -1 always takes the
        // change branch of setColorType. Because -1 matches no case, nothing reads colorChangeLog
        // or colorState, which are not yet assigned; this call must stay before those assignments.
        this.setColorType(DEFAULT.getColorType());
        this.colorChangeLog = new ColorTransformCollection();
        ColorBuffer colorBuffer = colorStateForCopy;
        if (colorBuffer == null) {
            // Without a supplied buffer the instance gets its own buffer, bound to this value.
            colorBuffer = new ColorBuffer(this);
        }

        this.colorState = colorBuffer;
    }

    ColorValue(CellCollection colorSource, int presetColor, ColorBuffer colorStateForCopy) {
        this.initialize(colorSource, colorStateForCopy);
        // Runs after initialize, so the colour moves from undefined to preset. setColorType(5)
        // resets index and colorState, and then the given index is stored.
        this.setPresetColor(presetColor);
    }

    /**
     * The unused boolean only tells this scheme overload apart from the preset overload, which
     * takes the same other parameters.
     */
    ColorValue(CellCollection colorSource, int schemeColor, ColorBuffer colorStateForCopy, boolean dummy) {
        this.initialize(colorSource, colorStateForCopy);
        this.setSchemeColor(schemeColor);
    }

    ColorValue(CellCollection colorSource, Color2 formatColor, ColorBuffer colorStateForCopy) {
        this.initialize(colorSource, colorStateForCopy);
        // Gives type 0 with byte components, or leaves the type undefined with NaN components when
        // formatColor is undefined; see applyFormatColor.
        this.applyFormatColor(formatColor.copy());
    }

    private ColorValue() {
        // DEFAULT is built through this path, which skips initialize, so colorSource stays null.
        this.colorType = -1;
        this.red = 0.0F;
        this.green = 0.0F;
        this.blue = 0.0F;
        this.index = 0;
        this.colorChangeLog = new ColorTransformCollection();
        this.colorState = new ColorBuffer(this);
    }

    @Override
    public final Color getColor() {
        // Transforms are applied before the conversion, so an alpha set through applyFormatColor
        // reaches the AWT colour.
        return Color2.toAwtColor(this.toColorFormat());
    }

    final Color2 toColorFormat() {
        // No phClr is passed, so scheme index 12 resolves through the theme like any other scheme
        // index.
        ArrowStyleState computedColor = this.getComputedColor();
        this.colorChangeLog.applyTo(computedColor);
        return computedColor.toColorFormat();
    }

    @Override
    public final void setColor(Color value) {
        this.applyFormatColor(Color2.fromAwtColor(value));
    }

    final void applyFormatColor(Color2 color) {
        // An undefined colour keeps the current colorType. It only blanks the components and sets
        // transform key 5 to 0, and the other transforms stay.
        if (color.isUndefined()) {
            this.blue = Float.NaN;
            this.green = Float.NaN;
            this.red = Float.NaN;
            this.getColorTransforms().setValue(5, 0.0F);
        } else {
            // A defined colour always becomes type 0, with components on the 0 to 255 scale.
            this.colorType = 0;
            this.red = CoreUtils.unsignedByteToFloat(color.getRed());
            this.green = CoreUtils.unsignedByteToFloat(color.getGreen());
            this.blue = CoreUtils.unsignedByteToFloat(color.getBlue());
            // The list is emptied before alpha is considered, so earlier transforms never survive
            // assigning a defined colour.
            this.getColorTransforms().clear();
            // Opaque colours add no transform. Any other alpha is kept as a fraction under key 5;
            // for example, a converted alpha of 51 stores 0.2.
            if (TypeUtils.toInt(color.getAlpha(), 6) != 255) {
                this.getColorTransforms().setValue(5, CoreUtils.unsignedByteToFloat(color.getAlpha()) / 255.0F);
            }
        }

        // The counter is bumped on both branches.
        this.incrementVersion();
    }

    @Override
    public final int getColorType() {
        return this.colorType;
    }

    @Override
    public final void setColorType(int value) {
        // Only a real change of type converts the components. The conversion reads the effective
        // colour with transforms applied, while the transform list itself is kept.
        if (this.colorType != value) {
            ArrowStyleState computed;
            switch (value) {
                case 0:
                    computed = this.getComputedColorCached();
                    // Fractions are scaled to bytes and rounded half to even. For example, 0.5 ×
                    // 255 = 127.5 rounds to 128, and 0.3 × 255 = 76.5 rounds to 76.
                    this.red = (float) MathUtils.roundToEven(computed.red * 255.0F);
                    this.green = (float) MathUtils.roundToEven(computed.green * 255.0F);
                    this.blue = (float) MathUtils.roundToEven(computed.blue * 255.0F);
                    break;
                case 1:
                    computed = this.getComputedColorCached();
                    this.red = computed.red;
                    this.green = computed.green;
                    this.blue = computed.blue;
                    break;
                case 2:
                    computed = this.getComputedColorCached();
                    // Single-element arrays act as out-parameters. convertToHsl writes hue,
                    // saturation and lightness into them, and those values then land in red, green
                    // and blue.
                    float[] xx = new float[]{this.red};
                    float[] yy = new float[]{this.green};
                    float[] zz = new float[]{this.blue};
                    ColorFormat.convertToHsl(computed.red, computed.green, computed.blue, xx, yy, zz);
                    this.red = xx[0];
                    this.green = yy[0];
                    this.blue = zz[0];
                    break;
                case 3:
                case 4:
                case 5:
                    // Switching to an indexed type starts at index 0 and empties colorState; the
                    // caller sets the real index afterwards.
                    this.index = 0;
                    this.getColorState().assign(new Color2());
            }

            this.colorType = value;
        }

        // Incremented even when the type already equalled value.
        this.incrementVersion();
    }

    @Override
    public final int getPresetColor() {
        // Returns -1 for every type other than preset, so -1 also means "not a preset".
        return this.colorType != 5 ? -1 : this.index;
    }

    @Override
    public final void setPresetColor(int value) {
        // -1 in preset mode converts the current preset colour to byte RGB. In any other mode it
        // replaces the colour with preset entry 7's format colour, which applyFormatColor stores
        // as byte RGB, not as a preset.
        if (value == -1) {
            if (this.colorType == 5) {
                this.setColorType(0);
            } else {
                this.applyFormatColor(Color2.presetColor7().copy());
            }

        } else {
            if (this.colorType != 5) {
                this.setColorType(5);
            }

            // No range check happens here; an index outside 0 to 139 only fails later in
            // computeColor.
            this.index = value;
            this.incrementVersion();
        }
    }

    @Override
    public final int getSystemColor() {
        return this.colorType != 4 ? -1 : this.index;
    }

    @Override
    public final void setSystemColor(int value) {
        // Unlike setPresetColor, -1 outside system mode is not special: the type becomes 4 and -1
        // is stored as the index.
        if (value == -1 && this.colorType == 4) {
            this.setColorType(0);
        } else {
            if (this.colorType != 4) {
                this.setColorType(4);
            }

            this.index = value;
            this.incrementVersion();
        }
    }

    @Override
    public final int getSchemeColor() {
        return this.colorType != 3 ? -1 : this.index;
    }

    @Override
    public final void setSchemeColor(int value) {
        // Same pattern as setSystemColor: -1 leaves scheme mode only when the value is already in
        // it, and otherwise it is stored as the index.
        if (value == -1 && this.colorType == 3) {
            this.setColorType(0);
        } else {
            if (this.colorType != 3) {
                this.setColorType(3);
            }

            this.index = value;
            this.incrementVersion();
        }
    }

    @Override
    public final byte getR() {
        // In byte mode the stored component is converted directly. In any other mode the effective
        // colour, without transforms, is rounded to a byte through toFormatColor.
        return this.colorType == 0 ? TypeUtils.toByte(this.red, 13) : this.toFormatColor().getRed();
    }

    @Override
    public final void setR(byte value) {
        // Switching to byte mode first converts the current colour, so setting only red keeps
        // green and blue from the previous colour.
        if (this.colorType != 0) {
            this.setColorType(0);
        }

        // The byte is converted by TypeUtils.toFloat and limited to 0 to 255.
        this.red = ArrowStyleState.clamp(TypeUtils.toFloat(value, 6), 0.0F, 255.0F);
        this.incrementVersion();
    }

    @Override
    public final byte getG() {
        return this.colorType == 0 ? TypeUtils.toByte(this.green, 13) : this.toFormatColor().getGreen();
    }

    @Override
    public final void setG(byte value) {
        if (this.colorType != 0) {
            this.setColorType(0);
        }

        this.green = ArrowStyleState.clamp(TypeUtils.toFloat(value, 6), 0.0F, 255.0F);
        this.incrementVersion();
    }

    @Override
    public final byte getB() {
        return this.colorType == 0 ? TypeUtils.toByte(this.blue, 13) : this.toFormatColor().getBlue();
    }

    @Override
    public final void setB(byte value) {
        if (this.colorType != 0) {
            this.setColorType(0);
        }

        this.blue = ArrowStyleState.clamp(TypeUtils.toFloat(value, 6), 0.0F, 255.0F);
        this.incrementVersion();
    }

    @Override
    public final float getFloatR() {
        // Outside fractional mode the value comes from the base colour, with no transforms
        // applied.
        return this.colorType == 1 ? this.red : this.getComputedColor().red;
    }

    @Override
    public final void setFloatR(float value) {
        if (this.colorType != 1) {
            this.setColorType(1);
        }

        // Values are limited to 0 to 1; for example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
        this.red = ArrowStyleState.clamp(value, 0.0F, 1.0F);
        this.incrementVersion();
    }

    @Override
    public final float getFloatG() {
        return this.colorType == 1 ? this.green : this.getComputedColor().green;
    }

    @Override
    public final void setFloatG(float value) {
        if (this.colorType != 1) {
            this.setColorType(1);
        }

        this.green = ArrowStyleState.clamp(value, 0.0F, 1.0F);
        this.incrementVersion();
    }

    @Override
    public final float getFloatB() {
        return this.colorType == 1 ? this.blue : this.getComputedColor().blue;
    }

    @Override
    public final void setFloatB(float value) {
        if (this.colorType != 1) {
            this.setColorType(1);
        }

        this.blue = ArrowStyleState.clamp(value, 0.0F, 1.0F);
        this.incrementVersion();
    }

    @Override
    public final float getHue() {
        // In HSL mode red stores the hue directly.
        if (this.colorType == 2) {
            return this.red;
        } else {
            // Other modes derive the hue from the base colour, without transforms; saturation and
            // luminance below follow the same pattern.
            ArrowStyleState computed = this.getComputedColor();
            return ColorFormat.computeHue(computed.red, computed.green, computed.blue);
        }
    }

    @Override
    public final float getSaturation() {
        if (this.colorType == 2) {
            return this.green;
        } else {
            ArrowStyleState computed = this.getComputedColor();
            return ColorFormat.computeSaturation(computed.red, computed.green, computed.blue);
        }
    }

    @Override
    public final float getLuminance() {
        if (this.colorType == 2) {
            return this.blue;
        } else {
            ArrowStyleState computed = this.getComputedColor();
            return ColorFormat.computeLightness(computed.red, computed.green, computed.blue);
        }
    }

    /**
     * The colour's transforms, under the name ColorFormat reads them by.
     */
    public final ColorList getOwner2() {
        return getColorTransforms();
    }

    @Override
    public final ColorList getColorTransforms() {
        return this.colorChangeLog;
    }

    @Override
    public final String toString(int format) {
        // Only format 0, the CSS-style string, is supported.
        switch (format) {
            case 0:
                return this.toCssString();
            default:
                throw new IndexOutOfRangeException();
        }
    }

    @Override
    public final void copyFrom(IColorFormat source) {
        this.assignFrom(source);
    }

    final ColorSpecification getColorSpecification() {
        // A null result is not remembered as a miss, so every call retries resolution until a
        // specification is found.
        if (this.colorSpecification == null) {
            // Single-element arrays act as out-parameters for resolve, seeded with the current
            // values.
            ColorSpecification[] specifications = new ColorSpecification[]{this.colorSpecification};
            ColorBinding[] bindings = new ColorBinding[]{this.colorBinding};
            ColorSourceResolver.resolve(this.colorSource, specifications, bindings);
            this.colorSpecification = specifications[0];
            this.colorBinding = bindings[0];
        }

        return this.colorSpecification;
    }

    final ThemeColorSource getTheme() {
        // The binding is read only once a specification exists, and the cast expects asSlideBase
        // to return a ThemeColorSource.
        return (ThemeColorSource)(this.getColorSpecification() != null ? this.colorBinding.asSlideBase() : null);
    }

    final ColorBuffer getColorState() {
        return this.colorState;
    }

    final ArrowStyleState getComputedColor() {
        return this.computeColor((ArrowStyleState)null);
    }

    final Color2 toFormatColor() {
        ArrowStyleState computed = this.getComputedColor();
        // Each channel maps NaN to 0, scales by 255, clamps to 0 to 255 and rounds half to even.
        // For example, 0.2 gives 51, and an undefined colour gives 0, 0, 0; transforms are not
        // applied.
        return Color2.fromRgb(TypeUtils.toByteBits(MathUtils.roundToEven(ArrowStyleState.clamp((!FloatExtensions.isNaN(computed.red) ? computed.red : 0.0F) * 255.0F, 0.0F, 255.0F)), 14), TypeUtils.toByteBits(MathUtils.roundToEven(ArrowStyleState.clamp((!FloatExtensions.isNaN(computed.green) ? computed.green : 0.0F) * 255.0F, 0.0F, 255.0F)), 14), TypeUtils.toByteBits(MathUtils.roundToEven(ArrowStyleState.clamp((!FloatExtensions.isNaN(computed.blue) ? computed.blue : 0.0F) * 255.0F, 0.0F, 255.0F)), 14));
    }

    final ArrowStyleState getComputedColorCached() {
        // Nothing is stored here: the base colour is computed again and the transforms are applied
        // to it in place on each call.
        ArrowStyleState computed = this.getComputedColor();
        this.colorChangeLog.applyTo(computed);
        return computed;
    }

    final void assignFrom(IColorFormat source) {
        // copyFields leaves the counter alone, so the bump happens here.
        this.copyFields(source);
        this.incrementVersion();
    }

    final void copyFields(IColorFormat source) {
        // Because of the cast, any IColorFormat that is not a ColorValue raises
        // ClassCastException.
        ColorValue other = (ColorValue)source;
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.colorType = other.getColorType();
        this.index = other.index;
        // colorSource, colorSpecification and colorBinding are not copied, so scheme colours still
        // resolve through this instance's own owner.
        this.getColorState().assign(other.getColorState().toColorFormat().copy());
        this.colorChangeLog = (ColorTransformCollection)source.getColorTransforms().cloneT();
    }

    final void assignFormatColor(Color2 color) {
        // applyFormatColor already bumps the counter, so this path raises it by two.
        this.applyFormatColor(color.copy());
        this.incrementVersion();
    }

    final void reset() {
        // index and colorState are left as they were; computeColor does not read them for type -1.
        this.colorType = -1;
        this.blue = 0.0F;
        this.green = 0.0F;
        this.red = 0.0F;
        this.colorChangeLog.clear();
        this.incrementVersion();
    }

    final ArrowStyleState computeColor(ArrowStyleState phClr) {
        ArrowStyleState result;
        switch (this.colorType) {
            case 0:
                // Byte components are brought back to 0 to 1; for example, red 51 gives 0.2.
                result = new ArrowStyleState(this.red / 255.0F, this.green / 255.0F, this.blue / 255.0F);
                break;
            case 1:
                result = new ArrowStyleState(this.red, this.green, this.blue);
                break;
            case 2:
                // The stored hue, saturation and luminance are passed to ColorFormat.fromRgb.
                result = ColorFormat.fromRgb(this.red, this.green, this.blue);
                break;
            case 3:
                // Scheme index 12 takes the caller's phClr colour when one is given; otherwise it
                // goes to the theme like any other index.
                if (this.getSchemeColor() == 12 && phClr != null) {
                    result = new ArrowStyleState(phClr);
                } else {
                    ThemeColorSource theme = this.getTheme();
                    // Without a resolvable theme, scheme colours fall back to black (0, 0, 0).
                    result = theme != null ? theme.getThemeColorAt(this.getSchemeColor()).getCurrent() : new ArrowStyleState(0.0F, 0.0F, 0.0F);
                }
                break;
            case 4:
                // The mask keeps the low seven bits, so -1 becomes 127.
                result = new ArrowStyleState(SYSTEM_COLORS[this.index & 127]);
                break;
            case 5:
                result = new ArrowStyleState(PRESET_COLORS[this.index]);
                break;
            default:
                // Undefined colours yield NaN channels, which toFormatColor turns into 0.
                result = new ArrowStyleState(Float.NaN, Float.NaN, Float.NaN);
        }

        return result;
    }

    /**
     * Same mapping as computeColor, except that the theme comes from context instead of
     * colorSource. Context must be a ThemeColorSource (a SlideBase) for the cast to succeed.
     */
    final ArrowStyleState resolveColor(ColorContext context, ArrowStyleState phClr) {
        ArrowStyleState result;
        switch (this.colorType) {
            case 0:
                result = new ArrowStyleState(this.red / 255.0F, this.green / 255.0F, this.blue / 255.0F);
                break;
            case 1:
                result = new ArrowStyleState(this.red, this.green, this.blue);
                break;
            case 2:
                result = ColorFormat.fromRgb(this.red, this.green, this.blue);
                break;
            case 3:
                if (this.getSchemeColor() == 12 && phClr != null) {
                    result = new ArrowStyleState(phClr);
                } else {
                    // The context takes the place of colorSource as theme provider. A null context
                    // gives black, as computeColor does when there is no theme.
                    result = context != null ? ((ThemeColorSource) context).getThemeColorAt(this.getSchemeColor()).getCurrent() : new ArrowStyleState(0.0F, 0.0F, 0.0F);
                }
                break;
            case 4:
                result = new ArrowStyleState(SYSTEM_COLORS[this.index & 127]);
                break;
            case 5:
                result = new ArrowStyleState(PRESET_COLORS[this.index]);
                break;
            default:
                result = new ArrowStyleState(Float.NaN, Float.NaN, Float.NaN);
        }

        return result;
    }

    final ArrowStyleState resolveColorCached(ColorContext context) {
        // Without phClr, scheme index 12 resolves through the context.
        ArrowStyleState resolved = this.resolveColor(context, (ArrowStyleState)null);
        this.colorChangeLog.applyTo(resolved);
        return resolved;
    }

    final ArrowStyleState resolveColorCachedWith(ColorContext context, ArrowStyleState phClr) {
        ArrowStyleState resolved = this.resolveColor(context, phClr);
        this.colorChangeLog.applyTo(resolved);
        return resolved;
    }

    final Color2 resolveFormatColor(ColorContext context, ArrowStyleState phClr) {
        // Does the same as resolveColorCachedWith and then converts the result to Color2.
        ArrowStyleState resolved = this.resolveColor(context, phClr);
        this.colorChangeLog.applyTo(resolved);
        return resolved.toColorFormat();
    }

    final Color2 toFormatColorFrom(ArrowStyleState phClr) {
        // Matches toColorFormat, except that phClr is available for scheme index 12.
        ArrowStyleState computed = this.computeColor(phClr);
        this.colorChangeLog.applyTo(computed);
        return computed.toColorFormat();
    }

    final void setRawColorType(int value) {
        // The raw setters store values as given: no clamping, no conversion of the other
        // components and no change of colorType.
        this.colorType = value;
        this.incrementVersion();
    }

    final void setRawRed(float value) {
        this.red = value;
        this.incrementVersion();
    }

    final void setRawGreen(float value) {
        this.green = value;
        this.incrementVersion();
    }

    final void setRawBlue(float value) {
        this.blue = value;
        this.incrementVersion();
    }

    final void setSystemColorEntry(int index, Color2 color) {
        // Works like setSystemColor but also stores the supplied colour in colorState. The switch
        // to type 4 first empties colorState and resets index, and then both are overwritten here.
        if (index == -1 && this.colorType == 4) {
            this.setColorType(0);
        } else {
            if (this.colorType != 4) {
                this.setColorType(4);
            }

            this.index = index;
            this.getColorState().assign(color.copy());
            this.incrementVersion();
        }
    }

    final void setColorSource(CellCollection owner) {
        this.colorSource = owner;
        // Clearing the stored specification forces resolution against the new owner on the next
        // getTheme.
        this.colorSpecification = null;
        this.incrementVersion();
    }

    @Override
    public final long getVersion() {
        // Adds this value's own counter to the transform list's counter through
        // TypeUtils.toUInt32, so a change to either advances the result; for example, 5 and 3 give
        // 8.
        return TypeUtils.toUInt32(TypeUtils.toUInt32(this.version, 10) + TypeUtils.toUInt32(this.colorChangeLog.getVersion(), 10), 10);
    }

    private void incrementVersion() {
        this.version += 1L;
    }

    /**
     * Produces a CSS colour name or a #rrggbb hex string. The scheme index is appended in brackets
     * when the colour came from the theme and passes the transform check below.
     */
    private String toCssString() {
        TextBuilder builder = new TextBuilder();
        IColorFormat effective = this;
        String name = null;
        int schemeIndex = -1;
        if (effective.getColorType() == 3) {
            schemeIndex = effective.getSchemeColor();
            // The scheme index is remembered before effective is replaced by the theme entry,
            // whose own type then decides whether a name can be used.
            ThemeColorSource theme = this.getTheme();
            if (theme != null) {
                effective = theme.getThemeColorAt(effective.getSchemeColor());
            } else {
                // Without a theme, the fallback is built from preset 7's format colour, which has
                // type 0. No name applies to it, so the hex form is used.
                effective = new ColorValue(null, Color2.presetColor7().copy(), null);
            }
        }

        // Only sixteen preset indices have CSS names; any other preset falls through with name
        // null and gets the hex form.
        if (effective.getColorType() == 5) {
            switch (effective.getPresetColor()) {
                case 2:
                    name = "aqua";
                    break;
                case 7:
                    name = "black";
                    break;
                case 9:
                    name = "blue";
                    break;
                case 45:
                    name = "fuchsia";
                    break;
                case 50:
                    name = "gray";
                    break;
                case 51:
                    name = "green";
                    break;
                case 76:
                    name = "lime";
                    break;
                case 80:
                    name = "maroon";
                    break;
                case 95:
                    name = "navy";
                    break;
                case 97:
                    name = "olive";
                    break;
                case 112:
                    name = "purple";
                    break;
                case 113:
                    name = "red";
                    break;
                case 122:
                    name = "silver";
                    break;
                case 130:
                    name = "teal";
                    break;
                case 136:
                    name = "white";
                    break;
                case 138:
                    name = "yellow";
            }
        }

        // Named and scheme forms only hold when every transform is an alpha operation
        if (name != null || schemeIndex >= 0) {
            boolean hasNonAlphaTransform = false;

            int transformIndex;
            for(transformIndex = 0; transformIndex < this.getColorTransforms().size(); ++transformIndex) {
                if (!((ColorTransformOperation)this.getColorTransforms().get(transformIndex)).isAlphaOperation()) {
                    hasNonAlphaTransform = true;
                    break;
                }
            }

            // When effective is not this value, which happens only for scheme colours, the theme
            // entry's transforms are checked too.
            if (!hasNonAlphaTransform && effective != this) {
                for(transformIndex = 0; transformIndex < effective.getColorTransforms().size(); ++transformIndex) {
                    if (!((ColorTransformOperation)effective.getColorTransforms().get(transformIndex)).isAlphaOperation()) {
                        hasNonAlphaTransform = true;
                        break;
                    }
                }
            }

            // A non-alpha transform changes the visible colour, so the output falls back to plain
            // hex with no scheme suffix.
            if (hasNonAlphaTransform) {
                name = null;
                schemeIndex = -1;
            }
        }

        // Scheme index 12 resolves to black here. The hex comes from this value's colour with its
        // own transforms applied.
        Color2 formatColor = this.toFormatColorFrom(ArrowStyleState.BLACK).copy();
        if (name != null) {
            builder.append(name);
        } else {
            // Each channel is written as two hex digits; for example, 255, 128, 0 gives #ff8000.
            builder.appendFormat("#{0:x2}{1:x2}{2:x2}", (Object)formatColor.getRed(), (Object)formatColor.getGreen(), (Object)formatColor.getBlue());
        }

        // For example, scheme index 4 whose theme entry is RGB, with only alpha transforms, gives
        // "#ff8000 [4]".
        if (schemeIndex >= 0) {
            builder.appendFormat(" [{0}]", (Object)schemeIndex);
        }

        return builder.toString();
    }

    @Override
    public final CellCollection getOwner() {
        return this.colorSource;
    }

    @Override
    public boolean equals(Object obj) {
        ColorValue other = TypeUtils.tryCast(obj, ColorValue.class);
        if (other == null) {
            // Arguments that are not a ColorValue fall back to Object's identity comparison.
            return super.equals(obj);
        } else if (this.colorType != other.getColorType()) {
            return false;
        } else {
            // Component types compare the three floats exactly. Indexed types check index together
            // with a Color2.colorEquals test on both colorState values. Undefined values go
            // straight to the transform comparison.
            switch (this.colorType) {
                case 0:
                case 1:
                case 2:
                    if (this.red == other.red && this.green == other.green && this.blue == other.blue) {
                        break;
                    }

                    return false;
                case 3:
                case 4:
                case 5:
                    if (this.index == other.index && !Color2.colorEquals(this.getColorState().toColorFormat(), other.getColorState().toColorFormat())) {
                        break;
                    }

                    return false;
                default:
                    break;
            }

            ColorList transforms = this.getColorTransforms();
            ColorList otherTransforms = other.getColorTransforms();
            // The transform lists must have the same length and match element by element, in
            // order.
            if (transforms.size() != otherTransforms.size()) {
                return false;
            } else {
                for(int i = 0; i < this.getColorTransforms().size(); ++i) {
                    if (!transforms.get(i).equals(otherTransforms.get(i))) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Each form is described in its own terms, using the getters for the matching type.
        switch (this.colorType) {
            case 0:
                return StringHelper.format("RGB color: {0}, {1}, {2}", this.getR(), this.getG(), this.getB());
            case 1:
                return StringHelper.format("RGB percentage: {0}, {1}, {2}", this.getFloatR(), this.getFloatG(), this.getFloatB());
            case 2:
                return StringHelper.format("HSL color: {0}, {1}, {2}", this.getHue(), this.getSaturation(), this.getLuminance());
            case 3:
                // getColor resolves the theme and applies transforms, so the colour shown after
                // the equals sign is the effective one.
                return StringHelper.concatAll(StringHelper.format("Scheme color: {0}", this.getSchemeColor()), " = ", this.getColor().toString());
            case 4:
                return StringHelper.format("System color: {0}", this.getSystemColor());
            case 5:
                return StringHelper.format("Preset color: {0}", this.getPresetColor());
            default:
                return "Undefined color";
        }
    }
}
