package com.telvevio.internalpush;

/**
 * Told when the promotion closes.
 */
public interface IPromotionListener {
    /**
     * Takes no arguments: the listener knows which promotion closed by where it was set.
     */
    void onClose();
}
