/*
 * Holds the SDK version string as a mutable public static field.
 */
package com.telvevio.data.report;

public class SdkVersion {
        public static String VERSION = "3.1.7";
}
