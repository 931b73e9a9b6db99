/*
 * Parameterized JUnit tests for the inherited XMLValue handler "test", run once per name/value
 * pair. testValid expects an XMLValue.Value echoing both attributes. The other tests pass only if
 * handle throws: when name or value is missing, or when a child is present.
 */
package xml.chart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.xml.sax.SAXException;

@RunWith(Parameterized.class)
public class Plural extends XMLValueTest.Base {

	private static final String xs[] = { "", "foo", "10" };
	/**
	 * Covers positive, zero, negative and both extreme doubles.
	 */
	private static final double ys[] = { 1, 0, -1, Double.MIN_VALUE, Double.MAX_VALUE };

	@Parameters
	public static Collection<String[]> data() {
		// Builds all 3 × 5 = 15 pairs. Each double goes through String.valueOf, so 1 becomes "1.0"
		// and Double.MIN_VALUE becomes "4.9E-324".
		List<String[]> ret = new ArrayList<String[]>(xs.length * ys.length);
		for (String x : xs)
			for (double y : ys)
				ret.add(new String[] { x, String.valueOf(y) });
		return ret;
	}

	private String x, y;

	public Plural(String x, String y) {
		this.x = x;
		this.y = y;
	}

	@Test
	public void testValid() throws SAXException {
		atts.addAttribute("http://thetovacompany.com/", "name", "tova:name", "CDATA", x);
		atts.addAttribute("http://thetovacompany.com/", "value", "tova:value", "CDATA", y);
		XMLValue.Value v = (XMLValue.Value) test.handle(atts, empty, locator);
		Assert.assertEquals(x, v.x);
		// The check is on text, so the parsed value must print back exactly as the given string.
		Assert.assertEquals(y, String.valueOf(v.y));
	}

	@Test
	public void testNameOnly() {
		atts.addAttribute("http://thetovacompany.com/", "name", "tova:name", "CDATA", x);
		try {
			test.handle(atts, empty, locator);
		} catch (Exception e) {
			return;
		}
		Assert.fail("expected Exception");
	}

	@Test
	public void testValueOnly() {
		atts.addAttribute("http://thetovacompany.com/", "value", "tova:value", "CDATA", y);
		try {
			test.handle(atts, empty, locator);
		} catch (Exception e) {
			return;
		}
		Assert.fail("expected Exception");
	}

	@Test
	public void testWithChildren() {
		atts.addAttribute("http://thetovacompany.com/", "name", "tova:name", "CDATA", x);
		atts.addAttribute("http://thetovacompany.com/", "value", "tova:value", "CDATA", y);
		// A single arbitrary object stands as the one child, which must make a valid element fail.
		List<Object> children = Collections.singletonList(new Object());
		try {
			test.handle(atts, children, locator);
		} catch (Exception e) {
			return;
		}
		Assert.fail("expected Exception");
	}
}
