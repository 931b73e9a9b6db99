package ui;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A panel of rows, each a label beside its component.
 */
public class LabelledPanel extends JPanel {
	public LabelledPanel() {
		super(new GridLayout(0, 2, 5, 5));
		setBorder(new EmptyBorder(6, 6, 6, 6));
	}

	public Component add(String label, Component c) {
		super.add(new JLabel(label, JLabel.TRAILING));
		return super.add(c);
	}
}
