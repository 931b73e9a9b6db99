/*
 * Checks the one-test report on screen by paging its preview to the last page and back. The same
 * test is also written as RTF, which must contain the subject and tester, and as PDF, which must
 * start with its signature. A second test checks an RTF comparison of two tests.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import data.SubjectInfo;
import data.TestInfo;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.apache.fop.render.awt.viewer.ImageProxyPanel;
import org.apache.fop.render.awt.viewer.PreviewPanel;
import org.junit.Test;

import reports.TovaPDFReport;

public class ReportTest {
	@Test
	public void reportOfOneTest() throws Exception {
		SubjectInfo subject = TestData.subject("Report Subject");
		TestInfo test = TestData.test(subject, 1, "Tester R");
		// Comments long enough for a second page
		test.setComments(new String(new char[100]).replace("\0", "comment\n"));
		ReportPanel panel = new ReportPanel(test);
		PreviewPanel preview = (PreviewPanel) panel.getComponent(0);
		// As the main window does; the preview then lays out its pages on a thread of its own
		panel.scaleToFit();
		// Waits at most 100 times 50 ms, five seconds, for a page panel to appear.
		for (int i = 0; i < 100 && TestData.find(preview, k -> k instanceof ImageProxyPanel) == null; i++)
			Thread.sleep(50);
		TestData.click(panel, ">|");
		int last = preview.getPage();
		TestData.click(panel, ">");
		// Stepping forward on the last page stays there.
		assertEquals(last, preview.getPage());
		TestData.click(panel, "|<");
		TestData.click(panel, ">");
		// After going to the first page, one step forward reads 1.
		assertEquals(1, preview.getPage());

		TovaPDFReport report = new TovaPDFReport("report.xsl");
		ByteArrayOutputStream rtf = new ByteArrayOutputStream(), pdf = new ByteArrayOutputStream();
		report.generateRTF(Arrays.asList(test), rtf);
		assertTrue(rtf.toString("UTF-8").contains("Report Subject"));
		assertTrue(rtf.toString("UTF-8").contains("Tester R"));
		report.generatePDF(Arrays.asList(test), pdf);
		// The bytes are read as ISO-8859-1, so the header compares byte for byte.
		assertTrue(pdf.toString("ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void comparisonOfTwoTests() throws Exception {
		SubjectInfo subject = TestData.subject("Compare Subject");
		ByteArrayOutputStream rtf = new ByteArrayOutputStream();
		new TovaPDFReport("compare.xsl").generateRTF(
			Arrays.asList(TestData.test(subject, 1, "Tester One"), TestData.test(subject, 2, "Tester Two")), rtf);
		// Both testers must appear, so both tests reached the comparison stylesheet.
		assertTrue(rtf.toString("UTF-8").contains("Tester One"));
		assertTrue(rtf.toString("UTF-8").contains("Tester Two"));
	}
}
