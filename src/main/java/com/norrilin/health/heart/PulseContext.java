package com.norrilin.health.heart;

/**
 * What the pulse processor works on: the measuring activity, whose views and player stand in
 * HeartRateMonitor's static fields.
 */
class PulseContext {
	final HeartRateMonitor activity;

	PulseContext(HeartRateMonitor activity) {
		this.activity = activity;
	}
}
