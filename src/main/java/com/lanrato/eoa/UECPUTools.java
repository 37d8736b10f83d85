package com.lanrato.eoa;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU frequencies (kHz) and name, read from the kernel's files; 0 or "" when they can't be read.
 */
public class UECPUTools {
	static String cpuFreqDir = "/sys/devices/system/cpu/cpu0/cpufreq/";
	static String cpuInfo = "/proc/cpuinfo";

	public static int GetCurCpuFreq() {
		return readFreq("scaling_cur_freq");
	}

	public static int GetMaxCpuFreq() {
		return readFreq("cpuinfo_max_freq");
	}

	public static int GetMinCpuFreq() {
		return readFreq("cpuinfo_min_freq");
	}

	private static int readFreq(String name) {
		try (BufferedReader br = new BufferedReader(new FileReader(cpuFreqDir + name))) {
			return Integer.parseInt(br.readLine().trim());
		} catch (IOException | RuntimeException e) {
			Log.e("UE-Java-UECPUTools", "read " + name + " error:" + e.toString());
			return 0;
		}
	}

	/**
	 * The value of the first line keyed Hardware, model name or Processor: Android's and Linux's
	 * kernels name the processor under one of them.
	 */
	public static String GetCpuName() {
		try (BufferedReader br = new BufferedReader(new FileReader(cpuInfo))) {
			String line;
			while ((line = br.readLine()) != null) {
				int colon = line.indexOf(':');
				String key = colon < 0 ? "" : line.substring(0, colon).trim();
				if (key.equals("Hardware") || key.equals("model name") || key.equals("Processor")) {
					return line.substring(colon + 1).trim();
				}
			}
		} catch (IOException e) {
			Log.e("UE-Java-UECPUTools", "GetCpuName error:" + e.toString());
		}
		return "";
	}
}
