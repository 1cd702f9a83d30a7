/*
 * Tracks call state for LockScreenMonitor. inCall is true while ringing or off-hook and false when
 * idle, and ringing also broadcasts the finish-quick-charging action.
 */
package com.ralvanix.clean.lock;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
	final LockScreenMonitor owner;
	final LockScreenMonitor monitor;

	PhoneCallListener(LockScreenMonitor owner,
			LockScreenMonitor monitor) {
		this.owner = owner;
		this.monitor = monitor;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
		    
			monitor.inCall = false;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			monitor.inCall = true;
			// Only ringing sends the finish broadcast. Answering or dialing out just sets inCall.
			monitor.service.sendBroadcast(new Intent("com.ralvanix.clean.lite.action_finish_quick_charging"));
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			monitor.inCall = true;
			break;
		}
	}
}
