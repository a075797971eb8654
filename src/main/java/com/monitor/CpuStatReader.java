/*
 * Samples /proc/stat once and packs the aggregate line and the next four per-core lines into a
 * CpuSnapshot. Callers take two samples and pass them to computeUsage. The first successful read
 * also sets a static core count. An IOException is printed and yields null.
 */
package com.monitor;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuStatReader {

	public static int coreCount = 0;
	
	public static CpuSnapshot readCpuStat() {
		long totalTime;
		long cpu0Time = 0L;
		long cpu1Time = 0L;
		long cpu2Time = 0L;
		long cpu3Time = 0L;
		long idleTime;
		long cpu0Idle = 0L;
		long cpu1Idle = 0L;
		long cpu2Idle = 0L;
		long cpu3Idle = 0L;

		RandomAccessFile reader = null;

		try {
			reader = new RandomAccessFile("/proc/stat", "r");
			String line = reader.readLine();
			// The aggregate line has two spaces after "cpu", so splitting on one space leaves an
			// empty token at index 1. Its fields therefore start at index 2 with idle at 5, while
			// per-core lines start at 1 with idle at 4.
			String[] toks = line.split(" ");

			idleTime = Long.parseLong(toks[5]);
			totalTime = 0;
			for (int i = 2, len = toks.length; i < len; i++) {
				totalTime += Long.parseLong(toks[i]);
			}

			line = reader.readLine();
			toks = line.split(" ");
			// A line that is not the expected core leaves its totals at 0, and computeUsage then
			// reports that core as -1.
			if (toks[0].equals("cpu0")) {
				cpu0Idle = Long.parseLong(toks[4]);

				for (int i = 1, len = toks.length; i < len; i++) {
					cpu0Time += Long.parseLong(toks[i]);
				}
			}

			line = reader.readLine();
			toks = line.split(" ");
			if (toks[0].equals("cpu1")) {
				cpu1Idle = Long.parseLong(toks[4]);
				for (int i = 1, len = toks.length; i < len; i++) {
					cpu1Time += Long.parseLong(toks[i]);
				}
			}

			line = reader.readLine();
			toks = line.split(" ");
			if (toks[0].equals("cpu2")) {
				cpu2Idle = Long.parseLong(toks[4]);
				for (int i = 1, len = toks.length; i < len; i++) {
					cpu2Time += Long.parseLong(toks[i]);
				}
			}

			line = reader.readLine();
			toks = line.split(" ");
			if (toks[0].equals("cpu3")) {
				cpu3Idle = Long.parseLong(toks[4]);
				for (int i = 1, len = toks.length; i < len; i++) {
					cpu3Time += Long.parseLong(toks[i]);
				}
			}

			reader.close();

			CpuSnapshot cpuSnapshot =  new CpuSnapshot(totalTime, cpu0Time, cpu1Time, cpu2Time, cpu3Time, idleTime, cpu0Idle, cpu1Idle, cpu2Idle, cpu3Idle);

			if(CpuStatReader.coreCount == 0){
				if(cpu3Time != 0){
					CpuStatReader.coreCount = 4;
				}else if(cpu2Time != 0){
					CpuStatReader.coreCount = 3;
				}else if(cpu1Time != 0){
					CpuStatReader.coreCount = 2;
				}else{
					CpuStatReader.coreCount = 1;
				}
			}

			return cpuSnapshot;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

}
