// Stand-in for the FTDI D2XX Java wrapper's device descriptor (see Service).
package com.ftdichip.ftd2xx;

public class DeviceDescriptor {
	private final String productDescription;

	DeviceDescriptor(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductDescription() {
		return productDescription;
	}
}
