/*
 * Registers the auto shape type names with their numeric codes in one static step, so the class
 * serves as a set of named constants rather than something to instantiate. The static block builds
 * a ConstantsBuilder for AutoShapeType with Integer.class, adds each name and code in turn inside
 * the builder's initializer, and hands the filled builder to EnumBase.register. The codes run from
 * -1 through 187 with no gaps or repeats, so each name maps to exactly one code.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.EnumBase.ConstantsBuilder;

/**
 * Auto shape types
 */
public final class AutoShapeType extends EnumBase
{
    /**
     * Runs once, when the JVM first initializes AutoShapeType, so the constants are registered
     * before any static use of the class can see them.
     */
    static
    {
        // The inner braces of the anonymous subclass are an instance initializer, so every
        // addConstant call below runs while the builder is being constructed, before register
        // receives it.
        EnumBase.register(new ConstantsBuilder(AutoShapeType.class, Integer.class)
        {
            {
				// NotDefined is the only negative code; every other code here is zero or above.
				addConstant("NotDefined", -1L);
				// Custom takes 0, and from the next line on each code is one more than the
				// previous, 1 through 187, so a name inserted mid-list would shift every later
				// code to keep that run unbroken.
				addConstant("Custom", 0L);
				addConstant("Line", 1L);
				addConstant("LineInverse", 2L);
				addConstant("Triangle", 3L);
				addConstant("RightTriangle", 4L);
				addConstant("Rectangle", 5L);
				addConstant("Diamond", 6L);
				addConstant("Parallelogram", 7L);
				addConstant("Trapezoid", 8L);
				addConstant("NonIsoscelesTrapezoid", 9L);
				addConstant("Pentagon", 10L);
				addConstant("Hexagon", 11L);
				addConstant("Heptagon", 12L);
				addConstant("Octagon", 13L);
				addConstant("Decagon", 14L);
				addConstant("Dodecagon", 15L);
				// Codes 16 to 25 are the star shapes, ordered by point count from 4 up to 32.
				addConstant("FourPointedStar", 16L);
				addConstant("FivePointedStar", 17L);
				addConstant("SixPointedStar", 18L);
				addConstant("SevenPointedStar", 19L);
				addConstant("EightPointedStar", 20L);
				addConstant("TenPointedStar", 21L);
				addConstant("TwelvePointedStar", 22L);
				addConstant("SixteenPointedStar", 23L);
				addConstant("TwentyFourPointedStar", 24L);
				addConstant("ThirtyTwoPointedStar", 25L);
				// Codes 26 to 33 cover rectangles with rounded or snipped corners.
				addConstant("RoundCornerRectangle", 26L);
				addConstant("OneRoundCornerRectangle", 27L);
				addConstant("TwoSamesideRoundCornerRectangle", 28L);
				addConstant("TwoDiagonalRoundCornerRectangle", 29L);
				addConstant("OneSnipOneRoundCornerRectangle", 30L);
				addConstant("OneSnipCornerRectangle", 31L);
				addConstant("TwoSamesideSnipCornerRectangle", 32L);
				addConstant("TwoDiagonalSnipCornerRectangle", 33L);
				addConstant("Plaque", 34L);
				addConstant("Ellipse", 35L);
				addConstant("Teardrop", 36L);
				addConstant("HomePlate", 37L);
				addConstant("Chevron", 38L);
				addConstant("PieWedge", 39L);
				addConstant("Pie", 40L);
				addConstant("BlockArc", 41L);
				addConstant("Donut", 42L);
				addConstant("NoSmoking", 43L);
				// Arrow shapes take 44 to 72, with the callout arrow variants grouped at 56 to 62.
				addConstant("RightArrow", 44L);
				addConstant("LeftArrow", 45L);
				addConstant("UpArrow", 46L);
				addConstant("DownArrow", 47L);
				addConstant("StripedRightArrow", 48L);
				addConstant("NotchedRightArrow", 49L);
				addConstant("BentUpArrow", 50L);
				addConstant("LeftRightArrow", 51L);
				addConstant("UpDownArrow", 52L);
				addConstant("LeftUpArrow", 53L);
				addConstant("LeftRightUpArrow", 54L);
				addConstant("QuadArrow", 55L);
				addConstant("CalloutLeftArrow", 56L);
				addConstant("CalloutRightArrow", 57L);
				addConstant("CalloutUpArrow", 58L);
				addConstant("CalloutDownArrow", 59L);
				addConstant("CalloutLeftRightArrow", 60L);
				addConstant("CalloutUpDownArrow", 61L);
				addConstant("CalloutQuadArrow", 62L);
				addConstant("BentArrow", 63L);
				addConstant("UTurnArrow", 64L);
				addConstant("CircularArrow", 65L);
				addConstant("LeftCircularArrow", 66L);
				addConstant("LeftRightCircularArrow", 67L);
				addConstant("CurvedRightArrow", 68L);
				addConstant("CurvedLeftArrow", 69L);
				addConstant("CurvedUpArrow", 70L);
				addConstant("CurvedDownArrow", 71L);
				addConstant("SwooshArrow", 72L);
				// From 73 to 95 the list holds assorted solid shapes, ending with brackets and
				// braces at 90 to 95.
				addConstant("Cube", 73L);
				addConstant("Can", 74L);
				addConstant("LightningBolt", 75L);
				addConstant("Heart", 76L);
				addConstant("Sun", 77L);
				addConstant("Moon", 78L);
				addConstant("SmileyFace", 79L);
				addConstant("IrregularSeal1", 80L);
				addConstant("IrregularSeal2", 81L);
				addConstant("FoldedCorner", 82L);
				addConstant("Bevel", 83L);
				addConstant("Frame", 84L);
				addConstant("HalfFrame", 85L);
				addConstant("Corner", 86L);
				addConstant("DiagonalStripe", 87L);
				addConstant("Chord", 88L);
				addConstant("CurvedArc", 89L);
				addConstant("LeftBracket", 90L);
				addConstant("RightBracket", 91L);
				addConstant("LeftBrace", 92L);
				addConstant("RightBrace", 93L);
				addConstant("BracketPair", 94L);
				addConstant("BracePair", 95L);
				// Connectors use 96 to 104: one straight, then bent and curved families each
				// numbered 2 to 5.
				addConstant("StraightConnector1", 96L);
				addConstant("BentConnector2", 97L);
				addConstant("BentConnector3", 98L);
				addConstant("BentConnector4", 99L);
				addConstant("BentConnector5", 100L);
				addConstant("CurvedConnector2", 101L);
				addConstant("CurvedConnector3", 102L);
				addConstant("CurvedConnector4", 103L);
				addConstant("CurvedConnector5", 104L);
				// Callouts run from 105 to 120; the numbered ones repeat 1, 2, 3 for the plain,
				// accent, border and border-and-accent forms.
				addConstant("Callout1", 105L);
				addConstant("Callout2", 106L);
				addConstant("Callout3", 107L);
				addConstant("Callout1WithAccent", 108L);
				addConstant("Callout2WithAccent", 109L);
				addConstant("Callout3WithAccent", 110L);
				addConstant("Callout1WithBorder", 111L);
				addConstant("Callout2WithBorder", 112L);
				addConstant("Callout3WithBorder", 113L);
				addConstant("Callout1WithBorderAndAccent", 114L);
				addConstant("Callout2WithBorderAndAccent", 115L);
				addConstant("Callout3WithBorderAndAccent", 116L);
				addConstant("CalloutWedgeRectangle", 117L);
				addConstant("CalloutWedgeRoundRectangle", 118L);
				addConstant("CalloutWedgeEllipse", 119L);
				addConstant("CalloutCloud", 120L);
				addConstant("Cloud", 121L);
				addConstant("Ribbon", 122L);
				addConstant("Ribbon2", 123L);
				addConstant("EllipseRibbon", 124L);
				addConstant("EllipseRibbon2", 125L);
				addConstant("LeftRightRibbon", 126L);
				addConstant("VerticalScroll", 127L);
				addConstant("HorizontalScroll", 128L);
				addConstant("Wave", 129L);
				addConstant("DoubleWave", 130L);
				addConstant("Plus", 131L);
				// Flowchart shapes fill 132 to 160, each name ending in Flow.
				addConstant("ProcessFlow", 132L);
				addConstant("DecisionFlow", 133L);
				addConstant("InputOutputFlow", 134L);
				addConstant("PredefinedProcessFlow", 135L);
				addConstant("InternalStorageFlow", 136L);
				addConstant("DocumentFlow", 137L);
				addConstant("MultiDocumentFlow", 138L);
				addConstant("TerminatorFlow", 139L);
				addConstant("PreparationFlow", 140L);
				addConstant("ManualInputFlow", 141L);
				addConstant("ManualOperationFlow", 142L);
				addConstant("ConnectorFlow", 143L);
				addConstant("PunchedCardFlow", 144L);
				addConstant("PunchedTapeFlow", 145L);
				addConstant("SummingJunctionFlow", 146L);
				addConstant("OrFlow", 147L);
				addConstant("CollateFlow", 148L);
				addConstant("SortFlow", 149L);
				addConstant("ExtractFlow", 150L);
				addConstant("MergeFlow", 151L);
				addConstant("OfflineStorageFlow", 152L);
				addConstant("OnlineStorageFlow", 153L);
				addConstant("MagneticTapeFlow", 154L);
				addConstant("MagneticDiskFlow", 155L);
				addConstant("MagneticDrumFlow", 156L);
				addConstant("DisplayFlow", 157L);
				addConstant("DelayFlow", 158L);
				addConstant("AlternateProcessFlow", 159L);
				addConstant("OffPageConnectorFlow", 160L);
				// Button shapes span 161 to 172.
				addConstant("BlankButton", 161L);
				addConstant("HomeButton", 162L);
				addConstant("HelpButton", 163L);
				addConstant("InformationButton", 164L);
				addConstant("ForwardOrNextButton", 165L);
				addConstant("BackOrPreviousButton", 166L);
				addConstant("EndButton", 167L);
				addConstant("BeginningButton", 168L);
				addConstant("ReturnButton", 169L);
				addConstant("DocumentButton", 170L);
				addConstant("SoundButton", 171L);
				addConstant("MovieButton", 172L);
				addConstant("Gear6", 173L);
				addConstant("Gear9", 174L);
				addConstant("Funnel", 175L);
				// Math symbols take 176 to 181, and tab shapes take 182 to 184.
				addConstant("PlusMath", 176L);
				addConstant("MinusMath", 177L);
				addConstant("MultiplyMath", 178L);
				addConstant("DivideMath", 179L);
				addConstant("EqualMath", 180L);
				addConstant("NotEqualMath", 181L);
				addConstant("CornerTabs", 182L);
				addConstant("SquareTabs", 183L);
				addConstant("PlaqueTabs", 184L);
				// The Chart-prefixed shapes take 185 to 187; 187 is the highest code registered,
				// so a name appended after it would take 188 to continue the run.
				addConstant("ChartX", 185L);
				addConstant("ChartStar", 186L);
				addConstant("ChartPlus", 187L);
            }
        });
    }

    /**
     * The private constructor stops code outside the class from creating instances, leaving the
     * registered names and codes as the way to refer to a shape type.
     */
    private AutoShapeType()
    {
    }
}
