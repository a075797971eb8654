/*
 * Reads CPU time in clock ticks from /proc. For a given pid it sums the process's user, system and
 * child times from /proc/<pid>/stat and reports the sum negated in a NameTimeModel under the
 * task's label. A pid of -1 reads the system-wide total from /proc/stat instead and sends no
 * event.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.NameTimeModel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * cpu占用时间
 *
 */
public class CpuUsageTask extends ActionTask {

	private int pid;
	private String label;
	public CpuUsageTask(String tid, String label, int pid) {
		super(tid);
		this.pid = pid;
		this.label = label;
	}
	
	private static long readTotalCpuTime() { 
		long dman = 0;			
		try { 
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream("/proc/stat")), 1000); 
			String load = reader.readLine(); 
			reader.close(); 
			
			// The first /proc/stat line starts with "cpu" and two spaces, so splitting on one
			// space leaves an empty token at index 1 and user time at index 2; "cpu  100 5 20 ..."
			// gives toks[2] = 100.
			String[] toks = load.split(" "); 
			dman = (Long.parseLong(toks[2]) // user 
				+ Long.parseLong(toks[3])	//nice 
				+ Long.parseLong(toks[4]) 	//system 
				+ Long.parseLong(toks[6])	//iowait
				+ Long.parseLong(toks[5]) + Long.parseLong(toks[7])	//idle, irq
				+ Long.parseLong(toks[8])); 		//softirq
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return dman; 
	}
	
	private static long readProcessCpuTime(int pid) { 
		
		long dman = 0;	
		String toks[] = null;
		try{ 
			BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream("/proc/"+ pid +"/stat")), 1000); 
			String load = reader.readLine(); 
			reader.close(); 			
			toks = load.split(" "); 
			dman = (Long.parseLong(toks[13]) //04 [13]utime的CPU时间 
					+ Long.parseLong(toks[14])	//05 [14]stime的CPU时间 
					+ Long.parseLong(toks[15]) 	//06 [15]cutime该进程的子进程被调度的CPU的时间
					+ Long.parseLong(toks[16]));		//07 [16]cstime;(单位都是jiffies) 
		} catch (Exception e) { 
			e.printStackTrace();  
		}
		return dman; 
	}

	@Override
	protected Integer doAction() {
		
		if( pid == -1){
			long dman = readTotalCpuTime();
		}else{
			long dman = readProcessCpuTime( pid );
			// A failed read returns 0 and sends nothing; 300 ticks sends an event carrying -300.
			if( dman > 0 ) {
				notifyEvent(new NameTimeModel(label,0 - dman));
			}
		}
			
		return super.doAction();
	}
	

}
