// Stand-in for the FTDI D2XX Java wrapper's USB device (see Service).
package com.ftdichip.ftd2xx;

import java.io.InputStream;
import java.io.OutputStream;

public class Device {
	private final DeviceDescriptor descriptor;
	private final OutputStream out;
	private final InputStream in;
	private final Port port = new Port();

	Device(String productDescription, OutputStream out, InputStream in) {
		descriptor = new DeviceDescriptor(productDescription);
		this.out = out;
		this.in = in;
	}

	/**
	 * Empty in this stub, so nothing is opened; the real wrapper opens the USB device here.
	 */
	public void open() throws FTD2xxException {
	}

	public void close() throws FTD2xxException {
	}

	public Port getPort() {
		return port;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	public InputStream getInputStream() {
		return in;
	}

	public DeviceDescriptor getDeviceDescriptor() {
		return descriptor;
	}
}
