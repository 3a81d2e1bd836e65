package com.telvevio.internalpush.data;

/**
 * The banner's entry to show.
 */
public class InfoForShowBanner extends InfoForShow {
}
