// Stand-in for the FTDI D2XX Java wrapper's flow control settings (see Service).
package com.ftdichip.ftd2xx;

public enum FlowControl {
	NONE
}
