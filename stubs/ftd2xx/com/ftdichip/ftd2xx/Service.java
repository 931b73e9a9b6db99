// Stand-in for the FTDI D2XX Java wrapper (no registry serves it): lists the USB devices that the
// system property ftd2xx.devices counts, none when unset. What the first device writes, the last
// reads, as through a loopback cable.
package com.ftdichip.ftd2xx;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class Service {
	public static Device[] listDevices() throws FTD2xxException {
		Device[] devices = new Device[Integer.getInteger("ftd2xx.devices", 0)];
		try {
			PipedInputStream loopback = new PipedInputStream();
			PipedOutputStream out = new PipedOutputStream(loopback);
			for (int i = 0; i < devices.length; i++)
				devices[i] = new Device("Stand-in USB device " + (i + 1), i == 0 ? out : null,
					i == devices.length - 1 ? loopback : null);
		} catch (IOException e) {
			throw new FTD2xxException(e.getMessage());
		}
		return devices;
	}
}
