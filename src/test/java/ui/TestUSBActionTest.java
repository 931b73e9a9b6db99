/*
 * Checks TestUSBAction with two listed devices, where the first's output feeds the last's input,
 * and with none, where it must throw.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TestUSBActionTest {
	@Test
	public void loopbackOverTwoDevicesAndNone() throws Exception {
		System.setProperty("ftd2xx.devices", "2");
		assertEquals("Stand-in USB device 1", new TestUSBAction(null, "Test USB").test());
		// Clearing the property makes listDevices return an empty array.
		System.clearProperty("ftd2xx.devices");
		try {
			new TestUSBAction(null, "Test USB").test();
			fail();
		} catch (Exception e) {
			assertEquals("No FTDI devices found.", e.getMessage());
		}
	}
}
