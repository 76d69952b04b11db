package com.bravira.liverpool.utils;

/**
 * Compile-time constants: code that reads them gets the value inlined, so a change needs that code
 * rebuilt.
 */
public class Defi {
	// AdMob ad unit ids (placeholders)
	public static final String qc_banner = "ca-app-pub-0000000000000000/0000000000";
	public static final String qc_full = "ca-app-pub-0000000000000000/0000000001";
}
