/*
 * Reads a process's CPU time in clock ticks from its /proc stat file, and stops retrying that file
 * for 10 seconds after a failure.
 */
package com.ralralia.clean.lite.func.dialog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ProcessCpuTime {

    /**
     * 所有读取失败的进程stat文件及失败时间，包括读取时无法打开文件、文件格式不对等。
     * 失败后10秒内不再重新读取。
     */
    private static HashMap<String, Long> failedAt = new HashMap<String, Long>();

    public static long getProcessCpuTime(int pid) {
        long cputime = 0;
        String fileName = "/proc/" + pid + "/stat";
        Long failedTime = failedAt.get(fileName);
        if (failedTime != null) {
            // Within the back-off window 0 is returned at once, the same value as a failed read.
            if (System.currentTimeMillis() - failedTime < 10 * 1000) {
                return cputime;
            } else {
                failedAt.remove(fileName);
            }
        }

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)), 1000);
            String line = br.readLine();
            br.close();
            String[] toks = line.split(" ");
            // After splitting on spaces, indexes 13 to 16 are utime, stime, cutime and cstime, so
            // the sum includes time of waited-for children.
            cputime = Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) + Long.parseLong(toks[16]);
        } catch (Exception e) {
            failedAt.put(fileName, System.currentTimeMillis());
            cputime = 0;
        }
        return cputime;
    }
}
