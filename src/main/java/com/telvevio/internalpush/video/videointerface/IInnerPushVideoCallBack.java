package com.telvevio.internalpush.video.videointerface;

/**
 * The game hands in its promotion config, a JSON list of entries for each section.
 */
public interface IInnerPushVideoCallBack {
    /**
     * The reply is the JSON list for the section that is named.
     */
    String getVideoCofigData(String section);
}
