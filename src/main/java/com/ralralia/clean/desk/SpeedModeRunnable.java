/*
 * After the delay, acts on the service's mode: 1 dials the phone, 2 opens messaging, and mode is
 * then reset to 0.
 */
package com.ralralia.clean.desk;

class SpeedModeRunnable implements Runnable {

	final ActionReceiver receiver;

	SpeedModeRunnable(ActionReceiver r){
		this.receiver = r;
	}

	@Override
	public void run() {
		if ( receiver.service.mode == 1 )
			receiver.service.dialPhone();
		else if ( receiver.service.mode == 2 )
			receiver.service.openMessaging();

		receiver.service.mode = 0;


	}

}
