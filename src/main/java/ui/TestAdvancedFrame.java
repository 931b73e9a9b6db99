/*
 * Lets the user pick a test format and four timing values in milliseconds. The public fields hold
 * the committed values and the text fields hold the pending edits. OK parses and confirms the
 * edits through commit, and Cancel copies the committed values back with set. Default Values calls
 * reset, which reloads the timings from Prefs and the format given at construction. Closing the
 * window only hides it, so it can be shown again with its values.
 */
package ui;

import data.Prefs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Configure ISI and other options
 */
public class TestAdvancedFrame extends JFrame {
	public int format;
	public int normedFormat;
	public int isi, onTime, offTime, anticipatoryTime;

	private static String[] formats = new String[] { "1 (Standard)", "2", "3", "4", "5", "6 (Short form, 5-6 yrs)", "7", "8" };

	JComboBox formatCombo = new JComboBox(formats);
	JTextField isiText = new JTextField();
	JTextField onText = new JTextField();
	JTextField offText = new JTextField();
	JTextField anticipatoryText = new JTextField();
	
	/**
	 * format must lie in 1–8, since it selects combo index format - 1; it is also kept as the
	 * normed format that Default Values restores.
	 */
	public TestAdvancedFrame(boolean isVisual, int format) {
		super("Advanced");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		normedFormat = format;
		this.format = format;
		reset();
		
		JPanel switcher = new JPanel();
		switcher.add(new JLabel("Test Format:"));
		formatCombo.setSelectedIndex(format - 1);
		switcher.add(formatCombo);
		add(switcher, BorderLayout.NORTH);

		JPanel times = new LabelledPanel();
		addTime(times, "Inter-stimulus Interval (ISI)", isiText);
		addTime(times, "Stimulus On Time", onText);
		addTime(times, "Stimulus Off Time", offText);
		addTime(times, "Anticipatory Cutoff", anticipatoryText);
		add(times, BorderLayout.CENTER);

		JPanel leftright = new JPanel();
		leftright.add(new JButton(new AbstractAction("OK") {
			public void actionPerformed(ActionEvent e) {
				if (commit()) {
					setVisible(false);
				}
			}
		}));
		leftright.add(new JButton(new AbstractAction("Cancel") {
			public void actionPerformed(ActionEvent e) {
				set();
				setVisible(false);
			}
		}));
		leftright.add(new JButton(new AbstractAction("Default Values") {
			public void actionPerformed(ActionEvent e) {
				// reset assigns the public fields as well as the text, so the defaults count as
				// committed even if Cancel follows.
				reset();
			}
		}));
		add(leftright, BorderLayout.SOUTH);
		
		pack();
		setLocationRelativeTo(null);
	}

	private boolean commit() {
		// Combo indexes 0–7 map to formats 1–8. Any text that is not an integer makes commit
		// return false, leaving the window open with no message.
		int format = formatCombo.getSelectedIndex() + 1;
		int isi, onTime, offTime, anticipatoryTime;
		try {
			isi = Integer.parseInt(isiText.getText());
			onTime = Integer.parseInt(onText.getText());
			offTime = Integer.parseInt(offText.getText());
			anticipatoryTime = Integer.parseInt(anticipatoryText.getText());
		} catch (NumberFormatException e) {
			return false;
		}
		// The warning compares against the fixed values 2000/200/300/150 ms and the last committed
		// format, not against Prefs. An ISI of 1500 warns, while confirming an already committed
		// format with standard times does not. Only the Cancel button rejects; closing the dialog
		// goes on to commit.
		if (format != this.format || isi != 2000 || onTime != 200 || offTime != 300 || anticipatoryTime != 150) {
			int result = JOptionPane.showConfirmDialog(null, "WARNING! You have changed the advanced " +
				"T.O.V.A. test parameters. These changes will invalidate the comparison of this test data " +
				"to any standard T.O.V.A. studies, including the T.O.V.A. norming studies. As a result, only the " +
				"summary statistics, and no standard deviation/standard score values, can be reported " +
				"for this test.", "Confirm changes?", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.CANCEL_OPTION) {
				return false;
			}
		}
		this.format = format;
		this.isi = isi;
		this.onTime = onTime;
		this.offTime = offTime;
		this.anticipatoryTime = anticipatoryTime;
		return true;
	}

	private void reset() {
		Prefs p = Prefs.getPrefs();
		format = normedFormat;
		isi = p.getISI();
		onTime = p.getOnTime();
		offTime = p.getOffTime();
		anticipatoryTime = p.getAnticipatoryTime();
		set();
	}

	private void set() {
		formatCombo.setSelectedIndex(format - 1);
		isiText.setText(Integer.toString(isi));
		onText.setText(Integer.toString(onTime));
		offText.setText(Integer.toString(offTime));
		anticipatoryText.setText(Integer.toString(anticipatoryTime));
	}

	/**
	 * Puts the field and an "ms" label side by side and adds the box to the panel under the given
	 * text with a colon appended.
	 */
	static void addTime(JComponent panel, String s, JTextField field) {
		Box timeBox = Box.createHorizontalBox();
		timeBox.add(field);
		timeBox.add(new JLabel("ms"));
		panel.add(s+":", timeBox);
	}
}
