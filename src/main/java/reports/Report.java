package reports;

import data.TestInfo;

import java.io.OutputStream;
import java.util.List;

public interface Report {
	/**
	 * Writes the report of the tests in the given output format, a MIME type; null means PDF.
	 */
	void runReport(List<TestInfo> tests, String format, OutputStream out) throws Exception;
}
