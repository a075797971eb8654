package com.monitor;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TemperatureReaderTest {

	/** A reader whose sensor files are the given texts, the last one searched first. */
	static TemperatureReader reader(String... readings) throws Exception {
		TemperatureReader reader = new TemperatureReader();
		for (int i = 0; i < reader.thermalPaths.length; i++) {
			reader.thermalPaths[i] = "/nonexistent/sensor" + i;
		}
		for (int i = 0; i < readings.length; i++) {
			File f = File.createTempFile("temp", ".txt");
			f.deleteOnExit();
			Files.write(f.toPath(), readings[i].getBytes());
			reader.thermalPaths[reader.thermalPaths.length - 1 - i] = f.getPath();
		}
		return reader;
	}

	@Test
	public void millidegreesAreWholeDegrees() throws Exception {
		assertEquals(45f, reader("45300\n").getTemperature(), 0f);
	}

	@Test
	public void emptyOrDecimalSensorIsSkipped() throws Exception {
		TemperatureReader reader = reader("", "38000");
		assertEquals(38f, reader.getTemperature(), 0f);
		assertEquals(38f, reader("45.3", "38000").getTemperature(), 0f);
	}

	@Test
	public void noSensorGivesZero() throws Exception {
		assertEquals(0f, reader().getTemperature(), 0f);
	}
}
