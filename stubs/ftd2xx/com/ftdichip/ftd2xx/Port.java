// Stand-in for the FTDI D2XX Java wrapper's serial port settings (see Service).
package com.ftdichip.ftd2xx;

public class Port {
	private int baudRate;
	private FlowControl flowControl;

	public void setBaudRate(int baudRate) throws FTD2xxException {
		this.baudRate = baudRate;
	}

	public void setFlowControl(FlowControl flowControl) throws FTD2xxException {
		this.flowControl = flowControl;
	}
}
