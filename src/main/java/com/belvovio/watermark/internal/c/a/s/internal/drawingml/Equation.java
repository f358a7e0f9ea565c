package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;

/**
 * A single formula element; its only data is the eqn attribute.
 */
public class Equation extends XmlElementBase {
	private String eqn;

	public static abstract class EquationFactory extends Delegate {
		public abstract Equation create();

		/** The formulas this factory adds to, as a list that takes the text of each new one. */
		public final EquationList getEquationList() {
			return new EquationList(this);
		}
	}

	/** Adds a formula (v:f) through the factory for each text, in order: its eqn attribute. */
	public static final class EquationList {
		private final EquationFactory factory;

		EquationList(EquationFactory factory) {
			this.factory = factory;
		}

		public void add(String eqn) {
			this.factory.create().setEqn(eqn);
		}
	}

	public static abstract class EquationApplier extends Delegate {
	}

	@Override
	protected void parseContent(XmlReader reader) {
		String outerElementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean spinOnce = false;
		while ((spinOnce && !reader.isEndOfElement()) || reader.hasMoreChildren()) {
			spinOnce = false;
			// node type 15 with the outer name closes this element
			if (reader.getNodeType() == 15 && StringExtensions.equals(
				reader.getName(), outerElementName))
				break;

			// node type 1 starts a child element
			if (reader.getNodeType() == 1) {
				// There is no named case, so every child element is skipped.
				switch (childNames.getIndex(reader.getName())) {
					default:
						reader.skip();
						spinOnce = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;

			switch (childNames.getIndex(readLocalName(reader))) {
				// eqn stays null when the attribute is absent, and writeElement then leaves it
				// out.
				case 0:
					eqn = reader.getAttributeValue();
					break;
			}
		}

		reader.moveToElement();
	}

	public Equation(XmlReader reader) {
		initFromReader(reader);
	}

	public Equation() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String propName) {
		// No namespace URI is passed here, so the prefix is expected to be bound by an enclosing
		// element.
		writer.writeStartElement(prefix, propName, null);

		if (this.eqn != null)
			writer.writeAttributeString("eqn", this.eqn);

		writer.writeEndElement();
	}

	public final String getEqn() {
		return this.eqn;
	}

	/** The formula (@eqn), as the VML geometry reader names it. */
	public final String getFormula() {
		return this.eqn;
	}

	public final void setEqn(String value) {
		this.eqn = value;
	}

	private static final StringSwitchMap childNames = new StringSwitchMap("eqn"
	);
}
