/*
 * Shows a preview of a report built from one test with "report.xsl", or from several tests with
 * "compare.xsl", under a toolbar for saving, printing, paging and zooming. The same actions are
 * also bound to keyboard shortcuts. Every zoom path, whether from the combo, a shortcut or
 * scaleToFit, goes through setScale. setScale keeps the field scale, the combo text and the
 * preview's scale factor in step.
 */
package ui;

import data.TestInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.xml.transform.TransformerConfigurationException;

import org.apache.fop.apps.FOPException;
import org.apache.fop.render.awt.viewer.PreviewPanel;
import org.hibernate.LockMode;
import org.hibernate.Session;

import reports.TovaPDFReport;

/**
 * A panel displaying a {@link TovaPDFReport} with options to print or save,
 * as well as size adjustments
 */
public class ReportPanel extends JPanel {
	private TovaPDFReport report;
	private PreviewPanel reportPanel;
	private JComboBox scaleCombo;
	private double scale = 1.0;
	/**
	 * Multiplying by this step four times doubles the scale: 2^0.25 ≈ 1.189, so zooming in from
	 * 1.0 gives about 1.19, 1.41, 1.68, then 2.0.
	 */
	private final static double scaleStep = Math.pow(2.0, 0.25); // Four steps for a double

	public ReportPanel(TestInfo test) {
		this(Arrays.asList(test), "report.xsl");
	}
	
	public ReportPanel(Collection<TestInfo> tests) {
		this(tests, "compare.xsl");
	}
	
	/**
	 * Both public constructors end here; a stylesheet or preview failure is rethrown unchecked, so
	 * construction either yields a complete panel or throws.
	 */
	private ReportPanel(final Collection<TestInfo> tests, String reportXSL) {
		try {
			report = new TovaPDFReport(reportXSL);
		} catch (TransformerConfigurationException e1) {
			throw new RuntimeException(e1);
		}
		try {
			reportPanel = report.previewPanel(tests);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		JToolBar tools = new JToolBar();
		tools.setFloatable(false);
		
		Action save = new FileAction("Save", new FileHandler() {
			public void handleFiles(File[] files) { for (File f : files) handleFile(f); }
			@Transactional
			private void handleFile(File outfile) {
				Session s = TransactionalAspect.getCurrentSession();
				boolean pdf = true;
				// The lowercased file name picks the format: "Out.RTF" ends with ".rtf" and gets
				// RTF, while any other name, with or without an extension, gets PDF.
				String filename = outfile.getName().toLowerCase();
				if (filename.endsWith(".rtf")) pdf = false;
				// Each test is locked with READ mode in the current session before the report
				// reads it; any failure while writing is rethrown unchecked.
				for (TestInfo ti : tests) s.lock(ti, LockMode.READ);
				try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outfile))) {
					if (pdf) report.generatePDF(tests, out);
					else report.generateRTF(tests, out);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		Action print = new AbstractAction("Print") {
			public void actionPerformed(ActionEvent e) {
				PrinterJob pj = PrinterJob.getPrinterJob();
				pj.setPageable(report.getPageable());
				// printDialog returns false when the user cancels, so nothing prints; a failed
				// print is only logged to the error stream.
				if (pj.printDialog()) {
					try {
						pj.print();
					} catch (PrinterException ex) {
						ex.printStackTrace();
					}
				};
			}
		};
		Action first = new AbstractAction("|<") {
			public void actionPerformed(ActionEvent e) {
				reportPanel.setPage(0);
			}
		};
		Action prev = new AbstractAction("<") {
			public void actionPerformed(ActionEvent e) {
				int page = reportPanel.getPage();
				if (page > 0) reportPanel.setPage(page - 1);
			}
		};
		Action next = new AbstractAction(">") {
			public void actionPerformed(ActionEvent e) {
				int page = reportPanel.getPage();
				// Moves only while a later page exists: with 3 pages, page index 2 stays where it
				// is.
				if (page + 1 < report.getNumberOfPages()) reportPanel.setPage(page+1);
			}
		};
		Action last = new AbstractAction(">|") {
			public void actionPerformed(ActionEvent e) {
				reportPanel.setPage(report.getNumberOfPages()-1);
			}
		};
		final String fixedScale = "100%";
		String[] scales = new String[] { "Fit to Window", "Fit to Width", "25%", "50%", "75%", fixedScale, "150%", "200%", "300%" };
		scaleCombo = new JComboBox(scales);
		Dimension preferredSize = scaleCombo.getPreferredSize();
		// The width is fixed at 120 and also used as the maximum, so the toolbar cannot stretch
		// the combo.
		preferredSize.width = 120;
		scaleCombo.setPreferredSize(preferredSize);
		scaleCombo.setMaximumSize(preferredSize);
		scaleCombo.setSelectedItem(fixedScale);
		scaleCombo.setEditable(true);
		scaleCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Indexes 0 and 1 are the two fit entries. Any other item, including typed
					// text, is parsed as a percentage: "150%" is cut at '%' to 150 and becomes
					// 1.5, while 400 lies outside 25–300 and is ignored.
					switch (scaleCombo.getSelectedIndex()) {
					case 0: setScale(reportPanel.getScaleToFitWindow()); break;
					case 1: setScale(reportPanel.getScaleToFitWidth()); break;
					default:
						String item = (String) scaleCombo.getSelectedItem();
						int percent = item.indexOf('%');
						if (percent >= 0) item = item.substring(0, percent);
						double val = Double.parseDouble(item);
						if (val >= 25 && val <= 300) setScale(val / 100);
					}
				} catch (FOPException x) {
					x.printStackTrace();
				} catch (NumberFormatException x) {
					// Text that is no number leaves the scale as it is.
				}
			}
		});
		
		tools.add(new JButton(save));
		tools.add(new JButton(print));
		tools.addSeparator();
		tools.add(new JButton(first));
		tools.add(new JButton(prev));
		tools.add(new JButton(next));
		tools.add(new JButton(last));
		tools.addSeparator(new Dimension(20, 0));
		tools.add(new JLabel("Zoom "));
		tools.add(scaleCombo);
		
		String name;
		// The platform's menu shortcut modifier, so Save is the usual save key combination for the
		// system.
		int cmdkey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
		
		// The bindings use the window-wide input map, so the keys work whichever component of the
		// window has focus; each name links a key stroke to its action.
		InputMap im = getInputMap(WHEN_IN_FOCUSED_WINDOW);
		ActionMap am = getActionMap();
		
		am.put(name = "save", save);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, cmdkey), name);
		
		am.put(name = "print", print);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, cmdkey), name);
		
		am.put(name = "start", first);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), name);
		
		am.put(name = "prev", prev);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), name);
		
		am.put(name = "next", next);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), name);
		
		am.put(name = "end", last);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), name);
		
		am.put(name = "zoomin", new AbstractAction("Zoom In") {
			public void actionPerformed(ActionEvent e) { setScale(scale * scaleStep); }
		});
		// for zooming, detect both + and =
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, cmdkey), name);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, cmdkey), name);
		
		am.put(name = "zoomout", new AbstractAction("Zoom Out") {
			public void actionPerformed(ActionEvent e) { setScale(scale/scaleStep); }
		});
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, cmdkey), name);
		
		setLayout(new BorderLayout());
		add(reportPanel, BorderLayout.CENTER);
		add(tools, BorderLayout.NORTH);
	}
	
	/**
	 * Fits the whole page into the view; a FOP failure leaves the scale unchanged.
	 */
	public void scaleToFit() {
		try {
			setScale(reportPanel.getScaleToFitWindow());
		} catch (FOPException e) {
		}
	}
	
	/**
	 * The value is clamped to 0.25–3.0 and shown truncated to a whole percent: 4.0 becomes 3.0 and
	 * "300%", and 1.189 shows as "118%". The preview receives the unrounded value.
	 */
	public void setScale(double scale) {
		this.scale = Math.max(0.25,  Math.min(3.0, scale));
		scaleCombo.setSelectedItem(((int) (this.scale * 100)) + "%");
		reportPanel.setScaleFactor(this.scale);
	}
}
