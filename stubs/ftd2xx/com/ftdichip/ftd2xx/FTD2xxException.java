// Stand-in for the FTDI D2XX Java wrapper's exception (see Service).
package com.ftdichip.ftd2xx;

import java.io.IOException;

public class FTD2xxException extends IOException {
	public FTD2xxException(String message) {
		super(message);
	}
}
