/*
 * Stand-in for MoPub's view binder: the plain view ids of a native layout.
 */
package com.mopub.nativeads;

/**
 * Only three ids are kept, fewer than MoPub's binder, which also binds title, text and image
 * views.
 */
public class ViewBinder {
    final int layoutId;
    final int privacyInformationIconImageId;
    final int callToActionId;

    private ViewBinder(Builder builder) {
        layoutId = builder.mLayoutId;
        privacyInformationIconImageId = builder.mPrivacyInformationIconImageId;
        callToActionId = builder.mCallToActionId;
    }

    public static class Builder {
        private final int mLayoutId;
        private int mPrivacyInformationIconImageId;
        private int mCallToActionId;

        public Builder(int layoutId) {
            mLayoutId = layoutId;
        }

        public Builder privacyInformationIconImageId(int id) {
            mPrivacyInformationIconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mCallToActionId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
