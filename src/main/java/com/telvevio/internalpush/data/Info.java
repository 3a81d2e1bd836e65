/*
 * Holds one promotion's full record as plain mutable state: schedule and display limits, remote
 * material URLs next to their downloaded local paths, counters for shows, rotations and clicks,
 * and download status flags. Almost every method just reads or writes one field. Nothing here
 * checks that values agree with each other, so limits and counters only take effect in the code
 * that compares them. Both lists are created with the object and handed out by reference, so
 * entries are added to them in place rather than replaced. isHitTopApp is the only value derived
 * from a field.
 */
package com.telvevio.internalpush.data;

import com.telvevio.base.util.AppStoreInfo;

import java.util.ArrayList;

public class Info {
    /**
     * Sentinel priority shared with InfoForShow: a record whose priority equals exactly 999 counts
     * as a top app, so changing this value changes the isHitTopApp result of both classes at once.
     */
    public static final int HIT_TOP_APP_PRIORITY = 999;

    /**
     * The limit and its counterpart below both start at 0 on a new object, and nothing in this
     * class increments or compares them, so any daily cap is enforced only by whoever reads both
     * values.
     */
    private int mDayLimit; //当天展示次数上限
    private int mHaveDayLimit; //当天展示次数
    private int mShieldTime; //屏蔽时效
    /**
     * Start and end are longs while the shield time above is an int; no ordering between start and
     * end is checked here, so a window whose end comes before its start is stored as given.
     */
    private long mStartTime; //生效时间
    private long mEndTime; //下线时间
    private int mInstallTime;
    private boolean mButtonMoving;

    /**
     * Kept apart from mHaveShowedCount further down; the class never relates the configured count
     * to the count already reached.
     */
    private int mShowTimes; //展示次数
    private long mIntervalTime; //展示间隔
    private String mProName; //推广应用名
    private long mProId; //推广应用id
    /**
     * Stored as a long; the value 999 is what isHitTopApp tests for.
     */
    private long mPriority; //优先级
    private int mRotationTimes; //轮转的次数
    private boolean isClickDis; //点击后消失
    private String mDefaultJumpUrl; //默认url
    //推广素材
    private String mBgImg; //背景图片
    /**
     * Created with the object and never replaced, since there is no setter; getLanList returns
     * this same list, so language entries are added through it.
     */
    private ArrayList<LanguageAdapt> mLanList = new ArrayList<>();
    /**
     * Each remote material URL (background, button images, icon, video) has a separate local path
     * field; the two are set independently, so a local path may be null while its URL is filled,
     * or the reverse.
     */
    private String mLocalPathBgImg;
    private String mButtonImg; //按钮默认图片
    private String mButtonImg2; //按钮点击后的图片
    private String mLocalPathButtonImg;
    private String mLocalPathButtonImg2;
    private String mPkgName;
    private String mJumpUrl;
    private int mJumpType; //跳转类型
    /**
     * Counters and flags from here on default to 0, 0L or false on a new object, so an unset
     * record reads as never shown, never clicked and never rotated.
     */
    private int mHaveShowedCount; //已展示的次数
    private long mLastShowTime; //最后显示的时间
    private boolean mHaveClicked; //是否已经点击
    private int mHaveRotationTimes; //已轮转的次数
    private String mIconImg; //icon
    private String mLocalPathIconImg;
    private String mTitle; //标题
    private String mSubtitle; //子标题
    private int mProType; //推广应用类型
    private int mRewardCounts; //应用激励可领取次数
    private int mNewPlayer;
    private String mVideoUrl; //视频url
    private String mLocalPathVideo; //视频本地地址
    private int mVideoWidth; //视频宽度
    private int mVideoHeight; //视频高度
    private long mCommentStar; //应用评分,score
    private String mDownloads; //downloads
    private long mVideoSize; //视频大小
    private String mButtonTxt; //按钮文字
    private String mButtonTxt2; //按钮文字2
    /**
     * A double rather than an int, and nothing here limits its range.
     */
    private double mBtnLayoutPercentage; //按钮布局百分比
    /**
     * Unlike the other fields this one is protected, so subclasses can reach it directly; there is
     * no setter, and addAppStoreInfo is the only method here that adds to it.
     */
    protected ArrayList<AppStoreInfo> mAppStoreInfoList = new ArrayList<AppStoreInfo>();
    private int mDisplayType;
    private int mPriorityRedDot;
    private int mShowByStartup; //开机唤醒
    private int mLastErrorCode; //最近一次的错误代码
    private boolean mShowAdTag; //广告标识
    private int mShowType;
    private String mPlayableUrl;

    /**
     * These three flags are set to false explicitly, the same as their default, so a new record is
     * neither preset, downloading nor failed.
     */
    private boolean mIsLocalPresets = false; // 本地预置
    private boolean mIsDownloading = false; //是否正在下载中
    private boolean mDownloadFail = false;//下载失败标志

    public int getInstallTime() {
        return mInstallTime;
    }

    public void setInstallTime(int mInstallTime) {
        this.mInstallTime = mInstallTime;
    }

    public boolean isButtonMoving() {
        return mButtonMoving;
    }

    public void setButtonMoving(boolean mButtonMoving) {
        this.mButtonMoving = mButtonMoving;
    }

    public String getDefaultJumpUrl() {
        return mDefaultJumpUrl;
    }

    public void setDefaultJumpUrl(String mDefaultJumpUrl) {
        this.mDefaultJumpUrl = mDefaultJumpUrl;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long MStartTime) {
        mStartTime = MStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long MEndTime) {
        mEndTime = MEndTime;
    }

    public int getShowTimes() {
        return mShowTimes;
    }

    public void setShowTimes(int mShowTimes) {
        this.mShowTimes = mShowTimes;
    }

    public long getIntervalTime() {
        return mIntervalTime;
    }

    public void setIntervalTime(long mIntervalTime) {
        this.mIntervalTime = mIntervalTime;
    }

    public String getProName() {
        return mProName;
    }

    public void setProName(String mProName) {
        this.mProName = mProName;
    }

    public long getProId() {
        return mProId;
    }

    public void setProId(long mProId) {
        this.mProId = mProId;
    }

    public long getPriority() {
        return mPriority;
    }

    public void setPriority(long mPriority) {
        this.mPriority = mPriority;
    }

    public int getRotationTimes() {
        return mRotationTimes;
    }

    public void setRotationTimes(int mRotationTimes) {
        this.mRotationTimes = mRotationTimes;
    }

    public boolean isClickDis() {
        return isClickDis;
    }

    public void setClickDis(boolean isClickDis) {
        this.isClickDis = isClickDis;
    }

    public String getBgImg() {
        return mBgImg;
    }

    public void setBgImg(String mBgImg) {
        this.mBgImg = mBgImg;
    }

    public String getLocalPathBgImg() {
        return mLocalPathBgImg;
    }

    public void setLocalPathBgImg(String mLocalPathBgImg) {
        this.mLocalPathBgImg = mLocalPathBgImg;
    }

    public String getButtonImg() {
        return mButtonImg;
    }

    public void setButtonImg(String mButtonImg) {
        this.mButtonImg = mButtonImg;
    }

    public String getButtonImg2() {
        return mButtonImg2;
    }

    public void setButtonImg2(String mButtonImg2) {
        this.mButtonImg2 = mButtonImg2;
    }

    public String getLocalPathButtonImg() {
        return mLocalPathButtonImg;
    }

    public void setLocalPathButtonImg(String mLocalPathButtonImg) {
        this.mLocalPathButtonImg = mLocalPathButtonImg;
    }

    public String getLocalPathButtonImg2() {
        return mLocalPathButtonImg2;
    }

    public void setLocalPathButtonImg2(String mLocalPathButtonImg2) {
        this.mLocalPathButtonImg2 = mLocalPathButtonImg2;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String mPkgName) {
        this.mPkgName = mPkgName;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public void setJumpUrl(String mJumpUrl) {
        this.mJumpUrl = mJumpUrl;
    }

    public int getJumpType() {
        return mJumpType;
    }

    public void setJumpType(int mJumpType) {
        this.mJumpType = mJumpType;
    }

    public int getHaveShowedCount() {
        return mHaveShowedCount;
    }

    public void setHaveShowedCount(int mHaveShowedCount) {
        this.mHaveShowedCount = mHaveShowedCount;
    }

    public long getLastShowTime() {
        return mLastShowTime;
    }

    public void setLastShowTime(long mLastShowTime) {
        this.mLastShowTime = mLastShowTime;
    }

    public boolean isHaveClicked() {
        return mHaveClicked;
    }

    public void setHaveClicked(boolean mHaveClicked) {
        this.mHaveClicked = mHaveClicked;
    }

    public int getHaveRotationTimes() {
        return mHaveRotationTimes;
    }

    public void setHaveRotationTimes(int mHaveRotationTimes) {
        this.mHaveRotationTimes = mHaveRotationTimes;
    }

    public String getIconImg() {
        return mIconImg;
    }

    public void setIconImg(String mIconImg) {
        this.mIconImg = mIconImg;
    }

    public String getLocalPathIconImg() {
        return mLocalPathIconImg;
    }

    public void setLocalPathIconImg(String mLocalPathIconImg) {
        this.mLocalPathIconImg = mLocalPathIconImg;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String mSubtitle) {
        this.mSubtitle = mSubtitle;
    }

    public int getProType() {
        return mProType;
    }

    public void setProType(int mProType) {
        this.mProType = mProType;
    }

    public int getRewardCounts() {
        return mRewardCounts;
    }

    public void setRewardCounts(int mRewardCounts) {
        this.mRewardCounts = mRewardCounts;
    }

    public int getNewPlayer() {
        return mNewPlayer;
    }

    public void setNewPlayer(int mNewPlayer) {
        this.mNewPlayer = mNewPlayer;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getLocalPathVideo() {
        return mLocalPathVideo;
    }

    public void setLocalPathVideo(String mLocalPathVideo) {
        this.mLocalPathVideo = mLocalPathVideo;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    public long getCommentStar() {
        return mCommentStar;
    }

    public void setCommentStar(long mCommentStar) {
        this.mCommentStar = mCommentStar;
    }

    public String getDownloads() {
        return mDownloads;
    }

    public void setDownloads(String mDownloads) {
        this.mDownloads = mDownloads;
    }

    public long getVideoSize() {
        return mVideoSize;
    }

    public void setVideoSize(long mVideoSize) {
        this.mVideoSize = mVideoSize;
    }

    public int getShieldTime() {
        return mShieldTime;
    }

    public void setShieldTime(int mShieldTime) {
        this.mShieldTime = mShieldTime;
    }

    public String getButtonTxt() {
        return mButtonTxt;
    }

    public void setButtonTxt(String mButtonTxt) {
        this.mButtonTxt = mButtonTxt;
    }

    public String getButtonTxt2() {
        return mButtonTxt2;
    }

    public void setButtonTxt2(String mButtonTxt2) {
        this.mButtonTxt2 = mButtonTxt2;
    }

    public double getBtnLayoutPercentage() {
        return mBtnLayoutPercentage;
    }

    public void setBtnLayoutPercentage(double mBtnLayoutPercentage) {
        this.mBtnLayoutPercentage = mBtnLayoutPercentage;
    }

    /**
     * Returns the live list, not a copy; callers that modify it change this record's store
     * entries.
     */
    public ArrayList<AppStoreInfo> getAppStoreInfoList() {
        return mAppStoreInfoList;
    }

    /**
     * Appends without checking for duplicates or null, so the same store info added twice appears
     * twice, in insertion order.
     */
    public void addAppStoreInfo(AppStoreInfo appStoreInfo) {
        mAppStoreInfoList.add(appStoreInfo);
    }

    public int getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(int mDisplayType) {
        this.mDisplayType = mDisplayType;
    }

    public int getPriorityRedDot() {
        return mPriorityRedDot;
    }

    public void setPriorityRedDot(int mPriorityRedDot) {
        this.mPriorityRedDot = mPriorityRedDot;
    }

    public int getShowByStartup() {
        return mShowByStartup;
    }

    public void setShowByStartup(int showByStartup) {
        this.mShowByStartup = showByStartup;
    }

    public int getLastErrorCode() {
        return mLastErrorCode;
    }

    public void setLastErrorCode(int mLastErrorCode) {
        this.mLastErrorCode = mLastErrorCode;
    }

    /**
     * The getter and setter use the name AdTagShow while the field is mShowAdTag; both read and
     * write the same boolean.
     */
    public boolean isAdTagShow() {
        return mShowAdTag;
    }

    public void setAdTagShow(boolean adtagshow) {
        this.mShowAdTag = adtagshow;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int mShowType) {
        this.mShowType = mShowType;
    }

    public String getPlayableUrl() {
        return mPlayableUrl;
    }

    public void setPlayableUrl(String mPlayableUrl) {
        this.mPlayableUrl = mPlayableUrl;
    }

    /**
     * Same live list as mLanList; it is the only way to add language entries, since no setter or
     * adder exists.
     */
    public ArrayList<LanguageAdapt> getLanList() {
        return mLanList;
    }

    public boolean isLocalPresets() {
        return mIsLocalPresets;
    }

    public void setIsLocalPresets(boolean mIsLocalPresets) {
        this.mIsLocalPresets = mIsLocalPresets;
    }

    public boolean isIsDownloading() {
        return mIsDownloading;
    }

    public void setIsDownloading(boolean mIsDownloading) {
        this.mIsDownloading = mIsDownloading;
    }

    public boolean isDownloadFail() {
        return mDownloadFail;
    }

    public void setDownloadFail(boolean mDownloadFail) {
        this.mDownloadFail = mDownloadFail;
    }

    public int getDayLimit() {
        return mDayLimit;
    }

    /**
     * Any int is accepted, including 0 or a negative value; nothing is checked against
     * mHaveDayLimit when it is set.
     */
    public void setDayLimit(int mDayLimit) {
        this.mDayLimit = mDayLimit;
    }

    public int getHaveDayLimit() {
        return mHaveDayLimit;
    }

    public void setHaveDayLimit(int mHaveDayLimit) {
        this.mHaveDayLimit = mHaveDayLimit;
    }

    /**
     * Compares the long priority with the int constant after widening, so only an exact 999
     * matches: priority 999 gives true, while 998 or 1000 gives false.
     */
    public boolean isHitTopApp() {
        return Info.HIT_TOP_APP_PRIORITY == this.mPriority;
    }
}
