/*
 * Turns a chart's value element into a Value pair, taking the namespaced name attribute as the
 * label and the value attribute parsed as a double.
 */
package xml.chart;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Handler of a chart's value element: its name attribute is the x, its value attribute the y.
 */
public class XMLValue {
	public static final String NAMESPACE = "http://thetovacompany.com/";

	public static class Value {
		public final String x;
		public final double y;

		public Value(String x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	public Object handle(Attributes atts, List<Object> children, Locator locator) throws SAXException {
		String x = atts.getValue(NAMESPACE, "name");
		String y = atts.getValue(NAMESPACE, "value");
		// Rejects the element, with its location, when either attribute is missing or it has
		// children.
		if (x == null || y == null || !children.isEmpty())
			throw new SAXParseException("value needs a name and a value attribute and no children", locator);
		try {
			// For example, name "Mon" and value "2.5" give Value("Mon", 2.5); non-numeric text is
			// reported with the parse error as its cause.
			return new Value(x, Double.parseDouble(y));
		} catch (NumberFormatException e) {
			throw new SAXParseException("value is not a number: " + y, locator, e);
		}
	}
}
