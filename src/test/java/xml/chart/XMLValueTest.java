/*
 * Checks that XMLValue.handle rejects a value attribute that is not a number by throwing
 * SAXException. Base bundles the inputs handle takes: attributes, an empty child list, a locator
 * and the XMLValue under test.
 */
package xml.chart;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.LocatorImpl;

public class XMLValueTest {
	public static class Base {
		protected final AttributesImpl atts = new AttributesImpl();
		/**
		 * An immutable empty list, so the element has no children.
		 */
		protected final List<Object> empty = Collections.emptyList();
		protected final Locator locator = new LocatorImpl();
		protected final XMLValue test = new XMLValue();
	}

	@Test(expected = SAXException.class)
	public void valueNotANumber() throws SAXException {
		Base base = new Base();
		base.atts.addAttribute(XMLValue.NAMESPACE, "name", "tova:name", "CDATA", "x");
		// "ten" cannot be parsed as a number, which must fail the handle call.
		base.atts.addAttribute(XMLValue.NAMESPACE, "value", "tova:value", "CDATA", "ten");
		base.test.handle(base.atts, base.empty, base.locator);
	}
}
