package com.aiming.mdt.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The "AD" mark laid over the SDK's own ads.
 */
public class AdtAdMarketView extends TextView {
    /**
     * Built in code only. Without an attribute-set constructor it can't be inflated from XML.
     */
    public AdtAdMarketView(Context context) {
        super(context);
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }
}
