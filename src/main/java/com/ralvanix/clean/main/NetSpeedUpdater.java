/*
 * Each tick sets the two temperature labels and reads the device-wide byte counters from
 * TrafficStats. It shows the difference from the previous sample as the upload and download rates,
 * then stores the new counters on the activity as the next baseline. It reposts itself through
 * statusTextView, so the loop stops on the first tick that finds statusTextView null.
 */
package com.ralvanix.clean.main;

import android.net.TrafficStats;
import android.widget.TextView;

import com.ralvanix.clean.common.util.TemperatureReader;

/**
 * Runs once a second while statusTextView exists. It refreshes the temperature, a figure reduced
 * from lastTemperature, and the up and down traffic rates.
 */
class NetSpeedUpdater implements Runnable {

	final MainActivity activity;
	private final TextView uploadView;
	private final TextView downloadView;

	NetSpeedUpdater(MainActivity activity, TextView uploadtv, TextView downloadtv) {
		this.activity = activity;
		uploadView = uploadtv;
		downloadView = downloadtv;
	}

	/**
	 * Divides by 1024 each time the value is above 900, for up to three steps, and rounds to a
	 * whole number. For example, 2048 gives 2 KB/S, and 950 gives 0.93, printed as 1KB/S.
	 */
	private String formatSpeed(long speed) {
		String speedWithUnit = "B/S";
		float speedUsed = (float) speed;
		if (speedUsed > 900) {
			speedUsed = speedUsed / 1024f;
			speedWithUnit = "KB/S";

		}
		if (speedUsed > 900) {
			speedUsed = speedUsed / 1024f;
			speedWithUnit = "MB/S";
		}
		if (speedUsed > 900) {
			speedUsed = speedUsed / 1024f;
			speedWithUnit = "GB/S";
		}
		return String.format("%.0f", speedUsed) + speedWithUnit;
	}

	@Override
	public void run() {
		if (activity.statusTextView != null) {
			activity.statusTextView.setText(activity.formatTemperature(TemperatureReader.getTemperature(activity)));
			// For example, 350 becomes 35. A value of 1000 becomes 100, which the loop keeps
			// because it only runs while the value is above 100.
			int temperature = CleanApplication.lastTemperature;
			// scale down to at most 100
			for (; temperature > 100; temperature /= 10) {
			}
			activity.subStatusTextView.setText(activity.formatTemperature(temperature));

			long txBytes = TrafficStats.getTotalTxBytes();
			long rxBytes = TrafficStats.getTotalRxBytes();
			long now = System.currentTimeMillis();
			// The byte difference between ticks is shown as a per-second rate because ticks are
			// 1000 ms apart. If a counter drops below its baseline, that label keeps its old text.
			if (txBytes >= activity.txBytesAtStart) {
				uploadView.setText(new StringBuilder("\u2191").append(formatSpeed((txBytes - activity.txBytesAtStart))).toString());
			}
			if (rxBytes >= activity.rxBytesAtStart) {
				downloadView.setText(new StringBuilder("\u2193").append(formatSpeed((rxBytes - activity.rxBytesAtStart))).toString());
			}
			// Baselines are replaced even when a label was skipped, so the next tick measures from
			// the new counter values.
			activity.rxBytesAtStart = rxBytes;
			activity.txBytesAtStart = txBytes;
			activity.trafficSampleTime = now;

			activity.statusTextView.postDelayed(this, 1000);
		}
	}
}
