package com.monitor;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CpuSnapshotTest {

	@Test
	public void usageComesFromIdleAndTotalDeltas() {
		CpuSnapshot prev = new CpuSnapshot(1000, 500, 500, 0, 0, 400, 200, 200, 0, 0);
		CpuSnapshot curr = new CpuSnapshot(1200, 600, 600, 0, 0, 430, 210, 220, 0, 0);
		// all: 100 - 3000/200 = 85; cpu0: 100 - 1000/100 = 90; cpu1: 100 - 2000/100 = 80; cpu2, cpu3 absent
		assertArrayEquals(new int[] { 85, 90, 80, -1, -1 }, CpuSnapshot.computeUsage(prev, curr));
	}

	@Test
	public void noElapsedTimeGivesZero() {
		CpuSnapshot snap = new CpuSnapshot(1000, 500, 0, 0, 0, 400, 200, 0, 0, 0);
		assertArrayEquals(new int[] { 0, 0, -1, -1, -1 }, CpuSnapshot.computeUsage(snap, snap));
	}
}
