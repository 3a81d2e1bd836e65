/*
 * Fills brace placeholders in a string with values read from an object graph. replacePlaceholders
 * scans the text with the pattern it is given and passes each match's first group to resolvePath.
 * resolvePath follows dot-separated segments through maps, public getters and declared fields.
 */
package com.pelderix.ads;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TemplateFormatter {
	/**
	 * Both patterns capture the text inside the braces as group 1, the form replacePlaceholders
	 * reads; the indexed one accepts only digits.
	 */
	private static final Pattern indexedPlaceholder = Pattern.compile("[{](\\d+)[}]");
	private static final Pattern namedPlaceholder = Pattern.compile("[{]([^{}]+)[}]");

    // Replaces every match with the value its first group resolves to in the parameter; unresolved matches stay as they are
    public static String replacePlaceholders(final Pattern placeholderPattern, final String text, Object parameter) {
		if (parameter != null) {
			final Matcher patternMatcher = placeholderPattern.matcher(text);
			if (patternMatcher.find()) {
                StringBuffer resultBuffer = new StringBuffer(text.length() + 100);
				do {
					Object value = resolvePath(parameter, patternMatcher.group(1));
                    // Skipping appendReplacement leaves the match in place, because the next
                    // append copies from the previous match's end. Example: "Hi {name}" with a map
                    // holding name to Ann gives "Hi Ann".
                    if (value != null) {
						patternMatcher.appendReplacement(resultBuffer, Matcher.quoteReplacement(value.toString()));
					}
				} while (patternMatcher.find());
				patternMatcher.appendTail(resultBuffer);
				return resultBuffer.toString();
			}
		}
		return text;
	}

	// Walks a dot-separated path through maps, getters and declared fields
	public static Object resolvePath(Object target, String propertyPath) {
		try {
			String[] pathSegments = propertyPath.split("[.]");
            for (int segIndex = 0; segIndex < pathSegments.length; segIndex++) {
				if (target != null) {
                    final String segment = pathSegments[segIndex];
                    if (target instanceof Map) {
						target = ((Map)target).get(segment);
						continue;
					}
                    // For a non-map target, an empty segment (as in "a..b") throws at charAt(0),
                    // and the outer catch wraps it in a RuntimeException.
                    final String methodName = "get" + Character.toUpperCase(segment.charAt(0)) + segment.substring(1);
                    try {
						Method method = target.getClass().getMethod(methodName);
                        target = method.invoke(target);
                    } catch (NoSuchMethodException e) {
						Field field;
						try {
							// getDeclaredField sees only fields declared on the runtime class
							// itself, not inherited ones; a missing field ends the walk with null.
							field = target.getClass().getDeclaredField(segment);
							field.setAccessible(true);
							target = field.get(target);
						} catch (NoSuchFieldException e2) {
							return null;
						}
					}
				} else {
					return null;
				}
			}
			return target;
		} catch (Exception ex) {
			throw new RuntimeException("get param value error", ex);
		}
	}

}
