/*
 * A text field with an Add button above a three-row list. Each Add makes a Medication from the
 * typed text, appends it to the caller's list and to the shown list, then clears the field.
 */
package ui;

import data.Medication;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Adds each medication typed to the given list, and shows the list.
 */
public class MedicationPanel extends JPanel {
	public MedicationPanel(final List<Medication> medications) {
		super(new BorderLayout(5, 5));
		setBorder(new EmptyBorder(6, 6, 6, 6));
		final DefaultListModel<Medication> shown = new DefaultListModel<Medication>();
		final JTextField name = new JTextField();
		add(new JLabel("Medication: "), BorderLayout.WEST);
		add(name, BorderLayout.CENTER);
		add(new JButton(new AbstractAction("Add") {
			public void actionPerformed(ActionEvent e) {
				// Empty text is not rejected; it adds a medication with an empty name.
				Medication m = new Medication(name.getText());
				// Writes into the caller's list, so the caller gets each medication without
				// reading it back from the panel.
				medications.add(m);
				shown.addElement(m);
				name.setText("");
			}
		}), BorderLayout.EAST);
		JList<Medication> list = new JList<Medication>(shown);
		list.setVisibleRowCount(3);
		add(new JScrollPane(list), BorderLayout.SOUTH);
	}
}
