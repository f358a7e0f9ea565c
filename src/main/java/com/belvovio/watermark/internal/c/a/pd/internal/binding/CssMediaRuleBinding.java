/*
 * Exposes an EntityNode to script as "CSSMediaRule", with "CSSRule" as its parent type. It has two
 * read-only properties, media and cssRules, and two callable members, insertRule and deleteRule.
 * Each is registered through an anonymous adapter whose untyped entry casts the target and
 * arguments, then forwards to a private method here.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Convert;

class CssMediaRuleBinding extends DomObjectBinding<EntityNode> {
	public CssMediaRuleBinding(ElementContext context) {
		super(context);
	}

	@Override
	public String getTypeName() {
		return "CSSMediaRule";
	}

	@Override
	public String getSuperTypeName() {
		return "CSSRule";
	}

	@Override
	protected void bindProperties(PropertyRegistry<EntityNode> registry) {
		// Null in the setter slot gives media no write path. read casts its target to EntityNode,
		// so any other object throws ClassCastException.
		registry.register("media", 1, new ValueGetter() {
			public PropertyValue get(EntityNode element) {
				return CssMediaRuleBinding.this.getMedia(element);
			}

			@Override
			public Object read(Object target) {
				return get((EntityNode) target);
			}
		}, null);
		registry.register("cssRules", 1, new ValueGetter() {
			public PropertyValue get(EntityNode element) {
				return CssMediaRuleBinding.this.getCssRules(element);
			}

			@Override
			public Object read(Object target) {
				return get((EntityNode) target);
			}
		}, null);
		registry.register("insertRule", new MethodInvoker() {
			public PropertyValue invoke(EntityNode element, PropertyValue[] args) {
				return CssMediaRuleBinding.this.insertRule(element, args);
			}

			@Override
			public Object call(Object target, Object args) {
				return invoke((EntityNode) target, (PropertyValue[]) args);
			}
		});
		// deleteRule is registered as a ValueSetter, so it yields no result to the caller. write
		// casts its second argument to a PropertyValue array.
		registry.register("deleteRule", new ValueSetter() {
			public void set(EntityNode element, PropertyValue[] args) {
				CssMediaRuleBinding.this.deleteRule(element, args);
			}

			@Override
			public void write(Object target, Object args) {
				set((EntityNode) target, (PropertyValue[]) args);
			}
		});
	}

	private PropertyValue getMedia(EntityNode element) {
		// The child is viewed as a DomElement. If the cast yields null, the getter returns null;
		// otherwise ElementCache supplies the script-side object for this context.
		DomElement media = TypeConverter.cast(element.getMediaNode(), DomElement.class);
		return media != null ? ElementCache.getOrAttach(media, this.getContext()).resolveResult() : null;
	}

	private PropertyValue getCssRules(EntityNode element) {
		DomElement rules = TypeConverter.cast(element.getCssRulesNode(), DomElement.class);
		return rules != null ? ElementCache.getOrAttach(rules, this.getContext()).resolveResult() : null;
	}

	private PropertyValue insertRule(EntityNode element, PropertyValue[] args) {
		// args[0] must hold a String. args[1] is converted by Convert to a long, so the number 2
		// becomes 2L. The node's long result is boxed and wrapped. Fewer than two arguments throw
		// ArrayIndexOutOfBoundsException.
		return this.toPropertyValue(TypeConverter.box(Long.valueOf(element.insertRule((String) args[0].toObject(),
				TypeConverter.unbox(
						Convert.changeType(args[1].toObject(), TypeConverter.typeOf(Long.TYPE)), Long.TYPE).longValue()))));
	}

	private void deleteRule(EntityNode element, PropertyValue[] args) {
		// Only args[0] is read; it is converted to a long index the same way as insertRule's
		// position.
		element.deleteRule(TypeConverter
				.unbox(Convert.changeType(args[0].toObject(), TypeConverter.typeOf(Long.TYPE)), Long.TYPE).longValue());
	}
}
