package com.pelderix.ads;

import java.lang.reflect.Method;

/**
 * Extracts package names from ADC objects.
 */
public class PackageNameExtractor {

    /**
     * Extracts the package name from an ADC interstitial/rewarded object.
     *
     * @param adc ADC object instance returned by reflection.
     * @return The package name or empty string.
     */
    public static String extractPackageName(Object adc) {
        if (adc == null) {
            return "";
        }
        String packageName = "";
        try {
            // Both lookups use declared methods named "a". A missing method or a null result
            // throws and is caught, leaving the result empty.
            Method outerMethod = adc.getClass().getDeclaredMethod("a");
            outerMethod.setAccessible(true);
            Object inner = outerMethod.invoke(adc);
            if (inner != null) {
                Method innerMethod = inner.getClass().getDeclaredMethod("a");
                innerMethod.setAccessible(true);
                String text = innerMethod.invoke(inner).toString();
                if (text.contains("details?id=")) {
                    int index = text.indexOf("details?id=");
                    if (index != -1) {
                        // Skip past "details?id=" and read up to the closing quote.
                        String tail = text.substring(index + 11, text.length());
                        // A missing closing quote makes indexOf return -1 and substring throw, so
                        // the result stays empty.
                        packageName = tail.substring(0, tail.indexOf("\""));
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return packageName;
    }

}
