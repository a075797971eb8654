/*
 * Holds cumulative CPU time and idle counters for the whole system and for up to four cores. It
 * computes percentage usage from two snapshots taken at different times, using how much idle time
 * grew relative to total time between them.
 */
package com.monitor;

public class CpuSnapshot {

	public long totalTime, cpu0Total, cpu1Total, cpu2Total, cpu3Total;
	public long idleTime, cpu0Idle, cpu1Idle, cpu2Idle, cpu3Idle;

	public CpuSnapshot(long totalTime, long cpu0Total, long cpu1Total, long cpu2Total, long cpu3Total,
			long idleTime, long cpu0Idle, long cpu1Idle, long cpu2Idle, long cpu3Idle) {
		this.totalTime = totalTime;
		this.cpu0Total = cpu0Total;
		this.cpu1Total = cpu1Total;
		this.cpu2Total = cpu2Total;
		this.cpu3Total = cpu3Total;
		this.idleTime = idleTime;
		this.cpu0Idle = cpu0Idle;
		this.cpu1Idle = cpu1Idle;
		this.cpu2Idle = cpu2Idle;
		this.cpu3Idle = cpu3Idle;
	}

	/**
	 * Returns five values: index 0 is the whole system and indexes 1 to 4 are cores 0 to 3. For
	 * prev total 1000, idle 600 and curr total 1200, idle 650, usage is 100 - 100*50/200 = 75.
	 * Integer division truncates the idle share before the subtraction.
	 */
	public static int[] computeUsage(CpuSnapshot prev, CpuSnapshot curr) {
		int[] usages = new int[5];

		if (curr.totalTime - prev.totalTime != 0) {
			usages[0] = (int) (100 - 100 * (curr.idleTime - prev.idleTime)
					/ (curr.totalTime - prev.totalTime));
		} else {
			usages[0] = 0;
		}

		// A core gets -1 when either snapshot holds 0 for it, and 0 when no time elapsed between
		// the snapshots.
		if (curr.cpu0Total != 0 && prev.cpu0Total != 0) {
			if (curr.cpu0Total - prev.cpu0Total != 0) {
				usages[1] = (int) (100 - 100 * (curr.cpu0Idle - prev.cpu0Idle)
						/ (curr.cpu0Total - prev.cpu0Total));
			} else {
				usages[1] = 0;
			}
		} else {
			usages[1] = -1;
		}

		if (curr.cpu1Total != 0 && prev.cpu1Total != 0) {
			if (curr.cpu1Total - prev.cpu1Total != 0) {
				usages[2] = (int) (100 - 100 * (curr.cpu1Idle - prev.cpu1Idle)
						/ (curr.cpu1Total - prev.cpu1Total));
			} else {
				usages[2] = 0;
			}
		} else {
			usages[2] = -1;
		}

		if (curr.cpu2Total != 0 && prev.cpu2Total != 0) {
			if (curr.cpu2Total - prev.cpu2Total != 0) {
				usages[3] = (int) (100 - 100 * (curr.cpu2Idle - prev.cpu2Idle)
						/ (curr.cpu2Total - prev.cpu2Total));
			} else {
				usages[3] = 0;
			}
		} else {
			usages[3] = -1;
		}

		if (curr.cpu3Total != 0 && prev.cpu3Total != 0) {
			if (curr.cpu3Total - prev.cpu3Total != 0) {
				usages[4] = (int) (100 - 100 * (curr.cpu3Idle - prev.cpu3Idle)
						/ (curr.cpu3Total - prev.cpu3Total));
			} else {
				usages[4] = 0;
			}
		} else {
			usages[4] = -1;
		}

		return usages;
	}
}
