/*
 * Carries the subset of a promotion's fields needed for display and fills them from a JSON string
 * in fromJson. Parsing overwrites only the fields whose keys are present and non-null, so every
 * other field keeps its earlier value, whether it came from a setter or a previous parse. Store
 * entries are appended to the current list. Fields are protected, so subclasses can use them
 * directly.
 */
package com.telvevio.internalpush.data;

import android.text.TextUtils;

import com.telvevio.base.util.AppStoreInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoForShow {

    /**
     * 是否是按钮移动样式
     */
    protected boolean mButtonMoving;
    /**
     * 默认跳转地址
     */
    protected String mDefaultJumpUrl;
    /**
     * 推广应用id
     */
    protected long mProId;
    /**
     * 推广应用名称
     */
    protected String mProName;
    /**
     * 包名
     */
    protected String mPkgName;
    /**
     * 跳转地址
     */
    protected String mJumpUrl;
    /**
     * 跳转类型
     */
    protected int mJumpType;
    /**
     * 展示样式类型
     */
    protected int mDisplayType;
    /***
     * 应用商店信息列表
     */
    protected ArrayList<AppStoreInfo> mAppStoreInfoList = new ArrayList<AppStoreInfo>();
    /**
     * 试玩跳转地址
     */
    protected String mPlayableUrl;
    /**
     * 展示方式
     */
    protected int mShowType;
    /**
     * 广告优先级
     */
    protected long mPriority;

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

    public long getProId() {
        return mProId;
    }

    public void setProId(long mProId) {
        this.mProId = mProId;
    }

    public String getProName() {
        return mProName;
    }

    public void setProName(String mProName) {
        this.mProName = mProName;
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

    /**
     * The setter keeps the m in its name, unlike getJumpType and Info.setJumpType, so code copying
     * values between the two classes must use this spelling.
     */
    public void setmJumpType(int mJumpType) {
        this.mJumpType = mJumpType;
    }

    public int getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(int mDisplayType) {
        this.mDisplayType = mDisplayType;
    }

    public ArrayList<AppStoreInfo> getAppStoreInfoList() {
        return mAppStoreInfoList;
    }

    /**
     * Replaces the list reference itself; later fromJson calls append to whatever list is set
     * here, so it must not be null before a parse that has store entries.
     */
    public void setAppStoreInfoList(ArrayList<AppStoreInfo> mAppStoreInfoList) {
        this.mAppStoreInfoList = mAppStoreInfoList;
    }

    public String getPlayableUrl() {
        return mPlayableUrl;
    }

    public void setPlayableUrl(String mPlayableUrl) {
        this.mPlayableUrl = mPlayableUrl;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int mShowType) {
        this.mShowType = mShowType;
    }

    public long getPriority() {
        return mPriority;
    }

    public void setPriority(long mPriority) {
        this.mPriority = mPriority;
    }

    public boolean isHitTopApp() {
        return Info.HIT_TOP_APP_PRIORITY == this.mPriority;
    }

    /**
     * A null string returns at once with nothing changed; malformed input is caught below, and
     * fields parsed before the failing step keep their new values, leaving a partial update.
     */
    public void fromJson(String jsonStr) {
        if (null == jsonStr) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field as it was.
            if (!jsonObject.isNull("pro_id")) {
                mProId = jsonObject.getLong("pro_id");
            }
            if (!jsonObject.isNull("pkg_name")) {
                mPkgName = jsonObject.getString("pkg_name");
            }
            if (!jsonObject.isNull("pro_name")) {
                mProName = jsonObject.getString("pro_name");
            }
            if (!jsonObject.isNull("jump_type")) {
                mJumpType = jsonObject.getInt("jump_type");
            }
            if (!jsonObject.isNull("jump_url")) {
                mJumpUrl = jsonObject.getString("jump_url");
            }
            if (!jsonObject.isNull("default_jump_url")) {
                mDefaultJumpUrl = jsonObject.getString("default_jump_url");
            }
            if (!jsonObject.isNull("display_type")) {
                mDisplayType = jsonObject.getInt("display_type");
            }
            if (!jsonObject.isNull("priority")) {
                // Read as an int and widened into the long field; a value of 999 makes isHitTopApp
                // return true.
                mPriority = jsonObject.getInt("priority");
            }
            if (!jsonObject.isNull("appstore")) {
                // The store value is taken as a string and parsed again as an array; an empty
                // string skips the block, while a string that is not a JSON array throws and ends
                // the parse.
                String appstoreStr = jsonObject.getString("appstore");
                if (!TextUtils.isEmpty(appstoreStr)) {
                    JSONArray jsonArray = new JSONArray(appstoreStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not an object throws here, so entries added before it
                        // stay in the list and later ones are lost.
                        JSONObject tempobj = jsonArray.getJSONObject(i);
                        // optString yields an empty string for a missing key, so each entry gets
                        // two non-null strings even when the JSON lacks them.
                        AppStoreInfo _appstoreinfo = new AppStoreInfo(
                                tempobj.optString("app_pkg_in_appstore"),
                                tempobj.optString("market_pkg"));
                        // Appends to the existing list, so parsing the same JSON twice leaves each
                        // store entry in the list twice.
                        mAppStoreInfoList.add(_appstoreinfo);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed and the method returns normally, so a caller cannot tell a
            // failed parse from a successful one.
            e.printStackTrace();
        }
    }
}
