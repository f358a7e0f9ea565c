/*
 * Collects a shape's fill settings into one mutable object that callers read through its getters:
 * a single colour, gradient stops, two colours with a pattern style, or a tiled or stretched
 * picture. Each constructor sets the same defaults, then copies the shape's frame and centre and
 * dispatches on the fill type of its source, applying colour tones, rotation and flipping along
 * the way. The overload that takes an NA holder walks chains of sources, so a colour context found
 * in one source resolves colours in later ones. Static helpers turn stored stops into normalised
 * or padded stop lists. Clones share their field objects, including the picture that dispose
 * releases.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.p;
import com.belvovio.watermark.internal.drawing.F;
import com.belvovio.watermark.internal.drawing.L;
import com.belvovio.watermark.internal.drawing.N;
import com.belvovio.watermark.internal.drawing.c;
import com.belvovio.watermark.internal.drawing.n;
import com.belvovio.watermark.internal.drawing.s;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.m;
import com.belvovio.watermark.internal.c.a.s.internal.m7.g;

import java.util.Iterator;

final class NX implements ff, com.belvovio.watermark.internal.c.a.s.internal.fe.as, Cloneable
{
    /**
     * Blend weights for the extra stops made by j. Entry i moves the start colour this fraction of
     * the way towards the end colour and is placed at the same index's position in if__2; the
     * mirrored stop at one minus that position uses one minus the weight. For i = 4, the stop at
     * 0.4 is 33.3% of the way to the end colour and the stop at 0.6 is 66.7%.
     */
    private static final float[]                                    do__2 = { 0.014f, 0.033f, 0.096f, 0.2f, 0.333f };
    /**
     * Stop positions paired with do__2. Both arrays must keep the same length, because j indexes
     * them together and sizes its list as 2 plus twice this length.
     */
    private static final float[]                                    if__2 = { 0.05f, 0.1f, 0.2f, 0.3f, 0.4f };
    /**
     * Fore colour storage. a(N) writes into this object and sets case_, and dIg returns it only
     * while case_ is true.
     */
    private N                                                       mKq;
    /**
     * Back colour storage, paired with the char_ flag the same way mKq is paired with case_. dFO
     * falls back to N.eCH() while the flag is false.
     */
    private N                                                       lUA;
    private c                                                       met;
    private boolean                                                 case_;
    private boolean                                                 char_;
    /**
     * Fill rotation angle. It is zero when the fill turns with the shape. Otherwise it is the
     * shape's rotation negated, and negated again when exactly one of the flip flags goto_ and
     * long_ is set.
     */
    private float                                                   else_;
    private boolean                                                 goto_;
    private boolean                                                 long_;
    /**
     * Rectangle read by c(...) through fSm. It is assigned only through o(...), so o must be
     * called before c.
     */
    private hI                                                      qaX;
    /**
     * Frame the fill covers, copied from the shape. Picture fills in mode 1 shift and shrink it by
     * the picture transform, and the tile, angle and shift calculations all measure against it.
     */
    private n                                                       qaY;
    /**
     * Rectangle of the resolved picture. The picture helpers fill it, the placeholder sets it to
     * 16 by 16, and do__4 and do__5 resize it.
     */
    private n                                                       qaZ;
    /**
     * Two Au values for gradients: qba starts empty and qbb starts as (0.5, 0.5, 0, 0). Gradient
     * shapes 1 to 3 replace both from the source. qba also transforms the clip rectangle when a
     * picture tile size is worked out.
     */
    private Au                                                      qba;
    private Au                                                      qbb;
    /**
     * Gradient shape code as given by the source. The NA overload stores 0 when the source reports
     * -1.
     */
    private byte                                                    const_;
    /**
     * The shorts below use negative markers for unset: final_, float_, short_ and double_ use -1,
     * and super_ uses -101. The getters for_, int_, new_, byte_ and try_ report a default in place
     * of the marker.
     */
    private short                                                   final_;
    private short                                                   float_;
    /**
     * Gradient angle stored via do__2(float), which adds 90 and moves a negative result up by 360.
     */
    private short                                                   short_;
    private short                                                   super_;
    private boolean                                                 throw_;
    /**
     * Gradient stops keyed by position. The field stays null until a gradient source provides
     * stops.
     */
    private p<Float, N>                                             qbc;
    /**
     * Gradient direction code. It is 1 for gradient shape 0, and 2 to 6 for source directions 0 to
     * 4 under shapes 1 and 2 in the fill-data setups. The toned and NA paths use 6 for shapes 1 to
     * 3.
     */
    private short                                                   double_;
    /**
     * Pattern style byte copied from pattern sources. fSj passes it to ki.a when no picture bitmap
     * can be recoloured.
     */
    private byte                                                    import_;
    /**
     * final_() formats this value with "x" in place of the picture id only when it is zero or
     * more.
     */
    private int                                                     native_;
    /**
     * Id of the picture in qbe, taken from RE.long_() when the picture helpers or the toning step
     * assign qbe.
     */
    private String                                                  public_;
    /**
     * Fill kind, with -1 meaning unset, which float_() reports as 0. It is 1 for one colour, 2 for
     * gradient stops, 3 for fore and back colours with a pattern style, and 4 for a picture. Fill
     * type 0 is copied through as 0.
     */
    private byte                                                    return_;
    /**
     * Picture mode: 1 when the source's picture fill mode is 1, otherwise 0. Only in mode 0 are
     * the tiling fields below read from the source.
     */
    private int                                                     static_;
    /**
     * Value taken from the shape's eah(). The frame-only reset in k leaves it null.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.fk.r    qbd;
    /**
     * Picture data. Its bitmap feeds fSl, aH and fSj, and dispose releases it.
     */
    private RE                                                      qbe;
    /**
     * Tile alignment code used by aH to place the tile inside the frame. It stays at 0 when the
     * source reports -1.
     */
    private byte                                                    boolean_;
    /**
     * Source mode value mapped through qbl, so -1 becomes 0.
     */
    private int                                                     default_;
    /**
     * Width scale factor for the tile in aH, default 1. qbf below does the same for heights.
     */
    private float                                                   niq;
    private float                                                   qbf;
    /**
     * Tile offsets copied as floats from the picture source. aH's placement does not read them.
     */
    private float                                                   qbg;
    private float                                                   mkP;
    /**
     * Crop fractions for left, right, top and bottom: the source's percentages divided by 100, so
     * a 25% crop becomes 0.25.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.ds.k    qbh;
    private fI                                                      qbi;
    private bl                                                      qbj;
    private re                                                      qbk;
    private static final com.belvovio.watermark.internal.c.a.s.internal.na.d<Integer, Integer> qbl = new com.belvovio.watermark.internal.c.a.s.internal.na.d<Integer, Integer>();
    
    // -1 (not set) maps to 0, the other values map to themselves
    static
    {
        NX.qbl.do__2(0, 0);
        NX.qbl.do__2(1, 1);
        NX.qbl.do__2(2, 2);
        NX.qbl.do__2(3, 3);
        NX.qbl.do__2(-1, 0);
    }
    
    /**
     * Builds a frame-only instance with a zero frame and one colour. k(...) resets every setting
     * to unset, then the fore colour is copied in and the fill kind is set to 1. foreColor.a(mKq)
     * copies the colour without touching case_, which is why case_ is set by hand here.
     */
    public NX(final N foreColor) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        final n initialFrame = new n(0.0f, 0.0f, 0.0f, 0.0f);
        this.k(initialFrame);
        this.case_ = true;
        foreColor.a(this.mKq);
        this.return_ = 1;
    }
    
    /**
     * Builds the fill from sources applied in order by a(re, eQ...), so a later source overrides
     * kinds and colours set by an earlier one.
     */
    public NX(final re shape, final eQ... source) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        this.qbk = shape;
        this.a(shape, source);
    }
    
    /**
     * Same as the chain constructor, but also records the owner that fSq returns.
     */
    public NX(final re shape, final bl owner, final eQ... source) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        this.qbk = shape;
        this.qbj = owner;
        this.a(shape, source);
    }
    
    /**
     * Builds from a single fill source with a colour tone. A zero alpha byte is rejected with
     * exceptions.d before the shape is stored. Tones 2 to 5 lighten or darken colours and
     * pictures; any other value leaves them unchanged.
     */
    public NX(final re shape, final eN fill, final byte alpha) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        if (alpha == 0) {
            throw new com.belvovio.watermark.internal.c.a.s.exceptions.d();
        }
        this.qbk = shape;
        this.a(shape, fill, alpha);
    }
    
    /**
     * Same as the previous constructor with an owner recorded. The zero check runs before shape or
     * owner is stored.
     */
    public NX(final re shape, final eN fill, final byte alpha, final bl owner) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        if (alpha == 0) {
            throw new com.belvovio.watermark.internal.c.a.s.exceptions.d();
        }
        this.qbk = shape;
        this.qbj = owner;
        this.a(shape, fill, alpha);
    }
    
    /**
     * Builds from fill data without colour tones or rotation handling. Fill types outside 0 to 3,
     * including -1, leave return_ at its Java default of 0, so no picture is resolved here.
     */
    public NX(final re binding, final ri fillData, final int alpha) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        this.qbk = binding;
        this.qbd = binding.eah();
        this.case_ = false;
        this.char_ = false;
        this.final_ = -1;
        this.float_ = -1;
        this.short_ = -1;
        this.super_ = -101;
        this.double_ = -1;
        this.import_ = -1;
        this.native_ = -1;
        ((lo)binding.eaf()).dVe().k(this.qaY);
        // The frame is copied into qaY first and the centre is taken from the same shape frame, so
        // met and qaY describe the same area.
        this.met = new c(binding.eaf().getCenterX(), binding.eaf().getCenterY());
        switch (fillData.getFillType()) {
            case -1: {
                break;
            }
            case 0: {
                this.return_ = 0;
                break;
            }
            case 1: {
                this.return_ = 1;
                // The source colour is converted with N.p and stored through a(N), which also sets
                // case_.
                this.a(N.p(fillData.getSolidFillColor()).eCL());
                break;
            }
            case 2: {
                final Qw gradFill = (Qw)fillData.dOu();
                // With fewer than two stops, the gradient is stored as one colour taken from the
                // first stop.
                if (gradFill.dPj().size() < 2) {
                    this.return_ = 1;
                    this.a(N.p(gradFill.dPj().DY(0).getColor()).eCL());
                    break;
                }
                this.return_ = 2;
                // Maps gradient shape and direction to double_. Shape 0 gives 1. Shapes 1 and 2
                // give 2, 3, 4, 5 or 6 for directions 0, 1, 2, 3 or 4. Shape 3 leaves double_ at
                // -1 and reads the shape's eah() again. Any other direction leaves -1, which
                // byte_() reports as 0.
                switch (gradFill.getGradientShape()) {
                    case 0: {
                        this.double_ = 1;
                        break;
                    }
                    case 1:
                    case 2: {
                        switch (gradFill.getGradientDirection()) {
                            case 0: {
                                this.double_ = 2;
                                break;
                            }
                            case 1: {
                                this.double_ = 3;
                                break;
                            }
                            case 4: {
                                this.double_ = 6;
                                break;
                            }
                            case 2: {
                                this.double_ = 4;
                                break;
                            }
                            case 3: {
                                this.double_ = 5;
                                break;
                            }
                        }
                        break;
                    }
                    case 3: {
                        this.qbd = binding.eah();
                        break;
                    }
                }
                // 0 is a set value here. try_() can tell it from the -101 unset marker even though
                // both report 0.
                this.super_ = 0;
                // The angle is converted only when fe.a.for_ returns false for it. Otherwise
                // short_ keeps -1 and new_() reports 0.
                if (!com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(gradFill.getLinearGradientAngle())) {
                    this.short_ = this.do__2(gradFill.getLinearGradientAngle());
                }
                this.throw_ = gradFill.getLinearGradientScaled();
                this.qbc = new p<Float, N>();
                // Each stop is added under its position with its colour converted. final_ then
                // becomes 3, which for_() reports in place of its default 2.
                for (final fr stop : (Iterable<fr>)gradFill.dPj()) {
                    this.qbc.addItem(stop.getPosition(), N.p(stop.getColor()).eCL());
                }
                this.final_ = 3;
                break;
            }
            case 3: {
                this.return_ = 3;
                this.a(N.p(fillData.dOv().getForeColor()).eCL());
                this.b(N.p(fillData.dOv().getBackColor()).eCL());
                this.import_ = fillData.dOv().getPatternStyle();
                break;
            }
        }
    }
    
    /**
     * Works like the fill-data constructor above, with two differences. The gradient shape is also
     * stored in const_. Picture fills (type 4) are resolved into qbe, qaZ and the tiling fields.
     */
    public NX(final re shape, final NL fillData) {
        this.mKq = new N();
        this.lUA = new N();
        this.met = new c();
        this.qaY = new n();
        this.qaZ = new n();
        this.qba = new Au();
        this.qbb = new Au(0.5f, 0.5f, 0.0f, 0.0f);
        this.const_ = (byte)0;
        this.native_ = -1;
        this.boolean_ = (byte)0;
        this.default_ = 0;
        this.niq = 1.0f;
        this.qbf = 1.0f;
        this.qbk = shape;
        this.qbd = shape.eah();
        this.case_ = false;
        this.char_ = false;
        this.final_ = -1;
        this.float_ = -1;
        this.short_ = -1;
        this.super_ = -101;
        this.double_ = -1;
        this.import_ = -1;
        this.native_ = -1;
        ((lo)shape.eaf()).dVe().k(this.qaY);
        this.met = new c(shape.eaf().getCenterX(), shape.eaf().getCenterY());
        switch (fillData.getFillType()) {
            case -1: {
                break;
            }
            case 0: {
                this.return_ = 0;
                break;
            }
            case 1: {
                this.return_ = 1;
                this.a(N.p(fillData.getSolidFillColor()).eCL());
                break;
            }
            case 2: {
                final Qw gradFill = (Qw)fillData.dOu();
                if (gradFill.dPj().size() < 2) {
                    this.return_ = 1;
                    this.a(N.p(gradFill.dPj().DY(0).getColor()).eCL());
                    break;
                }
                this.return_ = 2;
                switch (gradFill.getGradientShape()) {
                    case 0: {
                        this.double_ = 1;
                        break;
                    }
                    case 1:
                    case 2: {
                        switch (gradFill.getGradientDirection()) {
                            case 0: {
                                this.double_ = 2;
                                break;
                            }
                            case 1: {
                                this.double_ = 3;
                                break;
                            }
                            case 4: {
                                this.double_ = 6;
                                break;
                            }
                            case 2: {
                                this.double_ = 4;
                                break;
                            }
                            case 3: {
                                this.double_ = 5;
                                break;
                            }
                        }
                        break;
                    }
                    case 3: {
                        this.qbd = shape.eah();
                        break;
                    }
                }
                this.super_ = 0;
                if (!com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(gradFill.getLinearGradientAngle())) {
                    this.short_ = this.do__2(gradFill.getLinearGradientAngle());
                }
                this.throw_ = gradFill.getLinearGradientScaled();
                this.const_ = gradFill.getGradientShape();
                this.qbc = new p<Float, N>();
                for (final fr stop : (Iterable<fr>)gradFill.dPj()) {
                    this.qbc.addItem(stop.getPosition(), N.p(stop.getColor()).eCL());
                }
                this.final_ = 3;
                break;
            }
            case 3: {
                this.return_ = 3;
                this.a(N.p(fillData.dOv().getForeColor()).eCL());
                this.b(N.p(fillData.dOv().getBackColor()).eCL());
                this.import_ = fillData.dOv().getPatternStyle();
                break;
            }
            case 4: {
                final vx fillFormat = (vx)fillData.dOw();
                if (fillFormat.dQW().dQU() != null) {
                    // Crop percentages are added per axis, and the visible fraction is one minus
                    // their share. A total of exactly 100 is replaced by 0.99, so that case does
                    // not give a zero divisor. For crop left 10 and right 30 the width fraction is
                    // 0.6, and a frame 120 wide gives a clip 200 wide.
                    final float cropWidth = fillFormat.getCropRight() + fillFormat.getCropLeft();
                    final float cropHeight = fillFormat.getCropBottom() + fillFormat.getCropTop();
                    final float visibleWidth = (cropWidth == 100.0f) ? 0.99f : (1.0f - cropWidth / 100.0f);
                    final float visibleHeight = (cropHeight == 100.0f) ? 0.99f : (1.0f - cropHeight / 100.0f);
                    // Mode 1 remaps the frame with the picture transform. x moves by new_() times
                    // the width and y by try_() times the height, and the size scales by for_()
                    // and int_(). For example, frame x 0 and width 200 with new_ 0.1 and for_ 0.5
                    // gives x 20 and width 100.
                    if (fillFormat.getPictureFillMode() == 1) {
                        final Au transform = fillFormat.ebV();
                        final float width = this.qaY.else_() * transform.for_();
                        final float height = this.qaY.for_() * transform.int_();
                        this.qaY = new n(this.qaY.goto_() + transform.new_() * this.qaY.else_(), this.qaY.long_() + transform.try_() * this.qaY.for_(), width, height);
                    }
                    // The clip rectangle sits at the origin, enlarged by the visible fractions so
                    // the cropped-away parts fall outside the frame. It passes through qba before
                    // the provider builds the picture.
                    final n clipRect = new n(0.0f, 0.0f, this.qaY.else_() / visibleWidth, this.qaY.for_() / visibleHeight);
                    this.qbe = ((vr)fillFormat.dQW()).a(shape.eag(), this.qba.b(clipRect.ezs()).equ().ezw(), shape.eaj());
                    fillFormat.eP(this.qbe.case_(), this.qbe.char_()).k(this.qaZ);
                    this.public_ = this.qbe.long_();
                    this.qbh = new com.belvovio.watermark.internal.c.a.s.internal.ds.k(fillFormat.getCropLeft() / 100.0, fillFormat.getCropRight() / 100.0, fillFormat.getCropTop() / 100.0, fillFormat.getCropBottom() / 100.0);
                }
                else {
                    // Without picture data, a 16 by 16 placeholder named "dummy" stands in, with a
                    // matching qaZ.
                    this.qbe = new RE(new F(16, 16), "dummy");
                    this.qaZ = new n(0.0f, 0.0f, 16.0f, 16.0f);
                }
                this.native_ = -1;
                // Mode 1 stops here. Other modes also copy the alignment (unless it is -1), the
                // qbl-mapped mode, the offsets and the scale factors used for tiling.
                if (fillFormat.getPictureFillMode() == 1) {
                    this.return_ = 4;
                    this.static_ = 1;
                    break;
                }
                this.return_ = 4;
                this.static_ = 0;
                if (fillFormat.catch_() != -1) {
                    this.boolean_ = fillFormat.catch_();
                }
                this.default_ = NX.qbl.for_(fillFormat.break_()).intValue();
                this.qbg = (float)fillFormat.goto_();
                this.mkP = (float)fillFormat.long_();
                this.niq = fillFormat.this_();
                this.qbf = fillFormat.void_();
                break;
            }
        }
    }
    
    /**
     * Turns a source gradient angle into the stored short. It adds 90, passes the sum through
     * g.for__3 with 13, and moves a negative result up by 360. If g.for__3 yields -30, 330 is
     * stored; a result of 0 or more is kept as is.
     */
    public final short do__2(final float angle) {
        short angleInt = g.for__3(angle + 90.0f, 13);
        if (angleInt < 0) {
            angleInt += 360;
        }
        return angleInt;
    }
    
    /**
     * Resets all settings to unset, copies the shape frame and centre, then applies each source
     * through the NA overload. The one-element array lets that overload replace the colour
     * context, and the loop reads it back so the next source resolves its colours against the
     * context the previous one left. return_ starts at -1 here, so float_() reports 0 if no source
     * sets a kind.
     */
    private void a(final re shape, final eQ... fills) {
        this.qbd = shape.eah();
        this.case_ = false;
        this.char_ = false;
        this.final_ = -1;
        this.float_ = -1;
        this.short_ = -1;
        this.super_ = -101;
        this.double_ = -1;
        this.import_ = -1;
        this.native_ = -1;
        this.return_ = -1;
        ((lo)shape.eaf()).dVe().k(this.qaY);
        this.met = new c(shape.eaf().getCenterX(), shape.eaf().getCenterY());
        NA container = null;
        for (final eQ fill : fills) {
            final NA[] array;
            final NA[] source = array = new NA[] { container };
            this.a(shape, source, fill);
            container = array[0];
        }
    }
    
    /**
     * Puts the object in its fully unset state around a bare frame. The frame is copied into qaY
     * and met becomes its centre: goto_() 10, long_() 20, else_() 100 and for_() 40 give (60, 40).
     * Unlike the shape-based setups, it clears qbd and the stop list and sets throw_, so new__2
     * applies the frame-based angle correction.
     */
    private void k(final n frame) {
        frame.k(this.qaY);
        final float cx = frame.goto_() + frame.else_() / 2.0f;
        final float cy = frame.long_() + frame.for_() / 2.0f;
        this.met = new c(cx, cy);
        this.qbd = null;
        this.case_ = false;
        this.char_ = false;
        this.final_ = -1;
        this.float_ = -1;
        this.short_ = -1;
        this.super_ = -101;
        this.throw_ = true;
        this.double_ = -1;
        this.import_ = -1;
        this.native_ = -1;
        this.return_ = -1;
        this.qbc = null;
    }
    
    /**
     * Single-source setup with a colour tone. It resets to unset, copies frame and centre, and
     * returns early on fill type -1 before rotation is handled. Every other type, including
     * unlisted ones, reaches the rotation step at the end.
     */
    private void a(final re shape, final eN shapeFillSource, final byte colorTone) {
        this.qbd = shape.eah();
        this.case_ = false;
        this.char_ = false;
        this.final_ = -1;
        this.float_ = -1;
        this.short_ = -1;
        this.super_ = -101;
        this.double_ = -1;
        this.import_ = -1;
        this.native_ = -1;
        ((lo)shape.eaf()).dVe().k(this.qaY);
        this.met = new c(shape.eaf().getCenterX(), shape.eaf().getCenterY());
        switch (shapeFillSource.getFillType()) {
            case -1: {
                return;
            }
            case 0: {
                this.return_ = 0;
                break;
            }
            case 1: {
                this.return_ = 1;
                this.a(N.p(shapeFillSource.getSolidFillColor()).eCL());
                // The tone is applied after the plain colour is stored: dIg() reads it back, a(N,
                // byte) shifts it, and the result overwrites it.
                if (this.aJ(colorTone)) {
                    this.a(a(this.dIg().eCL(), colorTone).eCL());
                    break;
                }
                break;
            }
            case 2: {
                final Qw gradFill = (Qw)shapeFillSource.dOu();
                this.return_ = 2;
                // Stores the gradient shape, then takes double_ 1 for shape 0, or 6 with both Au
                // values rebuilt through the Au constructor for shapes 1 to 3.
                this.do__3(gradFill.getGradientShape());
                switch (gradFill.getGradientShape()) {
                    case 0: {
                        this.double_ = 1;
                        break;
                    }
                    case 1:
                    case 2: {
                        this.double_ = 6;
                        this.qba = new Au(gradFill.ebX());
                        this.qbb = new Au(gradFill.ebY());
                        break;
                    }
                    case 3: {
                        this.qbd = shape.eah();
                        this.double_ = 6;
                        this.qba = new Au(gradFill.ebX());
                        this.qbb = new Au(gradFill.ebY());
                        break;
                    }
                }
                // When qbb has a negative third or fourth component, it is rebuilt with the first
                // two kept and each of those two passed with 0 through y.do__8.
                if (this.qbb != null && (this.qbb.for_() < 0.0f || this.qbb.int_() < 0.0f)) {
                    this.qbb = new Au(this.qbb.do__2(), this.qbb.if__2(), com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.qbb.for_(), 0.0f), com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.qbb.int_(), 0.0f));
                }
                this.super_ = 0;
                if (!com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(gradFill.getLinearGradientAngle())) {
                    this.short_ = this.do__2(gradFill.getLinearGradientAngle());
                }
                this.throw_ = gradFill.getLinearGradientScaled();
                // Stops come from fSI() only when the source has some. With a tone, each stop is
                // rewritten under its own position with the toned colour.
                if (gradFill.dPj().size() != 0) {
                    this.qbc = gradFill.fSI();
                    if (this.aJ(colorTone)) {
                        for (int i = 0; i < this.qbc.size(); ++i) {
                            this.qbc.set_Item((Float)this.qbc.dLm().get_Item(i), a(((N)this.qbc.dLn().get_Item(i)).eCL(), colorTone).eCL());
                        }
                    }
                }
                // A single stop is widened to two by adding a stop at position 0 in the same
                // colour.
                if (this.qbc.size() == 1) {
                    this.qbc.addItem(0.0f, ((N)this.qbc.dLn().get_Item(0)).eCL());
                }
                this.final_ = 3;
                break;
            }
            case 3: {
                this.return_ = 3;
                this.a(N.p(shapeFillSource.dOv().getForeColor()).eCL());
                this.b(N.p(shapeFillSource.dOv().getBackColor()).eCL());
                if (this.aJ(colorTone)) {
                    this.a(a(this.dIg().eCL(), colorTone).eCL());
                    this.b(a(this.dFO().eCL(), colorTone).eCL());
                }
                this.import_ = shapeFillSource.dOv().getPatternStyle();
                break;
            }
            case 4: {
                final vx pictureFill = (vx)shapeFillSource.dOw();
                if (pictureFill.dQW().dQU() != null) {
                    if (pictureFill.getPictureFillMode() == 1) {
                        final Au transform = pictureFill.ebV();
                        final float width = this.qaY.else_() * transform.for_();
                        final float height = this.qaY.for_() * transform.int_();
                        this.qaY = new n(this.qaY.goto_() + transform.new_() * this.qaY.else_(), this.qaY.long_() + transform.try_() * this.qaY.for_(), width, height);
                    }
                    // a(vx, l, AZ) sizes the tile and asks the provider for the image, then qbh
                    // records the crop fractions.
                    this.a(pictureFill, shape.eag(), shape.eaj());
                    this.qbh = new com.belvovio.watermark.internal.c.a.s.internal.ds.k(pictureFill.getCropLeft() / 100.0, pictureFill.getCropRight() / 100.0, pictureFill.getCropTop() / 100.0, pictureFill.getCropBottom() / 100.0);
                }
                else {
                    this.b();
                }
                // The picture is recoloured once per image id and tone and cached in the shape's
                // AZ under id plus " " plus the offset, so later fills with the same picture and
                // tone reuse it. Tones 2 and 3 map to offsets -6 and -8, and tones 4 and 5 to 6
                // and 8, matching the 60% and 80% factors of a(N, byte). If imageCache.b gives no
                // id, the picture stays untoned.
                if (this.aJ(colorTone)) {
                    final AZ imageCache = shape.eaj();
                    final L bmp = this.fSl();
                    final String id = imageCache.b(bmp);
                    if (id != null) {
                        int offset = 0;
                        switch (colorTone) {
                            case 2: {
                                offset = -6;
                                break;
                            }
                            case 3: {
                                offset = -8;
                                break;
                            }
                            case 4: {
                                offset = 6;
                                break;
                            }
                            case 5: {
                                offset = 8;
                                break;
                            }
                        }
                        final String toneId = com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__31(id, " ", com.belvovio.watermark.internal.c.a.s.internal.fe.g.if__3(offset));
                        RE tonedPicture = imageCache.uz(toneId);
                        if (tonedPicture == null) {
                            // When g.do__2 returns null, a new F is built from bmp before pixel
                            // access through pw.
                            F bitmap = g.do__2(bmp, F.class);
                            if (bitmap == null) {
                                bitmap = new F(bmp);
                            }
                            final pw bmpData = pw.a(bitmap);
                            // a positive offset darkens every pixel, a negative one lightens it
                            if (offset > 0) {
                                // Channels are divided by 10 before the multiply, so a channel of
                                // 205 with offset 6 becomes 20 * 6 = 120; alpha is kept. Results
                                // stay within 0 to 255, because aJ only admits offsets of 6 or 8.
                                for (int px = 0; px < bmpData.try_().length; ++px) {
                                    final int argb = bmpData.try_()[px];
                                    final int a = argb >> 24 & 0xFF;
                                    final int red = (argb >> 16 & 0xFF) / 10 * offset;
                                    final int green = (argb >> 8 & 0xFF) / 10 * offset;
                                    final int blue = (argb & 0xFF) / 10 * offset;
                                    bmpData.try_()[px] = (a << 24) + (red << 16) + (green << 8) + blue;
                                }
                            }
                            else {
                                // Lightening moves each channel towards 255 by the same tenths. A
                                // channel of 100 with offset 6 becomes 255 - 15 * 6 = 165.
                                offset = -offset;
                                for (int px = 0; px < bmpData.try_().length; ++px) {
                                    final int argb = bmpData.try_()[px];
                                    final int a = argb >> 24 & 0xFF;
                                    final int red = 255 - (255 - (argb >> 16 & 0xFF)) / 10 * offset;
                                    final int green = 255 - (255 - (argb >> 8 & 0xFF)) / 10 * offset;
                                    final int blue = 255 - (255 - (argb & 0xFF)) / 10 * offset;
                                    bmpData.try_()[px] = (a << 24) + (red << 16) + (green << 8) + blue;
                                }
                            }
                            tonedPicture = new RE(bmpData.dYI(), toneId);
                            imageCache.a(toneId, tonedPicture);
                        }
                        this.qbe = tonedPicture;
                        this.public_ = tonedPicture.long_();
                    }
                }
                this.native_ = -1;
                if (pictureFill.getPictureFillMode() == 1) {
                    this.return_ = 4;
                    this.static_ = 1;
                    break;
                }
                this.return_ = 4;
                this.static_ = 0;
                if (pictureFill.catch_() != -1) {
                    this.boolean_ = pictureFill.catch_();
                }
                this.default_ = NX.qbl.for_(pictureFill.break_()).intValue();
                this.qbg = (float)pictureFill.goto_();
                this.mkP = (float)pictureFill.long_();
                this.niq = pictureFill.this_();
                this.qbf = pictureFill.void_();
                break;
            }
        }
        // When the fill turns with the shape, else_ is 0 and the flip flags keep their earlier
        // values. Otherwise else_ is the negated shape rotation, and its sign flips when exactly
        // one flip is set. Rotation 30 with only a horizontal flip gives -30, then 30.
        if (shapeFillSource.getRotateWithShape()) {
            this.else_ = 0.0f;
        }
        else {
            if (com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(shape.eaf().getRotation())) {
                this.else_ = 0.0f;
            }
            else {
                this.else_ = -shape.eaf().getRotation();
            }
            this.goto_ = (shape.eaf().getFlipH() == 1);
            this.long_ = (shape.eaf().getFlipV() == 1);
            if (this.goto_ ^ this.long_) {
                this.else_ = -this.else_;
            }
        }
    }
    
    /**
     * Rebuilds a rectangle from its edges. The two near edges go through y.for_ and the two far
     * edges through y.if__2, each then through g.new_ with 14. Width and height are the
     * differences of those converted edges, not converted sizes.
     */
    public static n b(final n rect) {
        final int x1 = g.new_(com.belvovio.watermark.internal.c.a.s.internal.fe.y.for_(rect.new_()), 14);
        final int y1 = g.new_(com.belvovio.watermark.internal.c.a.s.internal.fe.y.for_(rect.char_()), 14);
        final int x2 = g.new_(com.belvovio.watermark.internal.c.a.s.internal.fe.y.if__2(rect.byte_()), 14);
        final int y2 = g.new_(com.belvovio.watermark.internal.c.a.s.internal.fe.y.if__2(rect.if__2()), 14);
        return new n(x1, y1, x2 - x1, y2 - y1);
    }
    
    /**
     * Ignores its argument and returns a clone from fSs.
     */
    public final NX f(final hL shape) {
        return this.fSs();
    }
    
    /**
     * Applies one source to the current settings, dispatching on its type through g.if__2.
     * container[0] is the colour context aA.b(...) uses to resolve colours, and an NW source may
     * replace it. A null source, or one matching no branch, changes nothing. Gradient and picture
     * payloads are handled by calling this method again with the inner source.
     */
    public final void a(final re shape, final NA[] container, final eQ source) {
        if (source == null) {
            return;
        }
        if (g.if__2(source, eK.class)) {
            final by fillFormat = (by)source;
            switch (fillFormat.getFillType()) {
                case -1: {
                    return;
                }
                case 0: {
                    this.return_ = 0;
                    break;
                }
                case 1: {
                    this.return_ = 1;
                    this.a(((aA)fillFormat.dOo()).b(shape.eai(), container[0]).dIg().eCL());
                    break;
                }
                case 2: {
                    this.a(shape, container, fillFormat.dOp());
                    break;
                }
                case 3: {
                    this.return_ = 3;
                    this.a(((aA)fillFormat.dOq().dQS()).b(shape.eai(), container[0]).dIg().eCL());
                    this.b(((aA)fillFormat.dOq().dQT()).b(shape.eai(), container[0]).dIg().eCL());
                    this.import_ = fillFormat.dOq().getPatternStyle();
                    break;
                }
                case 4: {
                    this.a(shape, container, fillFormat.dOr());
                    break;
                }
            }
            // Rotation is three-state for this kind. -1 leaves the rotation and flip fields
            // untouched, 1 zeroes the angle, and any other value takes the negated shape rotation
            // and the flip flags.
            if (fillFormat.getRotateWithShape() != -1) {
                if (fillFormat.getRotateWithShape() == 1) {
                    this.else_ = 0.0f;
                }
                else {
                    if (com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(shape.eaf().getRotation())) {
                        this.else_ = 0.0f;
                    }
                    else {
                        this.else_ = -shape.eaf().getRotation();
                    }
                    this.goto_ = (shape.eaf().getFlipH() == 1);
                    this.long_ = (shape.eaf().getFlipV() == 1);
                    if (this.goto_ ^ this.long_) {
                        this.else_ = -this.else_;
                    }
                }
            }
        }
        else if (g.if__2(source, NL.class)) {
            final NL dPref = (NL)source;
            switch (dPref.getFillType()) {
                case 0: {
                    this.return_ = 0;
                    break;
                }
                case 1: {
                    this.return_ = 1;
                    this.a(dPref.fRW().eCL());
                    break;
                }
                case 2: {
                    this.a(shape, container, (Qw)dPref.dOu());
                    break;
                }
                case 3: {
                    this.return_ = 3;
                    this.a(N.p(dPref.dOv().getForeColor()).eCL());
                    this.b(N.p(dPref.dOv().getBackColor()).eCL());
                    this.import_ = dPref.dOv().getPatternStyle();
                    break;
                }
                case 4: {
                    this.a(shape, container, dPref.dOw());
                    break;
                }
            }
            if (dPref.getRotateWithShape()) {
                this.else_ = 0.0f;
            }
            else {
                if (com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(shape.eaf().getRotation())) {
                    this.else_ = 0.0f;
                }
                else {
                    this.else_ = -shape.eaf().getRotation();
                }
                this.goto_ = (shape.eaf().getFlipH() == 1);
                this.long_ = (shape.eaf().getFlipV() == 1);
                if (this.goto_ ^ this.long_) {
                    this.else_ = -this.else_;
                }
            }
        }
        else if (g.if__2(source, fX.class)) {
            final jq fsLineFormatData = (jq)source;
            switch (fsLineFormatData.getFillType()) {
                case -1: {
                    break;
                }
                case 0: {
                    this.return_ = 0;
                    break;
                }
                case 1: {
                    this.return_ = 1;
                    this.a(((aA)fsLineFormatData.dOo()).b(shape.eai(), container[0]).dIg().eCL());
                    break;
                }
                case 2: {
                    // A line gradient with fewer than two stops falls back to one colour, read
                    // through dKd() of its colour data without the context.
                    if (fsLineFormatData.dOp().dPg().size() < 2) {
                        this.return_ = 1;
                        this.a(((aA)fsLineFormatData.dOo()).dKd().eCL());
                        break;
                    }
                    this.return_ = 2;
                    switch (fsLineFormatData.dOp().getGradientShape()) {
                        // Unlike the fill-data gradients, shape -1 is treated like shape 0 here.
                        case -1:
                        case 0: {
                            this.double_ = 1;
                            break;
                        }
                        case 1:
                        case 2: {
                            switch (fsLineFormatData.dOp().getGradientDirection()) {
                                case 0: {
                                    this.double_ = 2;
                                    break;
                                }
                                case 1: {
                                    this.double_ = 3;
                                    break;
                                }
                                case 4: {
                                    this.double_ = 6;
                                    break;
                                }
                                case 2: {
                                    this.double_ = 4;
                                    break;
                                }
                                case 3: {
                                    this.double_ = 5;
                                    break;
                                }
                            }
                            break;
                        }
                        case 3: {
                            this.qbd = shape.eah();
                            break;
                        }
                    }
                    this.super_ = 0;
                    if (!com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(fsLineFormatData.dOp().getLinearGradientAngle())) {
                        this.short_ = this.do__2(fsLineFormatData.dOp().getLinearGradientAngle());
                    }
                    // The scaled flag arrives as a number here and counts as set when it is above
                    // 0.
                    this.throw_ = (fsLineFormatData.dOp().getLinearGradientScaled() > 0);
                    this.qbc = new p<Float, N>();
                    for (final fo stop : (Iterable<fo>)fsLineFormatData.dOp().dPg()) {
                        // Each stop colour is resolved against the shape and the current context
                        // before it is stored.
                        this.qbc.addItem(stop.getPosition(), ((aA)stop.dIb()).b(shape.eai(), container[0]).dIg().eCL());
                    }
                    this.final_ = 3;
                    break;
                }
                case 3: {
                    this.return_ = 3;
                    this.a(((aA)fsLineFormatData.dOq().dQS()).b(shape.eai(), container[0]).dIg().eCL());
                    this.b(((aA)fsLineFormatData.dOq().dQT()).b(shape.eai(), container[0]).dIg().eCL());
                    this.import_ = fsLineFormatData.dOq().getPatternStyle();
                    break;
                }
            }
        }
        else if (g.if__2(source, dM.class)) {
            // A plain colour source sets only the fore colour and leaves return_ as it is. Colour
            // type -1 makes it a no-op.
            final aA lineFormatData = (aA)source;
            if (lineFormatData.getColorType() == -1) {
                return;
            }
            this.a(lineFormatData.b(shape.eai(), container[0]).dIg().eCL());
        }
        else if (g.if__2(source, fm.class)) {
            final bU dPref2 = (bU)source;
            this.return_ = 2;
            // Shape -1 is stored in const_ as 0 but still selects double_ 1 below.
            this.do__3((dPref2.getGradientShape() != -1) ? dPref2.getGradientShape() : (byte)0);
            switch (dPref2.getGradientShape()) {
                case -1:
                case 0: {
                    this.double_ = 1;
                    break;
                }
                case 1:
                case 2: {
                    this.double_ = 6;
                    this.qba = dPref2.dPh();
                    // qbb is built from four separate values here, while the Qw branch takes ebY()
                    // directly.
                    this.qbb = new Au(dPref2.byte_(), dPref2.case_(), dPref2.char_(), dPref2.else_());
                    break;
                }
                case 3: {
                    this.qbd = shape.eah();
                    this.double_ = 6;
                    this.qba = dPref2.dPh();
                    this.qbb = new Au(dPref2.byte_(), dPref2.case_(), dPref2.char_(), dPref2.else_());
                    break;
                }
            }
            if (this.qbb != null && (this.qbb.for_() < 0.0f || this.qbb.int_() < 0.0f)) {
                this.qbb = new Au(this.qbb.do__2(), this.qbb.if__2(), com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.qbb.for_(), 0.0f), com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.qbb.int_(), 0.0f));
            }
            this.super_ = 0;
            if (!com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(dPref2.getLinearGradientAngle())) {
                this.short_ = this.do__2(dPref2.getLinearGradientAngle());
            }
            this.throw_ = (dPref2.getLinearGradientScaled() > 0);
            // With no stops, qbc keeps whatever an earlier source left, and final_ still becomes
            // 3.
            if (dPref2.dPg().size() != 0) {
                this.qbc = dPref2.d(shape.eai(), container[0]);
            }
            this.final_ = 3;
        }
        else if (g.if__2(source, Qw.class)) {
            final Qw fillFormat2 = (Qw)source;
            this.return_ = 2;
            this.do__3((fillFormat2.getGradientShape() != -1) ? fillFormat2.getGradientShape() : (byte)0);
            switch (fillFormat2.getGradientShape()) {
                case -1:
                case 0: {
                    this.double_ = 1;
                    break;
                }
                case 1:
                case 2: {
                    this.double_ = 6;
                    // qba and qbb take the objects from ebX() and ebY() directly, unlike the toned
                    // single-source path, which wraps them in new Au values.
                    this.qba = fillFormat2.ebX();
                    this.qbb = fillFormat2.ebY();
                    break;
                }
                case 3: {
                    this.qbd = shape.eah();
                    this.double_ = 6;
                    this.qba = fillFormat2.ebX();
                    this.qbb = fillFormat2.ebY();
                    break;
                }
            }
            if (this.qbb != null && (this.qbb.for_() < 0.0f || this.qbb.int_() < 0.0f)) {
                this.qbb = new Au(this.qbb.do__2(), this.qbb.if__2(), com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.qbb.for_(), 0.0f), com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.qbb.int_(), 0.0f));
            }
            this.super_ = 0;
            if (!com.belvovio.watermark.internal.c.a.s.internal.fe.a.for_(fillFormat2.getLinearGradientAngle())) {
                this.short_ = this.do__2(fillFormat2.getLinearGradientAngle());
            }
            this.throw_ = fillFormat2.getLinearGradientScaled();
            if (fillFormat2.dPj().size() != 0) {
                this.qbc = fillFormat2.fSI();
            }
            this.final_ = 3;
        }
        else if (g.if__2(source, gV.class)) {
            final ko fillFormat4 = (ko)source;
            // For this source kind the crop fractions are recorded first. They may be adjusted by
            // the kc data when its dTn() is an fl.n, and the negated do__2() of the result becomes
            // the last argument to the image builder.
            if (fillFormat4.dIc().dQU() != null) {
                if (fillFormat4.getPictureFillMode() == 1) {
                    final Au transform = fillFormat4.dTO().ebX();
                    final float width = this.qaY.else_() * transform.for_();
                    final float height = this.qaY.for_() * transform.int_();
                    this.qaY = new n(this.qaY.goto_() + transform.new_() * this.qaY.else_(), this.qaY.long_() + transform.try_() * this.qaY.for_(), width, height);
                }
                this.qbh = new com.belvovio.watermark.internal.c.a.s.internal.ds.k(fillFormat4.getCropLeft() / 100.0, fillFormat4.getCropRight() / 100.0, fillFormat4.getCropTop() / 100.0, fillFormat4.getCropBottom() / 100.0);
                if (g.if__2(((kc)fillFormat4.dIc().dQU()).dTn(), com.belvovio.watermark.internal.c.a.s.internal.fl.n.class)) {
                    this.qbh = ((kc)fillFormat4.dIc().dQU()).a(fillFormat4, this.qbh);
                }
                this.a(fillFormat4, shape, container[0], !this.qbh.do__2());
            }
            else {
                this.b();
            }
            this.native_ = -1;
            if (fillFormat4.getPictureFillMode() == 1) {
                this.return_ = 4;
                this.static_ = 1;
            }
            else {
                this.return_ = 4;
                this.static_ = 0;
                // For this kind the tiling settings come from dTO(), in the same order the vx
                // branch reads them from the picture source.
                if (fillFormat4.dTO().case_() != -1) {
                    this.boolean_ = fillFormat4.dTO().case_();
                }
                this.default_ = NX.qbl.for_(fillFormat4.dTO().byte_()).intValue();
                this.qbg = (float)fillFormat4.dTO().for_();
                this.mkP = (float)fillFormat4.dTO().int_();
                this.niq = fillFormat4.dTO().new_();
                this.qbf = fillFormat4.dTO().try_();
            }
        }
        else if (g.if__2(source, vx.class)) {
            final vx pictureFill = (vx)source;
            if (pictureFill.dQW().dQU() != null) {
                if (pictureFill.getPictureFillMode() == 1) {
                    final Au transform = pictureFill.ebV();
                    final float width = this.qaY.else_() * transform.for_();
                    final float height = this.qaY.for_() * transform.int_();
                    this.qaY = new n(this.qaY.goto_() + transform.new_() * this.qaY.else_(), this.qaY.long_() + transform.try_() * this.qaY.for_(), width, height);
                }
                this.qbh = new com.belvovio.watermark.internal.c.a.s.internal.ds.k(pictureFill.getCropLeft() / 100.0, pictureFill.getCropRight() / 100.0, pictureFill.getCropTop() / 100.0, pictureFill.getCropBottom() / 100.0);
                if (g.if__2(((kc)pictureFill.dQW().dQU()).dTk(), com.belvovio.watermark.internal.c.a.s.internal.fl.n.class)) {
                    this.qbh = ((kc)pictureFill.dQW().dQU()).a(pictureFill, this.qbh);
                }
                this.a(pictureFill, shape.eag(), shape.eaj());
            }
            else {
                this.qbe = new RE(new F(16, 16), "dummy");
                this.qaZ = new n(0.0f, 0.0f, 16.0f, 16.0f);
            }
            this.native_ = -1;
            if (pictureFill.getPictureFillMode() == 1) {
                this.return_ = 4;
                this.static_ = 1;
            }
            else {
                this.return_ = 4;
                this.static_ = 0;
                if (pictureFill.catch_() != -1) {
                    this.boolean_ = pictureFill.catch_();
                }
                this.default_ = NX.qbl.for_(pictureFill.break_()).intValue();
                this.qbg = (float)pictureFill.goto_();
                this.mkP = (float)pictureFill.long_();
                this.niq = pictureFill.this_();
                this.qbf = pictureFill.void_();
            }
        }
        else if (g.if__2(source, NA.class)) {
            // A bare NA source sets only the fore colour, taken from its dIg().
            this.a(((NA)source).dIg().eCL());
        }
        else if (g.if__2(source, NW.class)) {
            // A linked source installs its miA as the new context when present, then applies its
            // inner qaW with it. The varargs setup sees the new context through the array.
            final NW linkedData = (NW)source;
            if (linkedData.miA != null) {
                container[0] = linkedData.miA;
            }
            this.a(shape, container, linkedData.qaW);
        }
    }
    
    /**
     * Returns the stored fore colour only after a(N) or a constructor has set it; otherwise
     * returns N.eCH().
     */
    public final N dIg() {
        if (this.case_) {
            return this.mKq;
        }
        return N.eCH();
    }
    
    public final void a(final N value) {
        this.case_ = true;
        value.a(this.mKq);
    }
    
    public final N dFO() {
        if (this.char_) {
            return this.lUA;
        }
        return N.eCH();
    }
    
    public final void b(final N value) {
        this.char_ = true;
        value.a(this.lUA);
    }
    
    /**
     * Reports final_, or 2 while it is negative. The gradient setups store 3.
     */
    public final int for_() {
        if (this.final_ >= 0) {
            return this.final_;
        }
        return 2;
    }
    
    public final int int_() {
        if (this.float_ >= 0) {
            return this.float_;
        }
        return 0;
    }
    
    public final int new_() {
        if (this.short_ >= 0) {
            return this.short_;
        }
        return 0;
    }
    
    /**
     * super_ uses -101 as its unset marker, so any value from -100 up counts as set, and lower
     * values report 0.
     */
    public final int try_() {
        if (this.super_ >= -100) {
            return this.super_;
        }
        return 0;
    }
    
    public final int byte_() {
        if (this.double_ >= 0) {
            return this.double_;
        }
        return 0;
    }
    
    public final void for__2(final int value) {
        this.double_ = (short)value;
    }
    
    /**
     * Returns a new p built from qbc, or null when there are no stops. dJ passes this to the
     * static a(...), which then makes two stops from the colours.
     */
    public final p<Float, N> fSc() {
        if (this.qbc != null) {
            return new p<Float, N>(this.qbc);
        }
        return null;
    }
    
    public final byte char_() {
        return this.const_;
    }
    
    public final void do__3(final byte value) {
        this.const_ = value;
    }
    
    public final com.belvovio.watermark.internal.c.a.s.internal.fk.r fSd() {
        return this.qbd;
    }
    
    public final byte goto_() {
        return this.import_;
    }
    
    public final float long_() {
        return this.niq;
    }
    
    public final float this_() {
        return this.qbf;
    }
    
    public final float void_() {
        return this.qbg;
    }
    
    public final float break_() {
        return this.mkP;
    }
    
    public final byte catch_() {
        return this.boolean_;
    }
    
    public final fI fSe() {
        return this.qbi;
    }
    
    /**
     * Works out the picture tile rectangle for a scale; qbe must be set. Tile height is the
     * bitmap's char_() times scale, divided by the picture's goto_() and multiplied by qbf; width
     * uses final_(), else_() and niq the same way. Alignment 0, or any code above 8, starts the
     * tile at qaY's goto_() and long_(). Codes 1, 4 and 7 centre it horizontally and 2, 5 and 8
     * put it at the far edge; codes 3, 4 and 5 centre it vertically and 6, 7 and 8 put it at the
     * far edge.
     */
    public final n aH(final float scale) {
        this.fSl();
        float left = this.qaY.goto_();
        float top = this.qaY.long_();
        final float tileHeight = this.qbe.dTn().char_() * scale / this.qbe.goto_() * this.qbf;
        final float tileWidth = this.qbe.dTn().final_() * scale / this.qbe.else_() * this.niq;
        switch (this.boolean_) {
            case 1: {
                // Centring example: a frame starting at 0 and 100 wide with a tile 20 wide gives
                // left = 0 + (100 - 20) / 2 = 40.
                left = this.qaY.new_() + (this.qaY.else_() - tileWidth) / 2.0f;
                break;
            }
            case 2: {
                left = this.qaY.byte_() - tileWidth;
                break;
            }
            case 3: {
                top = this.qaY.char_() + (this.qaY.for_() - tileHeight) / 2.0f;
                break;
            }
            case 4: {
                left = this.qaY.new_() + (this.qaY.else_() - tileWidth) / 2.0f;
                top = this.qaY.char_() + (this.qaY.for_() - tileHeight) / 2.0f;
                break;
            }
            case 5: {
                left = this.qaY.byte_() - tileWidth;
                top = this.qaY.char_() + (this.qaY.for_() - tileHeight) / 2.0f;
                break;
            }
            case 6: {
                top = this.qaY.if__2() - tileHeight;
                break;
            }
            case 7: {
                left = this.qaY.new_() + (this.qaY.else_() - tileWidth) / 2.0f;
                top = this.qaY.if__2() - tileHeight;
                break;
            }
            case 8: {
                left = this.qaY.byte_() - tileWidth;
                top = this.qaY.if__2() - tileHeight;
                break;
            }
        }
        return new n(left, top, tileWidth, tileHeight);
    }
    
    /**
     * Picture name: formatted from native_ and "x" when native_ is zero or more, otherwise
     * public_, which is null until a picture id is recorded.
     */
    public final String final_() {
        if (this.native_ >= 0) {
            return com.belvovio.watermark.internal.c.a.s.internal.fe.g.do__7(this.native_, "x");
        }
        return this.public_;
    }
    
    public final byte float_() {
        if (this.return_ != -1) {
            return this.return_;
        }
        return 0;
    }
    
    public final void int__2(final byte fillType) {
        this.return_ = fillType;
    }
    
    public final int short_() {
        return this.static_;
    }
    
    public final n evC() {
        return this.qaY;
    }
    
    /**
     * Copies the given rectangle into qaY through value.k(...). evC and fSn return qaY itself, so
     * callers can change it in place.
     */
    public final void e(final n value) {
        value.k(this.qaY);
    }
    
    final com.belvovio.watermark.internal.c.a.s.internal.ds.k fSf() {
        return this.qbh;
    }
    
    public final n evR() {
        return this.qaZ;
    }
    
    public final void i(final n value) {
        value.k(this.qaZ);
    }
    
    public final Au fSg() {
        return this.qba;
    }
    
    public final Au fSh() {
        return this.qbb;
    }
    
    public final int native_() {
        return this.default_;
    }
    
    public final c fSi() {
        return this.met;
    }
    
    public final float return_() {
        return this.else_;
    }
    
    public final void byte__2(final float value) {
        this.else_ = value;
    }
    
    /**
     * True only for tones 2 to 5, the ones a(N, byte) changes.
     */
    final boolean aJ(final byte colorTone) {
        return colorTone == 4 || colorTone == 5 || colorTone == 2 || colorTone == 3;
    }
    
    /**
     * Applies a colour tone and keeps alpha. Tones 4 and 5 scale each colour channel to 60% or
     * 80%; tones 2 and 3 keep 60% or 80% of its distance from 255. A channel of 200 becomes 120
     * with tone 4 and 255 - 55 * 6 / 10 = 222 with tone 2. Other tones return the same object.
     */
    static N a(final N source, final byte colorTone) {
        switch (colorTone) {
            case 4: {
                return N.ad(source.this_() & 0xFF, (source.void_() & 0xFF) * 6 / 10, (source.break_() & 0xFF) * 6 / 10, (source.catch_() & 0xFF) * 6 / 10);
            }
            case 5: {
                return N.ad(source.this_() & 0xFF, (source.void_() & 0xFF) * 8 / 10, (source.break_() & 0xFF) * 8 / 10, (source.catch_() & 0xFF) * 8 / 10);
            }
            case 2: {
                return N.ad(source.this_() & 0xFF, 255 - (255 - (source.void_() & 0xFF)) * 6 / 10, 255 - (255 - (source.break_() & 0xFF)) * 6 / 10, 255 - (255 - (source.catch_() & 0xFF)) * 6 / 10);
            }
            case 3: {
                return N.ad(source.this_() & 0xFF, 255 - (255 - (source.void_() & 0xFF)) * 8 / 10, 255 - (255 - (source.break_() & 0xFF)) * 8 / 10, 255 - (255 - (source.catch_() & 0xFF)) * 8 / 10);
            }
            default: {
                return source;
            }
        }
    }
    
    /**
     * Copies stops into an m array pair and pads both ends. If the first position is above 0, a
     * stop at 0 repeats the first colour; if the last is below 1, a stop at 1 repeats the last
     * colour. Positions 0.2 and 0.7 give four entries at 0, 0.2, 0.7 and 1. Null gives null.
     */
    static m i(final p<Float, N> stops) {
        if (stops == null) {
            return null;
        }
        final int count = stops.size();
        int result = count;
        int startOffset = 0;
        if ((Float)stops.dLm().get_Item(0) > 0.0f) {
            startOffset = 1;
            ++result;
        }
        if ((Float)stops.dLm().get_Item(count - 1) < 1.0f) {
            ++result;
        }
        final m gradStops = new m(result);
        if (startOffset > 0) {
            gradStops.if__2()[0] = 0.0f;
            ((N)stops.dLn().get_Item(0)).a(gradStops.ezA()[0]);
        }
        for (int i = 0; i < count; ++i) {
            gradStops.if__2()[startOffset + i] = (Float)stops.dLm().get_Item(i);
            ((N)stops.dLn().get_Item(i)).a(gradStops.ezA()[startOffset + i]);
        }
        if (startOffset + count < result) {
            gradStops.if__2()[startOffset + count] = 1.0f;
            ((N)stops.dLn().get_Item(count - 1)).a(gradStops.ezA()[startOffset + count]);
        }
        return gradStops;
    }
    
    /**
     * Writes the placement of qaX into the fill; qaX must be set through o(...) first. pt is its
     * centre. Each shift is y.do__8 of the offset from qaY's origin and the room qaY leaves,
     * divided by the frame size on that axis. The vertical ratio goes first in the point passed to
     * b(...) and the horizontal one second; a(...) gets pt through dSZ().
     */
    public final void c(final com.belvovio.watermark.internal.c.a.s.internal.fk.x fill) {
        final float x = this.fSm().getX() + this.fSm().getWidth() / 2.0f;
        final float y = this.fSm().getY() + this.fSm().getHeight() / 2.0f;
        final c pt = new c(x, y);
        final float horShift = com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.fSm().getX() - this.qaY.goto_(), this.qaY.else_() - this.fSm().getWidth());
        final float verShift = com.belvovio.watermark.internal.c.a.s.internal.fe.y.do__8(this.fSm().getY() - this.qaY.long_(), this.qaY.for_() - this.fSm().getHeight());
        final float verFrac = horShift / this.qaY.else_();
        final float horFrac = verShift / this.qaY.for_();
        fill.b(new c(horFrac, verFrac));
        fill.a(pt.dSZ());
    }
    
    // Removes duplicate positions, closes the range at 1 and, for a plain two-colour
    // gradient, adds intermediate stops blended on the transformed channel values.
    static p<Float, N> j(final p<Float, N> gradientStops) {
        // Fewer than two stops yield null, so the static a(...) can return null even with
        // normalize set.
        if (gradientStops.size() < 2) {
            return null;
        }
        // Walks positions in stored order. normalized keeps the first colour seen at each
        // position. last ends up with the colour of the highest position, and a later equal
        // position wins because only strictly smaller ones are skipped.
        float max = -1.0f;
        final N last = N.mdi.eCL();
        final p<Float, N> normalized = new p<Float, N>();
        final Iterator iterator = gradientStops.dLm().dGa();
        try {
            while (iterator.hasNext()) {
                final float stop = g.int__2(iterator.next(), float.class).floatValue();
                if (!normalized.containsKey(stop)) {
                    normalized.addItem(stop, gradientStops.get_Item(stop).eCL());
                }
                if (stop < max) {
                    continue;
                }
                max = stop;
                gradientStops.get_Item(stop).a(last);
            }
        }
        finally {
            // The iterator is disposed in finally when it is an fe.as, even if the loop throws.
            if (g.do__3(iterator, com.belvovio.watermark.internal.c.a.s.internal.fe.as.class)) {
                ((com.belvovio.watermark.internal.c.a.s.internal.fe.as)iterator).dispose();
            }
        }
        // If the last position in normalized is below 1, a stop at 1 repeats the colour held in
        // last. Stops at 0 and 0.8 become 0, 0.8 and 1.
        if ((Float)normalized.dLm().get_Item(normalized.size() - 1) < 1.0f) {
            normalized.addItem(1.0f, last.eCL());
        }
        // The blend applies only when the input had exactly two stops, at 0 and 1, and
        // end.d(begin) is false. Channels go through aI, are mixed by each do__2 weight, and come
        // back through aJ. This adds ten stops, at 0.05, 0.1, 0.2, 0.3 and 0.4 and their mirrors
        // 0.95, 0.9, 0.8, 0.7 and 0.6, on top of the two ends.
        if (gradientStops.size() == 2 && normalized.size() == 2 && ((Float)normalized.dLm().get_Item(0)).floatValue() == 0.0f && ((Float)normalized.dLm().get_Item(1)).floatValue() == 1.0f) {
            final NA begin = new NA(((N)normalized.dLn().get_Item(0)).eCL());
            final NA end = new NA(((N)normalized.dLn().get_Item(1)).eCL());
            if (!end.d(begin)) {
                final float beginA = aI(begin.do__2);
                final float beginR = aI(begin.if__2);
                final float beginG = aI(begin.for_);
                final float beginB = aI(begin.int_);
                final float endA = aI(end.do__2);
                final float endR = aI(end.if__2);
                final float endG = aI(end.for_);
                final float endB = aI(end.int_);
                normalized.setCapacity(2 + NX.do__2.length * 2);
                for (int i = 0; i < NX.do__2.length; ++i) {
                    normalized.addItem(NX.if__2[i], new NA(aJ(beginA + (endA - beginA) * NX.do__2[i]), aJ(beginR + (endR - beginR) * NX.do__2[i]), aJ(beginG + (endG - beginG) * NX.do__2[i]), aJ(beginB + (endB - beginB) * NX.do__2[i])).dIg().eCL());
                    normalized.addItem(1.0f - NX.if__2[i], new NA(aJ(beginA + (endA - beginA) * (1.0f - NX.do__2[i])), aJ(beginR + (endR - beginR) * (1.0f - NX.do__2[i])), aJ(beginG + (endG - beginG) * (1.0f - NX.do__2[i])), aJ(beginB + (endB - beginB) * (1.0f - NX.do__2[i]))).dIg().eCL());
                }
            }
        }
        return normalized;
    }
    
    /**
     * Passes the value with 2.2 to y.try__2. aJ passes about 0.4545, the reciprocal of 2.2, so j
     * mixes transformed channels and then transforms them back.
     */
    private static float aI(final float value) {
        return (float)com.belvovio.watermark.internal.c.a.s.internal.fe.y.try__2(value, 2.200000047683716);
    }
    
    private static float aJ(final float value) {
        return (float)com.belvovio.watermark.internal.c.a.s.internal.fe.y.try__2(value, 0.45454543828964233);
    }
    
    /**
     * Builds stops for this fill from its own stops, colours and gradient settings through the
     * static a(...).
     */
    public final p<Float, N> dJ(final boolean normalize) {
        return a(normalize, this.fSc(), this.dIg().eCL(), this.dFO().eCL(), this.for_(), this.int_(), this.byte_(), this.try_());
    }
    
    /**
     * Builds the final stop list. Without stops it returns null unless normalize is set, in which
     * case the fore colour runs to the back colour at 0 and 1. gradientFlags / 100 then sets a
     * mirroring ratio, replaced by one minus itself except for directions 1 and 6. A ratio of 1
     * keeps the stops, a whole-number ratio mirrors each position to 1 - p, and a fractional one
     * folds each stop into both parts. Except for the early null, the result goes through j.
     */
    public static p<Float, N> a(final boolean normalize, final p<Float, N> gradientStops, final N foreColor, final N backColor, final int stopCount, final int patternKind, final int gradientDirection, final int gradientFlags) {
        p<Float, N> gradientStops2 = gradientStops;
        if (gradientStops2 == null) {
            if (!normalize) {
                return null;
            }
            final N startColor = foreColor.eCL();
            final N endColor = backColor.eCL();
            // With stopCount 1, the back colour is replaced by a shade of the fore colour chosen
            // by patternKind. Below 10 each channel darkens to shade/9 of itself; from 10 up it
            // moves (shade - 9)/10 of the way to 255. A channel of 180 gives 60 with shade 3 and
            // 75 * 5 / 10 + 180 = 217 with shade 14. Alpha comes from backColor.
            if (stopCount == 1) {
                final int shade = patternKind;
                int red;
                int green;
                int blue;
                if (shade < 10) {
                    red = (startColor.void_() & 0xFF) * shade / 9;
                    green = (startColor.break_() & 0xFF) * shade / 9;
                    blue = (startColor.catch_() & 0xFF) * shade / 9;
                }
                else {
                    red = (255 - (startColor.void_() & 0xFF)) * (shade - 9) / 10 + (startColor.void_() & 0xFF);
                    green = (255 - (startColor.break_() & 0xFF)) * (shade - 9) / 10 + (startColor.break_() & 0xFF);
                    blue = (255 - (startColor.catch_() & 0xFF)) * (shade - 9) / 10 + (startColor.catch_() & 0xFF);
                }
                N.ad(backColor.this_() & 0xFF, red, green, blue).a(endColor);
            }
            gradientStops2 = new p<Float, N>(2);
            gradientStops2.set_Item(0.0f, startColor.eCL());
            gradientStops2.set_Item(1.0f, endColor.eCL());
        }
        p<Float, N> stops = gradientStops2;
        final float offsetRatio = gradientFlags / 100.0f;
        float offsetRatio2 = offsetRatio;
        // gradientFlags 50 with direction 1 gives 0.5. Stops at 0 and 1 then land at 0 and 1 in
        // the first colour, and twice at 0.5, where the second set_Item leaves the last colour.
        // With direction 2, flags 0 give 1 and keep the stops, while with direction 1 they give 0
        // and mirror them.
        if (gradientDirection != 1 && gradientDirection != 6) {
            offsetRatio2 = 1.0f - offsetRatio2;
        }
        if (offsetRatio2 != 1.0f) {
            final int count = gradientStops2.size();
            // Java's % keeps the sign of the dividend, so ratios of 0 or 2 mirror. A negative
            // ratio such as -0.5, from flags 150 with an inverted direction, takes the branch
            // below with invMod 0.5.
            if (offsetRatio2 % 1.0f == 0.0f) {
                stops = new p<Float, N>(count);
                for (int i = 0; i < count; ++i) {
                    stops.set_Item(1.0f - (Float)gradientStops2.dLm().get_Item(i), ((N)gradientStops2.dLn().get_Item(i)).eCL());
                }
            }
            else {
                stops = new p<Float, N>(count * 2);
                final float mod = offsetRatio2 % 1.0f;
                if (mod > 0.0f) {
                    for (int j = 0; j < count; ++j) {
                        stops.set_Item((Float)gradientStops2.dLm().get_Item(j) * mod, ((N)gradientStops2.dLn().get_Item(j)).eCL());
                        stops.set_Item(mod + (1.0f - (Float)gradientStops2.dLm().get_Item(j)) * (1.0f - mod), ((N)gradientStops2.dLn().get_Item(j)).eCL());
                    }
                }
                else {
                    final float invMod = 1.0f + mod;
                    for (int j = 0; j < count; ++j) {
                        stops.set_Item((1.0f - (Float)gradientStops2.dLm().get_Item(j)) * invMod, ((N)gradientStops2.dLn().get_Item(j)).eCL());
                        stops.set_Item(invMod + (Float)gradientStops2.dLm().get_Item(j) * (1.0f - invMod), ((N)gradientStops2.dLn().get_Item(j)).eCL());
                    }
                }
            }
        }
        return j(stops);
    }
    
    /**
     * Returns the pattern bitmap and accepts only fill kind 3; any other kind throws exceptions.x
     * naming the kind. When the picture bitmap is an F, its 8 by 8 pixels are recoloured: pixels
     * whose byte_() equals that of N.eAk() get the back colour and all others the fore colour. A
     * RuntimeException is passed to ax.do__20 and, like a missing bitmap, leads ki.a to build the
     * image from import_ and both colours.
     */
    public final L fSj() {
        if (this.float_() != 3) {
            throw new com.belvovio.watermark.internal.c.a.s.exceptions.x(com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__31("GetPatternImage for ", com.belvovio.watermark.internal.c.a.s.internal.support.U.do__2(bD.class, this.float_()), " filling called"));
        }
        F instance;
        try {
            instance = (F)this.fSl();
            if (instance != null) {
                instance.deepClone();
                final N blue = this.dFO().eCL();
                final N red = this.dIg().eCL();
                for (int x = 0; x < 8; ++x) {
                    for (int y = 0; y < 8; ++y) {
                        if (instance.fl(x, y).byte_() == N.eAk().byte_()) {
                            instance.a(x, y, blue.eCL());
                        }
                        else {
                            instance.a(x, y, red.eCL());
                        }
                    }
                }
            }
        }
        catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.s.internal.na.ax.do__20(ex);
            instance = null;
        }
        if (instance == null) {
            instance = ki.a(false, this.import_, this.dFO().eCL(), this.dIg().eCL());
        }
        return instance;
    }
    
    public final RE fSk() {
        return this.qbe;
    }
    
    /**
     * Bitmap of qbe, or null when no picture is held.
     */
    public final L fSl() {
        final RE pictureFillData = this.fSk();
        return (pictureFillData != null) ? pictureFillData.dTn() : null;
    }
    
    public final hI fSm() {
        return this.qaX;
    }
    
    public final void o(final hI value) {
        this.qaX = value;
    }
    
    /**
     * Bytes from the picture's fSW(), or null without a picture.
     */
    public final byte[] default_() {
        final RE pictureFillData = this.fSk();
        return (pictureFillData != null) ? pictureFillData.fSW().do__8() : null;
    }
    
    public final boolean extends_() {
        return this.goto_;
    }
    
    public final boolean finally_() {
        return this.long_;
    }
    
    public final float package_() {
        return this.else_;
    }
    
    public final n fSn() {
        return this.qaY;
    }
    
    public final void j(final n frame) {
        frame.k(this.qaY);
    }
    
    public final com.belvovio.watermark.internal.c.a.s.internal.fk.r fSo() {
        return this.qbd;
    }
    
    public final com.belvovio.watermark.internal.c.a.s.internal.ds.k fSp() {
        return this.qbh;
    }
    
    public final float strictfp_() {
        return this.qbg;
    }
    
    public final float volatile_() {
        return this.mkP;
    }
    
    public final byte interface_() {
        return this.boolean_;
    }
    
    public final bl fSq() {
        return this.qbj;
    }
    
    public final re fSr() {
        return this.qbk;
    }
    
    public final void do__4(final int scaleX, final int scaleY) {
        this.qaZ.if__3(this.qaZ.else_() * scaleX);
        this.qaZ.do__3(this.qaZ.for_() * scaleY);
    }
    
    public final void do__5(final float width, final float height) {
        this.qaZ.for__2(width);
        this.qaZ.int__2(height);
    }
    
    public final void case_(final float value) {
        this.qaY.if__3(value);
    }
    
    public final void char__2(final float value) {
        this.qaY.do__3(value);
    }
    
    public final float implements_() {
        return this.new__2(this.new_());
    }
    
    /**
     * Returns the gradient angle plus 90. When throw_ is set, the direction is corrected for the
     * frame: the angle is turned into radians, its y.case_ and y.byte_ values are multiplied by
     * the frame's for_() and else_(), y.new__2 of the two is turned back into degrees, and a
     * negative result is moved up by 360.
     */
    public final float new__2(final int angle) {
        final float adjustedAngle = angle + 90.0f;
        if (!this.throw_) {
            return adjustedAngle;
        }
        final double dirX = com.belvovio.watermark.internal.c.a.s.internal.fe.y.case_(adjustedAngle / 180.0f * 3.141592653589793);
        final double dirY = com.belvovio.watermark.internal.c.a.s.internal.fe.y.byte_(adjustedAngle / 180.0f * 3.141592653589793);
        final double scaledX = dirX * this.qaY.for_();
        final double scaledY = dirY * this.qaY.else_();
        float cropAngle = (float)(com.belvovio.watermark.internal.c.a.s.internal.fe.y.new__2(scaledY, scaledX) * 180.0 / 3.141592653589793);
        if (cropAngle < 0.0f) {
            cropAngle += 360.0f;
        }
        return cropAngle;
    }
    
    private s a(final hX source, final int dpi) {
        return this.a(source.dQU(), dpi);
    }
    
    private s a(final gU source, final int dpi) {
        return this.a(source.dQU(), dpi);
    }
    
    /**
     * Size of the picture data when it is present and dpi is 0, else the frame size. Callers pass
     * 72, or the image's long_(), as dpi.
     */
    private s a(final gM shape, final int dpi) {
        if (shape != null && dpi == 0) {
            return new s(shape.getWidth(), shape.getHeight());
        }
        return this.qaY.equ();
    }
    
    /**
     * Tile size from a base size and crop percentages. Each axis is divided by its visible
     * fraction (0.99 when the crops add to exactly 100), the clip at the origin passes through
     * qba, and binary.N.a applies the dpi. Crops of 20 at the top and 30 at the bottom leave 0.5,
     * so a height of 50 becomes 100 before the transform.
     */
    private s a(final s size, final float cropL, final float cropR, final float cropB, final float cropT, final int dpi) {
        final float cropWidth = cropL + cropR;
        final float cropHeight = cropB + cropT;
        final float srcX = (cropWidth == 100.0f) ? 0.99f : (1.0f - cropWidth / 100.0f);
        final float srcY = (cropHeight == 100.0f) ? 0.99f : (1.0f - cropHeight / 100.0f);
        final n clipRect = new n(0.0f, 0.0f, size.if__2() / srcX, size.for_() / srcY);
        return com.belvovio.watermark.internal.c.a.s.internal.binary.N.a(dpi, this.qba.b(clipRect.ezs()).ezs().equ().ezw()).ezw();
    }
    
    /**
     * dpi falls back to 72 without a destination image. The provider builds qbe for the computed
     * tile. The rectangle from source.eP(...) for the picture's case_() and char_(), together with
     * the provider's dQV(), then goes to a(n, fI).
     */
    private void a(final vx source, final com.belvovio.watermark.internal.c.a.s.internal.dh.l pictureFill, final AZ destImage) {
        final int currentDpi = (destImage == null) ? 72 : destImage.long_();
        final s sizeOriginal = this.a(source.dQW(), currentDpi);
        final s size = this.a(sizeOriginal.ezw().ezw(), source.getCropLeft(), source.getCropRight(), source.getCropBottom(), source.getCropTop(), currentDpi);
        final s tileRect = size.ezw();
        final vr provider = (vr)source.dQW();
        this.qbe = provider.a(pictureFill, tileRect.ezw(), destImage);
        this.a(source.eP(this.qbe.case_(), this.qbe.char_()).ezs(), provider.dQV());
    }
    
    /**
     * Same flow for ko sources. The km builder also gets the shape's colour data, the context and
     * the resized flag, and no fI is kept.
     */
    private void a(final ko source, final re shape, final NA shapesFormattingContext, final boolean sourceFormatHasResized) {
        final int currentDpi = (shape.eaj() == null) ? 72 : shape.eaj().long_();
        final s sizeOriginal = this.a(source.dIc(), currentDpi);
        final s size = this.a(sizeOriginal.ezw().ezw(), source.getCropLeft(), source.getCropRight(), source.getCropBottom(), source.getCropTop(), currentDpi);
        final s tileRect = size.ezw();
        this.qbe = ((km)source.dIc()).a(shape, tileRect.ezw(), shape.eaj(), shape.eai(), shapesFormattingContext, sourceFormatHasResized);
        this.a(source.eP(this.qbe.case_(), this.qbe.char_()).ezs(), null);
    }
    
    /**
     * Copies fillRect into qaZ and records qbe's id and the info; qbe must already be set.
     */
    private void a(final n fillRect, final fI info) {
        fillRect.k(this.qaZ);
        this.public_ = this.qbe.long_();
        this.qbi = info;
    }
    
    /**
     * Placeholder picture: a 16 by 16 F named "dummy" with a matching qaZ, so a picture fill
     * without data still has a bitmap and an id.
     */
    private void b() {
        this.qbe = new RE(new F(16, 16), "dummy");
        this.qaZ = new n(0.0f, 0.0f, 16.0f, 16.0f);
        this.public_ = this.qbe.long_();
    }
    
    /**
     * Makes a shallow copy through Object.clone. The clone shares mKq, qaY, qbc, qbe and every
     * other field object with this one, so changing a shared object through one shows in the
     * other.
     */
    public final NX fSs() {
        return (NX)this.a();
    }
    
    /**
     * Releases and drops the picture. Clones share qbe, so a clone's picture is disposed too, even
     * though the clone's field still refers to it.
     */
    @Override
    public final void dispose() {
        if (this.qbe != null) {
            this.qbe.dispose();
            this.qbe = null;
        }
    }
    
    /**
     * CloneNotSupportedException cannot arise here because NX implements Cloneable; the wrap only
     * satisfies the checked signature.
     */
    protected Object a() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
	
	/**
	 * Returns the same shallow copy as fSs.
	 */
	@Override
	public Object cloneT() {
	 return fSs();
	}
}
