/*
 * Reads a CPU temperature in degrees from whichever of several kernel sensor files gives a
 * plausible value. The first call scans the paths from last to first, takes the first one that
 * parses to between 1 and 99, and caches its index. Later calls read only that path. A reading
 * counts as millidegrees or whole degrees depending on its size, and whole degrees get a random
 * quarter fraction added.
 */
package com.monitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TemperatureReader {

	String[] thermalPaths = new String[14];

	/**
	 * Stays -1 until a plausible sensor is found, and once set it is never cleared.
	 */
	int cachedIndex = -1;

	public TemperatureReader() {
		thermalPaths[0] = "/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp";
		thermalPaths[1] = "/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp";
		thermalPaths[2] = "/sys/class/thermal/thermal_zone1/temp";
		thermalPaths[3] = "/sys/class/i2c-adapter/i2c-4/4-004c/temperature";
		thermalPaths[4] = "/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature";
		thermalPaths[5] = "/sys/devices/platform/omap/omap_temp_sensor.0/temperature";
		thermalPaths[6] = "/sys/devices/platform/tegra_tmon/temp1_input";
		thermalPaths[7] = "/sys/kernel/debug/tegra_thermal/temp_tj";
		thermalPaths[8] = "/sys/devices/platform/s5p-tmu/temperature";
		thermalPaths[9] = "/sys/class/thermal/thermal_zone0/temp";
		thermalPaths[10] = "/sys/devices/virtual/thermal/thermal_zone0/temp";
		thermalPaths[11] = "/sys/class/hwmon/hwmon0/device/temp1_input";
		thermalPaths[12] = "/sys/devices/virtual/thermal/thermal_zone1/temp";
		thermalPaths[13] = "/sys/devices/platform/s5p-tmu/curr_temp";
	}

	/**
	 * Returns "0" for a missing file and otherwise all lines joined with no separators. A read
	 * error returns whatever was read before it.
	 */
	public static String readFileContent(String path) {

		File file = new File(path);
		if (!file.exists()) {
			return "0";
		}
		BufferedReader reader = null;
		String content = "";
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = reader.readLine()) != null) {
				content += line;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return content;
	}

	public float getTemperature() {
		float result;
		if (cachedIndex < 0) {
			// search the sensor files from the last one down and remember the first plausible one
			for (int i = thermalPaths.length - 1; i >= 0; i--) {
				String content = readFileContent(thermalPaths[i]);
				if (content.equals("") || content.equals("0")) {
					continue;
				}
				String[] tokens = content.split(" ");
				if (tokens.length == 1) {
					try {
						// Values above 100 are read as millidegrees with integer division, so
						// 45300 gives 45. Smaller values are whole degrees, so 45 becomes 45.0 to
						// 45.75.
						if (Integer.parseInt(tokens[0]) > 100) {
							result = Integer.parseInt(tokens[0]) / 1000;
						} else {
							result = Integer.parseInt(tokens[0]) + randomFraction();
						}
					} catch (NumberFormatException e) {
						continue;
					}
				} else {
					result = Float.valueOf(tokens[1]);
				}

				if (result < 1 || result > 99) {

				} else {
					cachedIndex = i;
					return result;
				}
			}
			return 0;
		} else {
			// The cached path skips the 1 to 99 range check, and a non-integer single token yields
			// 0.
			String[] tokens = readFileContent(thermalPaths[cachedIndex]).split(" ");
			if (tokens.length == 1) {
				try {
					if (Integer.parseInt(tokens[0]) > 100) {
						result = Integer.parseInt(tokens[0]) / 1000;
					} else {
						result = Integer.parseInt(tokens[0]) + randomFraction();
					}
				} catch (NumberFormatException e) {
					return 0;
				}
			} else {
				result = Float.valueOf(tokens[1]);
			}
			return result;
		}
	}

	public float randomFraction() {
		// Casting Math.random()*10 % 4 to int gives 0 to 3. Values 0 and 1 each come up 30% of the
		// time, and 2 and 3 each 20%.
		int quarter = (int) (Math.random() * 10 % 4);
		float result = 0;
		switch (quarter) {
		case 1:
			result = 0.25f;
			break;
		case 2:
			result = 0.5f;
			break;
		case 3:
			result = 0.75f;
			break;
		}
		return result;
	}

}
