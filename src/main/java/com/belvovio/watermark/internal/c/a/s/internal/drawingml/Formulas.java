/*
 * Holds an ordered list of Equation formulas and ignores any attributes on this element. Parsing
 * creates one Equation for each f child, and writing emits them back as v:f elements inside this
 * element. The EquationFactory from getEquationAdder appends a new empty Equation through
 * addEquation, so formulas added in code and formulas read from XML share one list in insertion
 * order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class Formulas extends XmlElementBase {
	private GenericList<Equation> equations;
	private Equation.EquationFactory equationAdder;
	private Equation.EquationApplier equationAppender;


	@Override
	protected void parseContent(XmlReader reader) {
		String outerElementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean spinOnce = false;
		// Once reader.skip() sets spinOnce, short-circuit evaluation runs the body again without
		// calling hasMoreChildren as long as the reader is not at an end of element, so the node
		// the reader now rests on is examined.
		while ((spinOnce && !reader.isEndOfElement()) || reader.hasMoreChildren()) {
			spinOnce = false;
			// node type 15 with the outer name closes this element
			if (reader.getNodeType() == 15 && StringExtensions.equals(
				reader.getName(), outerElementName))
				break;

			// node type 1 starts a child element
			if (reader.getNodeType() == 1) {
				// Children are matched by local name, so an f element under any prefix maps to
				// index 0; any other name is skipped.
				switch (childNames.getIndex(reader.getLocalName())) {
					case 0:
					{
						Equation equation = new Equation(reader);
						equations.addItem(equation);
						break;
					}

					default:
						reader.skip();
						spinOnce = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
	}

	public Formulas(XmlReader reader) {
		initFromReader(reader);
	}

	public Formulas() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Both parseContent and addEquation add to this list, so it has to exist before either of
		// them runs.
		equations = new GenericList<Equation>();
	}

	@Override
	protected void initDelegates() {
		equationAdder = new Equation.EquationFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_FormulasElementData.AddFInternal()";
			}

			@Override
			public Equation create() {
				return Formulas.this.addEquation();
			}
		};

		equationAppender = new Equation.EquationApplier() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_FormulasElementData.AppendFInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_FElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String propName) {
		// Each child is written with the fixed prefix v and name f, whatever prefix was passed for
		// this element; the iterator is disposed in finally only when it implements Disposable.
		writer.writeStartElement(prefix, propName, null);

		Iterator equationIterator = this.equations.getEnumerator();
		try {
			while (equationIterator.hasNext()) {
				((Equation)equationIterator.next()).writeElement("v", writer, "f");
			}
		} finally {
			if (TypeUtils.isInstanceOf(equationIterator, Disposable.class))
				((Disposable)equationIterator).dispose();
		}

		writer.writeEndElement();
	}

	public final Equation.EquationFactory getEquationAdder() {
		return this.equationAdder;
	}

	private Equation addEquation() {
		Equation equation = new Equation();
		this.equations.addItem(equation);
		return equation;
	}

	public final Equation[] getEquations() {
		return this.equations.toArray(new Equation[0]);
	}

	private static final StringSwitchMap childNames = new StringSwitchMap("f"
	);
}
