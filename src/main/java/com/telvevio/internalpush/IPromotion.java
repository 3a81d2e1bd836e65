package com.telvevio.internalpush;

import android.content.Context;

import com.telvevio.internalpush.data.InfoForShow;

/**
 * One kind of in-game promotion: whether it can show, what to show, and the player's answers.
 */
public interface IPromotion {
    boolean canShow(Context context, int scence, boolean withRunningCheck);

    String getInfoForShow(Context context);

    void show(Context context);

    void onClickAd(Context context, InfoForShow infoForShow);

    boolean onBackPressed(Context context, InfoForShow infoForShow);

    void onClickClose(Context context, InfoForShow infoForShow);

    /**
     * The listener set here is the one told through onClose when the promotion closes.
     */
    void setListener(IPromotionListener listener);
}
