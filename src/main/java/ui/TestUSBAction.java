/*
 * Button action that checks attached USB serial devices through the FTD2xx library. A click starts
 * a worker thread that writes a line to the first listed device. If a second device exists, the
 * worker reads the line back from the last one. The outcome or error is shown in a dialog on the
 * Swing event thread.
 */
package ui;

import com.ftdichip.ftd2xx.Device;
import com.ftdichip.ftd2xx.FTD2xxException;
import com.ftdichip.ftd2xx.FlowControl;
import com.ftdichip.ftd2xx.Port;
import com.ftdichip.ftd2xx.Service;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class TestUSBAction extends AbstractAction
{
  private final Component parent;

  public TestUSBAction(Component parent, String name)
  {
    putValue(NAME, name);
    this.parent = parent;
  }

  public void actionPerformed(ActionEvent ev)
  {
    // Device I/O and the 100 ms wait run off the event thread so the window stays responsive.
    new Thread(new Runnable() {
      public void run()
      {
        try {
          showMessage(test() + " was successfully tested.");
        }
        catch (UnsatisfiedLinkError ule) {
          ule.printStackTrace();
          // Shows the native library search path and working directory, which is where the native
          // library is looked up.
          showMessage(ule.getMessage() + "\n" +
            System.getProperty("java.library.path") + "\n. = " +
            System.getProperty("user.dir"));
        }
        catch (FTD2xxException e) {
          e.printStackTrace();
          showMessage("FTD2xx exception: " + e.getMessage());
        }
        catch (Throwable t) {
          t.printStackTrace();
          showMessage(t.getMessage());
        }
      }
    }).start();
  }

  String test() throws Exception
  {
    // The first device sends; the last one, if any, receives.
    Device f1 = null, f2 = null;
    // With three or more devices, the middle ones are ignored and f2 ends as the last listed.
    for (Device f : Service.listDevices()) {
      if (f1 == null)
        f1 = f;
      else
        f2 = f;
    }
    if (f1 == null)
      throw new Exception("No FTDI devices found.");

    try {
      f1.open();
      Port port = f1.getPort();

      // Both ends use 9600 baud with no flow control.
      port.setBaudRate(9600);
      port.setFlowControl(FlowControl.NONE);
      // Send to serial
      PrintWriter p = new PrintWriter(f1.getOutputStream());

      BufferedReader r = null;
      if (f2 != null) {
        // With a single device, the line is only written and nothing is checked.
        System.out.println("Trying loopback test...");
        f2.open();
        port = f2.getPort();
        port.setBaudRate(9600);
        port.setFlowControl(FlowControl.NONE);
        r = new BufferedReader(new InputStreamReader(f2.getInputStream()));
      }

      // Test the connection
      String data = "Hello, World!";
      p.print(data + "\r\n");
      p.flush();

      if (r != null) {
        // Waits once for 100 ms if nothing has arrived yet. Still nothing afterwards counts as a
        // failure.
        if (!r.ready())
          try {
            Thread.sleep(100);
          } catch (InterruptedException e) {}
        if (!r.ready())
          throw new Exception("Loopback failed!");
        String rcvd = r.readLine();
        // readLine strips the "\r\n" sent with the text, so the plain text is compared.
        if (!rcvd.equals(data))
          throw new Exception("Loopback failed with: " + rcvd);
      }
    }
    finally {
      // Close everything up again.
      f1.close();
      if (f2 != null)
        f2.close();
    }
    // The product description of the first device names what was tested in the success message.
    return f1.getDeviceDescriptor().getProductDescription();
  }

  void showMessage(final String message)
  {
    // Dialogs must be opened on the event thread, so the message is queued there from the worker
    // thread.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        JOptionPane.showMessageDialog(parent, message);
      }
    });

  }
}
