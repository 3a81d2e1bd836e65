/*
 * Reads a cached data file from the app's files directory, joins its lines into one string and
 * pulls out the value of a product_id key. The key may appear in one of three encodings, and the
 * first one found decides how the value is cut. Any failure is logged and yields the empty string.
 */
package com.pelderix.ads;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the AdColony package name from its cached data file.
 */
public class PackageNameReader {


    /**
     * Reads the AdColony package name.
     *
     * @param context Application or activity context.
     * @return The resolved package name or empty string.
     */
    public static String readPackageName(Context context) {
        // Stays empty when the file is missing, no key form is found or parsing fails.
        String packageName = "";
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + "/adc3/data/422de421e0f4e019426b9abfd780746bc40740eb");
            if (file.exists()) {
                StringBuilder result = new StringBuilder();
                InputStream inputStream = new FileInputStream(file);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // Line breaks are dropped, so the searches below run over one continuous string.
                String line = bufferedReader.readLine();
                while (line != null) {
                    result.append(line);
                    line = bufferedReader.readLine();
                }
                bufferedReader.close();
                inputStream.close();
                String buildResult = result.toString();
                if (buildResult.contains("product_id")) {
                    int jsonIndex = buildResult.indexOf("product_id\":\"");
                    int encodedIndex = buildResult.indexOf("product_id%3D");
                    int queryIndex = buildResult.indexOf("product_id=");
                    // The value follows the matched key; each branch skips the key's length.
                    if (jsonIndex != -1) {
                        // For text like "product_id":"com.a.b", the index plus 13 lands on 'c' and
                        // the cut at the next quote gives com.a.b.
                        String substr = buildResult.substring(jsonIndex + 13, buildResult.length());
                        // A value with no closing terminator makes indexOf return -1, so substring
                        // throws and the catch below returns the empty string.
                        packageName = substr.substring(0, substr.indexOf("\""));
                    } else if (encodedIndex != -1) {
                        String substr = buildResult.substring(encodedIndex + 13, buildResult.length());
                        packageName = substr.substring(0, substr.indexOf("%"));
                    } else if (queryIndex != -1) {
                        String substr = buildResult.substring(queryIndex + 11, buildResult.length());
                        packageName = substr.substring(0, substr.indexOf("&"));
                    }
                }
            }
        } catch (Exception exception) {
            AdLogger.logDebugWithThrowable("getAdColonyPackageName error", exception);
        }
        return packageName;
    }
}
