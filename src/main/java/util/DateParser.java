package util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class DateParser {
	/**
	 * Reads a date in the default date format, or returns null when the text is no date.
	 */
	public static GregorianCalendar parse(String aText) {
		GregorianCalendar date = new GregorianCalendar();
		try {
			date.setTime(DateFormat.getDateInstance().parse(aText));
		} catch (ParseException e) {
			return null;
		}
		return date;
	}
}
