package com.telvevio.internalpush.data;

/**
 * One language's texts of a promotion entry (Info.getLanList).
 */
public class LanguageAdapt {
}
