/*
 * Shows a licence read-only with Accept and Decline buttons. Accept closes the window and starts
 * the update; Decline only closes it.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import util.CheckForUpdate;

/**
 * Shows the licence of an update; accepting it starts the update.
 */
public class LicenseFrame extends JFrame {
	public LicenseFrame(String licenseText, final CheckForUpdate update, String version) {
		super("License of version " + version);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JTextArea text = new JTextArea(licenseText, 25, 70);
		text.setEditable(false);
		add(new JScrollPane(text), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(new JButton(new AbstractAction("Accept") {
			public void actionPerformed(ActionEvent e) {
				dispose();
				// Runs on the event thread after the window is disposed.
				update.StartUpdate();
			}
		}));
		buttons.add(new JButton(new DisposeAction(this, "Decline")));
		add(buttons, BorderLayout.SOUTH);
		// The frame sizes, centres and shows itself here, so callers only need to construct it.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
