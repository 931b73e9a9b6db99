/*
 * Reads fixed test settings from the prefs resource bundle through one lazily created shared
 * instance. The timing getters parse their strings as integers, so a missing key or a non-numeric
 * value throws at the call.
 */
package data;

import java.util.ResourceBundle;

/**
 * The settings of the prefs bundle.
 */
public class Prefs {
	private static Prefs prefs;
	private final ResourceBundle res = ResourceBundle.getBundle("prefs");

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized Prefs getPrefs() {
		if (prefs == null) prefs = new Prefs();
		return prefs;
	}

	public String getSerial() {
		return res.getString("Serial");
	}

	public String getVersion() {
		return res.getString("Version");
	}

	public int getISI() {
		return getInt("ISI");
	}

	public int getOnTime() {
		return getInt("OnTime");
	}

	public int getOffTime() {
		return getInt("OffTime");
	}

	public int getAnticipatoryTime() {
		return getInt("AnticipatoryTime");
	}

	private int getInt(String key) {
		return Integer.parseInt(res.getString(key));
	}
}
