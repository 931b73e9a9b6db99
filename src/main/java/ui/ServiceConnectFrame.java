/*
 * Shows a message window titled with the command and sends the command to the device service on a
 * background thread. Back on the event thread, the window closes on the reply DONE or otherwise
 * shows the command and the reply.
 */
package ui;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import util.ServiceConnect;

/**
 * Shows the message while the command goes to the device service; closes on DONE, else shows the
 * reply.
 */
public class ServiceConnectFrame extends JFrame {
	public ServiceConnectFrame(final String command, String message) {
		super(command);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		final JLabel label = new JLabel(message);
		label.setBorder(new EmptyBorder(20, 20, 20, 20));
		add(label, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		new Thread(new Runnable() {
			public void run() {
				// Sent off the event thread because the socket call blocks until the service
				// replies.
				final String reply = new ServiceConnect().SendCommand(command);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Calling equals on the constant makes a null reply, as when the service
						// closes without a line, count as a failure.
						if ("DONE".equals(reply)) dispose();
						else {
							label.setText(command + " failed: " + reply);
							pack();
						}
					}
				});
			}
		}).start();
	}
}
