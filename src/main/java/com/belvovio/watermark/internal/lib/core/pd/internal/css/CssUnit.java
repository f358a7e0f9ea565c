/*
 * Keeps a registry of CSS units, each a single shared instance found by lowercase name and built
 * on first request from a table of lazy factories. Each unit carries a type code that groups
 * interchangeable units, a base unit that values are normalized to, and a power-of-ten scale
 * giving how many integer steps make one base unit. A unit that names another base resolves it
 * through forName while being built, so creating em first builds and caches pt. Equality is by
 * instance, which works because forName returns the cached instance for a name once it is stored.
 */
package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import com.belvovio.watermark.internal.lib.core.pd.internal.common.Lazy;
import com.belvovio.watermark.internal.lib.core.pd.internal.common.LazyValueFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents a Unit for CSS Value.
 */
public final class CssUnit {
    /**
     * Every constructor overwrites this; units built without a name (integer, real, auto) end up
     * with null, so their toString returns null.
     */
    private String name = Strings.EMPTY;
    /**
     * Must stay declared above the unit constants: static initializers run in textual order and
     * each constant calls forName, which reads this map.
     */
    private static final GenericDictionary<String, CssUnit> unitsByName = new GenericDictionary<String, CssUnit>();
    /**
     * Stays null until getUnitFactories first runs, which happens while EM is being initialized.
     */
    private static GenericDictionary<String, Lazy<CssUnit>> unitFactories;
    /**
     * Maps a scale index 0-5 to its power of ten, so pt's index 4 becomes 10000; like unitsByName
     * it must stay above the constants, or the constructor would index a null array during class
     * initialization.
     */
    private static final int[] powersOfTen = {1, 10, 100, 1000, 10000, 100000};

    /**
     * Units with equal codes count as the same kind of value: 1 for em, ex, ch and rem; 2 for
     * viewport units; 3 for cm through px; 4 angles; 5 time; 6 frequency; 7 resolution; 8 percent;
     * 9 integer and real; 10 auto.
     */
    private byte typeCode;

    public byte getTypeCode() {
        return typeCode;
    }

    private void setTypeCode(byte value) {
        typeCode = value;
    }

    /**
     * Steps per unit used by AbsoluteLength.Normalizer, which reads it from the base unit; units
     * built with a base unit get index 0, that is 1.
     */
    private int scale;

    public int getScale() {
        return scale;
    }

    private void setScale(int value) {
        scale = value;
    }

    /**
     * Points to this instance when no base was given, so every unit has a non-null base and base
     * units are their own base.
     */
    private CssUnit baseUnit;

    public CssUnit getBaseUnit() {
        return baseUnit;
    }

    private void setBaseUnit(CssUnit value) {
        baseUnit = value;
    }

    ///region Common Units

    public static final CssUnit EM = forName("em");
    public static final CssUnit EX = forName("ex");
    public static final CssUnit CH = forName("ch");
    public static final CssUnit REM = forName("rem");
    public static final CssUnit VW = forName("vw");
    public static final CssUnit VH = forName("vh");
    public static final CssUnit VMIN = forName("vmin");
    public static final CssUnit VMAX = forName("vmax");
    public static final CssUnit CM = forName("cm");
    public static final CssUnit MM = forName("mm");
    public static final CssUnit Q = forName("q");
    public static final CssUnit IN = forName("in");
    public static final CssUnit PC = forName("pc");
    public static final CssUnit PT = forName("pt");
    public static final CssUnit PX = forName("px");
    public static final CssUnit DEG = forName("deg");
    public static final CssUnit GRAD = forName("grad");
    public static final CssUnit RAD = forName("rad");
    public static final CssUnit TURN = forName("turn");
    public static final CssUnit SECOND = forName("s");
    public static final CssUnit MILLISECOND = forName("ms");
    public static final CssUnit HERTZ = forName("hz");
    /**
     * The factory key is "khz", so this lookup depends on toLowerInvariant mapping "kHz" to it.
     */
    public static final CssUnit KILOHERTZ = forName("kHz");
    public static final CssUnit DPI = forName("dpi");
    public static final CssUnit DPCM = forName("dpcm");
    public static final CssUnit DPPX = forName("dppx");
    /**
     * auto is nameless and alone in type 10; LengthValue uses it to mark a value that has no
     * length.
     */
    public static final CssUnit AUTO = forName("auto");
    public static final CssUnit PERCENT = forName("%");
    /**
     * integer and real are separate instances sharing type code 9, so isSameUnit tells them apart
     * while CssValue.isCompatibleWith does not.
     */
    public static final CssUnit INTEGER = forName("integer");
    public static final CssUnit REAL = forName("real");

    ///endregion

    ///region Core

    private CssUnit(String name, byte typeCode, CssUnit baseUnit, int scale) {
        this.name = name;
        this.setBaseUnit(baseUnit == null ? this : baseUnit);
        this.setTypeCode(typeCode);
        this.setScale(powersOfTen[scale]);
    }

    private CssUnit(String name, byte typeCode, CssUnit baseUnit) {
        this(name, typeCode, baseUnit, 0);
    }

    private CssUnit(String name, byte typeCode, int scale) {
        this(name, typeCode, null, scale);
    }

    private CssUnit(String name, byte typeCode) {
        this(name, typeCode, (CssUnit) null);
    }

    /**
     * Used for the scalar and auto units, which get a null name, themselves as base and a scale of
     * 1.
     */
    private CssUnit(byte typeCode) {
        this(null, typeCode);
    }

    ///endregion

    ///region Comparing

    @Override
    public boolean equals(Object obj) {
        CssUnit other = com.belvovio.watermark.internal.util.TypeConverter.cast(obj, CssUnit.class);
        return this.isSameAs(other);
    }

    /**
     * Identity comparison: two units match only when they are the same cached instance.
     */
    public boolean isSameAs(CssUnit other) {
        if (ObjectHelper.referenceEquals(null, other)) return false;
        return ObjectHelper.referenceEquals(this, other);
    }

    @Override
    public int hashCode() {
        // Identity hash, which stays consistent with the identity-based equals.
        return super.hashCode();
    }

    public static boolean isSameUnit(CssUnit left, CssUnit right) {
        // Two nulls count as the same unit; a null left with a non-null right does not.
        if (ObjectHelper.referenceEquals(left, right)) return true;
        if (ObjectHelper.referenceEquals(left, null)) return false;
        return left.isSameAs(right);
    }

    public static boolean isNotSameUnit(CssUnit left, CssUnit right) {
        return !isSameUnit(left, right);
    }

    ///endregion

    ///region Object

    @Override
    public String toString() {
        return name;
    }

    ///endregion

    /**
     * Gets already cached CssUnit by name or creates new.
     *
     * @param name Measurement unit name.
     * @return The CssUnit instance with specified name.
     */
    private static CssUnit forName(String name) {
        // Lowercasing makes lookup case-insensitive, so "PX" and "px" reach the same cached
        // instance.
        name = Strings.toLowerInvariant(name);
        // A factory may call forName for its base unit, so this call can recurse once and cache
        // the base first; the outer call then stores the new unit.
        if (!unitsByName.containsKey(name))
            unitsByName.set_Item(name, getUnitFactories().get_Item(name).getValue());
        return unitsByName.get_Item(name);
    }

    private static GenericDictionary<String, Lazy<CssUnit>> getUnitFactories() {
        // Built on the first call, which comes during initialization of EM; later calls reuse the
        // same table.
        if (unitFactories == null)
            unitFactories = createUnitFactories();

        return unitFactories;
    }

    private static GenericDictionary<String, Lazy<CssUnit>> createUnitFactories() {
        // Each Lazy wraps one constructor call; entries become units only through forName, which
        // stores the result in unitsByName.
        GenericDictionary<String, Lazy<CssUnit>> unitFactories = new GenericDictionary<String, Lazy<CssUnit>>();

        ///region linear

        unitFactories.addItem("em", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // em, ex, ch and rem share type 1 and use pt as their base, so turning them into
                // pt is left to the value class's convert.
                return new CssUnit("em", (byte) 1, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("ex", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("ex", (byte) 1, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("ch", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("ch", (byte) 1, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("rem", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("rem", (byte) 1, CssUnit.forName("pt"));
            }
        }));

        ///endregion

        ///region Viewport

        unitFactories.addItem("vw", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // Viewport units also use pt as their base, but their type code 2 keeps them from
                // comparing equal to absolute lengths of type 3.
                return new CssUnit("vw", (byte) 2, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("vh", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("vh", (byte) 2, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("vmin", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("vmin", (byte) 2, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("vmax", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("vmax", (byte) 2, CssUnit.forName("pt"));
            }
        }));

        ///endregion

        ///region Absolute Lengths

        unitFactories.addItem("cm", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // Every unit from cm through px has type 3 and base pt, so any two of them are
                // compared on the same pt step size.
                return new CssUnit("cm", (byte) 3, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("mm", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("mm", (byte) 3, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("q", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("q", (byte) 3, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("in", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("in", (byte) 3, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("pc", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("pc", (byte) 3, CssUnit.forName("pt"));
            }
        }));
        unitFactories.addItem("pt", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // pt is the length base with scale index 4, so lengths normalize to steps of
                // 1/10000 pt; 12 pt becomes 120000.
                return new CssUnit("pt", (byte) 3, 4);
            }
        }));
        unitFactories.addItem("px", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("px", (byte) 3, CssUnit.forName("pt"));
            }
        }));

        ///endregion

        ///region Angles

        unitFactories.addItem("deg", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // deg is the angle base with scale index 3, giving steps of 0.001 deg for deg,
                // grad, rad and turn.
                return new CssUnit("deg", (byte) 4, 3);
            }
        }));
        unitFactories.addItem("grad", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("grad", (byte) 4, CssUnit.forName("deg"));
            }
        }));
        unitFactories.addItem("rad", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("rad", (byte) 4, CssUnit.forName("deg"));
            }
        }));
        unitFactories.addItem("turn", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("turn", (byte) 4, CssUnit.forName("deg"));
            }
        }));

        ///endregion

        ///region Time

        unitFactories.addItem("s", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // s uses ms as its base, and ms has scale index 0, so time values normalize to
                // whole milliseconds after conversion.
                return new CssUnit("s", (byte) 5, CssUnit.forName("ms"));
            }
        }));
        unitFactories.addItem("ms", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("ms", (byte) 5);
            }
        }));

        ///endregion

        ///region Frequency

        unitFactories.addItem("hz", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // hz is the frequency base with scale index 3, giving steps of 0.001 Hz.
                return new CssUnit("hz", (byte) 6, 3);
            }
        }));
        unitFactories.addItem("khz", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // The stored name keeps the capital H, so toString gives "kHz" even though the
                // lookup key is lowercase.
                return new CssUnit("kHz", (byte) 6, CssUnit.forName("hz"));
            }
        }));

        ///endregion

        ///region Resolution

        unitFactories.addItem("dpi", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // dpi is the resolution base with scale index 3, giving steps of 0.001 dpi.
                return new CssUnit("dpi", (byte) 7, 3);
            }
        }));
        unitFactories.addItem("dpcm", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("dpcm", (byte) 7, CssUnit.forName("dpi"));
            }
        }));
        unitFactories.addItem("dppx", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit("dppx", (byte) 7, CssUnit.forName("dpi"));
            }
        }));

        ///endregion

        ///region Percentages

        unitFactories.addItem("%", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // Percent is its own base, with steps of 0.001%.
                return new CssUnit("%", (byte) 8, 3);
            }
        }));

        ///endregion

        ///region Scalars

        unitFactories.addItem("integer", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                // integer and real each build their own nameless unit of type 9.
                return new CssUnit((byte) 9);
            }
        }));
        unitFactories.addItem("real", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit((byte) 9);
            }
        }));
        unitFactories.addItem("auto", new Lazy<CssUnit>(new LazyValueFactory<CssUnit>() {
            @Override
            public CssUnit create() {
                return new CssUnit((byte) 10);
            }
        }));

        ///endregion

        return unitFactories;
    }
}
