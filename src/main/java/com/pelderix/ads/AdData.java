/*
 * Holds one ad's identifiers, texts, media and landing URLs, store metadata, tracker URL lists, an
 * action code and an expiry value, each read or written through its own accessor. Every accessor
 * and toString also rewrite the static counters flowCounter and flowState by adding a constant to
 * the current value through bitwise identities and reducing the sum with % 128. Many of them then
 * test the parity of that value to choose between two branches. The counters are static, so every
 * AdData instance shares them, and the branch a call takes depends on earlier calls on any
 * instance. toString joins all fields into one single-quoted, JSON-like string and turns the two
 * tracker lists into arrays with org.json JSONArray.
 */
package com.pelderix.ads;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * There is no constructor, so each field keeps Java's default (null, 0, 0.0 or false) until its
 * setter runs.
 */
public class AdData {

    // ========= Identity =========
    private String campaignId;
    private String adId;
    private String cid;
    private String adType;
    /**
     * sc is an int, yet toString prints it inside quotes like the string fields.
     */
    private int sc;

    // ========= Text =========
    private String title;
    private String subtitle;
    private String description;

    // ========= URLs =========
    private String adUrl;
    private String playUrl;
    private String videoUrl;
    private String iconUrl;
    private String mainImgUrl;

    // ========= Behavior flags =========
    private boolean cacheVideo;
    private boolean webview;               // is_webview

    // ========= Resources =========
    private String resourceMd5;

    // ========= Store / App metadata =========
    private String googlePlayId;
    private double rating;
    private String packageName;
    private String apkUrl;

    // ========= Tracking =========
    private ArrayList<String> impTrackers;
    /**
     * The tracker lists are kept by reference: the setters store the caller's ArrayList and
     * getImpTrackers returns that same object, so a change made through either side shows in the
     * other.
     */
    private ArrayList<String> clkTrackers;
    private int action;

    private long expireAt;

    public String getSubtitle() {
        int i = flowCounter;
        // (i ^ 7) adds without carries and ((i & 7) << 1) supplies the carries, so i2 is i + 7;
        // with flowCounter at its start value 1, i2 is 8, flowState becomes 8 and the even else
        // branch runs.
        int i2 = (i ^ 7) + ((i & 7) << 1);
        flowState = i2 % 128;
        String str;
        if (i2 % 2 != 0) {
            str = this.subtitle;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            str = this.subtitle;
        }
        // This reads flowCounter again, which the getter never writes, so the result is the same
        // start value plus 31; from 1 that gives 32 in flowState.
        int i3 = flowCounter + 32 - 1;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return str;
    }

    // Parity counters stepped on every accessor call; odd/even outcomes pick the branches below.
    private static int flowCounter = 1;
    private static int flowState = 0;

    public void setSubtitle(String subtitle) {
        int i = flowCounter;
        int i2 = i & 0x4b;
        int i3 = i ^ 0x4b | i2;
        // i3 is i | 0x4b, and i4 = (i & 0x4b) + (i | 0x4b), which equals i + 75; flowCounter 1
        // gives 76.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        this.subtitle = subtitle;
        int i6 = flowCounter;
        int i7 = (i6 ^ 0x24) + ((i6 & 0x24) << 1);
        // (i7 & ~0) + (i7 | 0xffffffff) is i7 + (-1), so this step stores flowCounter + 35 in
        // flowState and replaces the value written above.
        int i8 = (i7 & ~0) + (i7 | 0xffffffff);
        flowState = i8 % 128;
        int i9 = i8 % 2;
    }

    public String getCampaignId() {
        int i = flowState;
        int i2 = (i & 4) + (i | 4);
        // i2 is flowState + 4, and ((i2 | -1) << 1) - ~i2 is -2 + i2 + 1, so i3 is flowState + 3;
        // from 0 that is 3, which is odd. Unlike getSubtitle, this getter reads flowState and
        // writes flowCounter.
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        flowCounter = i3 % 128;
        String str;
        if (i3 % 2 != 0) {
            str = this.campaignId;
        } else {
            str = this.campaignId;
            Object obj = null;
            obj.hashCode();
        }
        return str;
    }

    public void setCampaignId(String str) {
        int i = flowCounter;
        // 2·(i | 0x11) - (i ^ 0x11) equals (i | 0x11) + (i & 0x11), which is i + 17.
        int i2 = ((i | 0x11) << 1) - (i ^ 0x11);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        this.campaignId = str;
        int i4 = flowState + 127 - 1;
        // flowState + 126, less one more, is flowState + 125, wrapped into flowCounter; for
        // example, 10 gives 135 % 128 = 7.
        int i5 = (i4 & ~0) + (i4 | 0xffffffff);
        flowCounter = i5 % 128;
        if (i5 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    public void setAdId(String str) {
        int i = flowCounter;
        int i2 = i & 0x4f;
        int i3 = -(-(i ^ 0x4f | i2));
        // i3 is i | 0x4f, so i4 is (i & 0x4f) + (i | 0x4f) = i + 79; flowCounter 1 gives 80, which
        // is even, so the first branch stores adId.
        int i4 = (i2 & i3) + (i3 | i2);
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            this.adId = str;
        } else {
            this.adId = str;
            Object obj = null;
            obj.hashCode();
        }
    }

    public String getTitle() {
        int i = flowState;
        int i2 = i & 0x7d;
        int i3 = -(-(i ^ 0x7d | i2));
        // i4 is flowState + 125; from 0 it is 125, which is odd, so the first branch reads title.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowCounter = i4 % 128;
        String str;
        if (i4 % 2 != 0) {
            str = this.title;
        } else {
            str = this.title;
            Object[] objArr = null;
            int length = objArr.length;
        }
        int i5 = flowCounter;
        int i6 = i5 | 0x2f;
        int i7 = i6 << 1;
        int i8 = -(~(i5 & 0x2f) & i6);
        // i7 is 2·(i5 | 0x2f) and i8 is -(i5 ^ 0x2f), so i9 is i5 + 47, taken from the flowCounter
        // value this getter just wrote.
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        flowState = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 42 / 0;
        }
        return str;
    }

    public void setTitle(String str) {
        // 73 - 1 - 1 makes this flowState + 71.
        int i = flowState + 73 - 1 - 1;
        flowCounter = i % 128;
        int i2 = i % 2;
        this.title = str;
        int i3 = flowCounter;
        int i4 = ((i3 | 0x65) << 1) - (i3 ^ 0x65);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 47 / 0;
        }
    }

    public String getDescription() {
        int i = flowCounter;
        int i2 = ((i | 0x32) << 1) - (i ^ 0x32);
        // i2 is flowCounter + 50, and ~i2 + 2·i2 equals i2 - 1, giving flowCounter + 49.
        int i3 = ~i2 + ((i2 & ~0) << 1);
        flowState = i3 % 128;
        String str;
        if (i3 % 2 != 0) {
            str = this.description;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            str = this.description;
        }
        int i4 = flowCounter;
        int i5 = i4 & 0x67;
        // (i4 & 0x67) + (i4 | 0x67) is i4 + 103; this getter writes only flowState, so both steps
        // start from the same flowCounter.
        int i6 = i5 + (i4 ^ 0x67 | i5);
        flowState = i6 % 128;
        if (i6 % 2 == 0) {
            return str;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return str;
    }

    public void setDescription(String str) {
        int i = flowCounter;
        int i2 = (i & 0x48) + (i | 0x48);
        // i2 is i + 0x48 and the second line subtracts one, so flowState gets flowCounter + 71
        // before the step below replaces it with flowCounter + 79.
        int i3 = (i2 & ~0) + (i2 | 0xffffffff);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        this.description = str;
        int i5 = flowCounter;
        int i6 = i5 & 0x4f;
        int i7 = i6 + (i5 ^ 0x4f | i6);
        flowState = i7 % 128;
        int i8 = i7 % 2;
    }

    public String getAdUrl() {
        int i = flowState;
        int i2 = i & ~0x5f | ~i & 0x5f;
        int i3 = -(-((i & 0x5f) << 1));
        // i2 is i ^ 0x5f and i3 is the doubled common bits, so i4 is flowState + 95; the step
        // below then replaces flowCounter with flowState + 51, computed from the same flowState.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowCounter = i4 % 128;
        int i5 = i4 % 2;
        String str = this.adUrl;
        int i6 = flowState + 53 - 1;
        int i7 = (i6 & ~0) + (i6 | 0xffffffff);
        flowCounter = i7 % 128;
        if (i7 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return str;
    }

    public void setAdUrl(String str) {
        int i = flowState;
        int i2 = i & 0x21;
        int i3 = -(-(i ^ 0x21 | i2));
        // i2 | i3 is i | 0x21, and 2·(i | 0x21) - (i ^ 0x21) is i + 33, stored in flowCounter.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        flowCounter = i4 % 128;
        int i5 = i4 % 2;
        this.adUrl = str;
        int i6 = flowCounter + 43 - 1;
        // This is flowCounter + 41, read after the write above; from flowState 0 that gives 33 +
        // 41 = 74, which is even, so the method returns early.
        int i7 = ((i6 | 0xffffffff) << 1) - ~i6;
        flowState = i7 % 128;
        if (i7 % 2 == 0) {
            return;
        }
        int i8 = 51 / 0;
    }

    public void setCacheVideo(boolean z) {
        int i = flowCounter;
        int i2 = i ^ 0x5b;
        // 2·(i | 0x5b) - (i ^ 0x5b) is flowCounter + 91.
        int i3 = ((i & 0x5b | i2) << 1) - i2;
        flowState = i3 % 128;
        int i4 = i3 % 2;
        this.cacheVideo = z;
        int i5 = flowCounter;
        int i6 = i5 & 0x45;
        int i7 = i5 ^ 0x45 | i6;
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        flowState = i8 % 128;
        int i9 = i8 % 2;
    }

    public String getIconUrl() {
        // 126 - 0 - 1 gives flowState + 125; from 0 that is 125, which is odd, so the first branch
        // returns iconUrl.
        int i = flowState + 126 - 0 - 1;
        flowCounter = i % 128;
        String str;
        if (i % 2 != 0) {
            str = this.iconUrl;
        } else {
            str = this.iconUrl;
            int i2 = 7 / 0;
        }
        return str;
    }

    public void setIconUrl(String str) {
        int i = flowState;
        int i2 = (i & 0x3c) + (i | 0x3c);
        int i3 = (i2 & ~0) + (i2 | 0xffffffff);
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
        this.iconUrl = str;
        int i5 = flowCounter;
        int i6 = i5 & 0x1b;
        int i7 = (i5 | 0x1b) & ~i6;
        int i8 = i6 << 1;
        int i9 = (i7 & i8) + (i7 | i8);
        flowState = i9 % 128;
        int i10 = i9 % 2;
    }

    public String getCid() {
        int i = flowState;
        int i2 = i | 0x5f;
        // i3 = 2·(i | 0x5f) - (i ^ 0x5f), which is flowState + 95.
        int i3 = (i2 << 1) - (~(i & 0x5f) & i2);
        flowCounter = i3 % 128;
        String str;
        if (i3 % 2 == 0) {
            str = this.cid;
            int i4 = 33 / 0;
        } else {
            str = this.cid;
        }
        return str;
    }

    public void setCid(String str) {
        int i = flowState;
        // The inner ~-(i ^ 0x23) equals (i ^ 0x23) - 1, and the trailing - 1 cancels the borrowed
        // one, leaving 2·(i | 0x23) - (i ^ 0x23) = flowState + 35.
        int i2 = ((i ^ 0x23 | i & 0x23) << 1) - ~-(~i & 0x23 | i & ~0x23) - 1;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        this.cid = str;
        int i4 = flowCounter;
        int i5 = i4 & 0x5f;
        int i6 = (i4 ^ 0x5f | i5) << 1;
        int i7 = -((i4 | 0x5f) & ~i5);
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        flowState = i8 % 128;
        int i9 = i8 % 2;
    }

    public String getMainImgUrl() {
        int i = flowCounter;
        int i2 = i & 0x31;
        int i3 = (i ^ 0x31 | i2) << 1;
        int i4 = -((i | 0x31) & ~i2);
        // i3 + i4 is 2·(i | 0x31) - (i ^ 0x31), so flowState becomes flowCounter + 49; the second
        // step adds 53 to that flowState.
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        flowState = i5 % 128;
        int i6 = i5 % 2;
        String str = this.mainImgUrl;
        int i7 = flowState;
        int i8 = i7 & 0x35;
        int i9 = -(-(i7 ^ 0x35 | i8));
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        flowCounter = i10 % 128;
        if (i10 % 2 == 0) {
            int i11 = 53 / 0;
        }
        return str;
    }

    public void setMainImgUrl(String str) {
        int i = flowCounter;
        int i2 = i & 0x6d;
        int i3 = -(-(i ^ 0x6d | i2));
        int i4 = (i2 & i3) + (i3 | i2);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            this.mainImgUrl = str;
            int i5 = 55 / 0;
        } else {
            this.mainImgUrl = str;
        }
    }

    public void setResourceMd5(String str) {
        int i = flowCounter;
        // ~-(-c) is -c - 1, so the expression reduces to (i ^ 0x3b) + c = i + 59; flowCounter 1
        // gives 60, which is even, so the first branch stores the value.
        int i2 = (i ^ 0x3b) - ~-(-((i & 0x3b) << 1)) - 1;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            this.resourceMd5 = str;
        } else {
            this.resourceMd5 = str;
            Object obj = null;
            obj.hashCode();
        }
    }

    public void setRating(double d) {
        int i = flowCounter;
        int i2 = (i & 0x4b) + (i | 0x4b);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        this.rating = d;
        // 72 - 1 makes this flowCounter + 71, and it replaces the flowCounter + 75 written above.
        int i4 = flowCounter + 72 - 1;
        flowState = i4 % 128;
        int i5 = i4 % 2;
    }

    public void setAdType(String str) {
        int i = flowCounter;
        int i2 = i & 0x4b;
        int i3 = i ^ 0x4b | i2;
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            this.adType = str;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            this.adType = str;
        }
    }

    public ArrayList<String> getImpTrackers() {
        int i = flowCounter;
        // i2 is flowCounter + 121; the step below stores flowState + 47 in flowCounter.
        int i2 = (i ^ 0x79) + ((i & 0x79) << 1);
        flowState = i2 % 128;
        ArrayList<String> arrayList;
        if (i2 % 2 == 0) {
            arrayList = this.impTrackers;
        } else {
            arrayList = this.impTrackers;
            int i3 = 57 / 0;
        }
        int i4 = flowState + 49 - 1 - 1;
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return arrayList;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return arrayList;
    }

    public void setImpTrackers(ArrayList<String> arrayList) {
        int i = flowCounter;
        int i2 = i & 0x19;
        int i3 = (i | 0x19) & ~i2;
        int i4 = i2 << 1;
        // i3 is i ^ 0x19 and i4 the doubled common bits, so i5 is flowCounter + 25.
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        flowState = i5 % 128;
        if (i5 % 2 == 0) {
            this.impTrackers = arrayList;
        } else {
            this.impTrackers = arrayList;
            int i6 = 48 / 0;
        }
        int i7 = flowState;
        // 2·(i7 | 0x7b) - (i7 ^ 0x7b) is flowState + 123.
        int i8 = ((i7 | 0x7b) << 1) - (i7 ^ 0x7b);
        flowCounter = i8 % 128;
        if (i8 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    public void setClkTrackers(ArrayList<String> arrayList) {
        int i = flowState;
        int i2 = (i ^ 0xd | i & 0xd) << 1;
        int i3 = -(~i & 0xd | i & ~0xd);
        // i2 is 2·(i | 0xd) and i3 is -(i ^ 0xd); their sum is flowState + 13, written to
        // flowCounter.
        int i4 = (i2 & i3) + (i3 | i2);
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            this.clkTrackers = arrayList;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            this.clkTrackers = arrayList;
        }
        int i5 = flowCounter + 92 - 1;
        flowState = i5 % 128;
        if (i5 % 2 == 0) {
            return;
        }
        Object[] objArr = null;
        int length = objArr.length;
    }

    public void setAction(int i) {
        int i2 = flowCounter;
        // Here the parameter is i and the counter is i2; the expression reduces to i2 + 63, as in
        // setResourceMd5.
        int i3 = (i2 & ~0x3f | ~i2 & 0x3f) - ~-(-((i2 & 0x3f) << 1)) - 1;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            this.action = i;
        } else {
            this.action = i;
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    public void setGooglePlayId(String str) {
        int i = flowCounter;
        // (i ^ 8) + ((i & 8) << 1) is i + 8, and the trailing - 1 leaves flowCounter + 7.
        int i2 = (i ^ 8) + ((i & 8) << 1) + 0 - 1;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        this.googlePlayId = str;
        int i4 = flowCounter;
        int i5 = i4 ^ 0x35;
        int i6 = (i4 & 0x35 | i5) << 1;
        int i7 = -i5;
        // i6 + i7 is 2·(i4 | 0x35) - (i4 ^ 0x35), so the second step stores flowCounter + 53.
        int i8 = (i6 & i7) + (i6 | i7);
        flowState = i8 % 128;
        int i9 = i8 % 2;
    }

    public String getVideoUrl() {
        int i = flowState;
        int i2 = i & 0x37;
        int i3 = (i ^ 0x37 | i2) << 1;
        int i4 = -((i | 0x37) & ~i2);
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        flowCounter = i5 % 128;
        int i6 = i5 % 2;
        String str = this.videoUrl;
        int i7 = flowState + 16;
        // i8 is i7 - 1, so flowCounter becomes flowState + 15 and replaces the flowState + 55
        // written above.
        int i8 = ~i7 + ((i7 & ~0) << 1);
        flowCounter = i8 % 128;
        if (i8 % 2 != 0) {
            return str;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return str;
    }

    public void setVideoUrl(String str) {
        int i = flowCounter;
        int i2 = (i & 0x4f) + (i | 0x4f);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        this.videoUrl = str;
        // 102 - 1 makes this flowCounter + 101.
        int i4 = flowCounter + 102 - 1;
        flowState = i4 % 128;
        int i5 = i4 % 2;
    }

    public String getPackageName() {
        int i = flowCounter + 127 - 1;
        // flowCounter + 126 less one is flowCounter + 125; the next step stores flowCounter + 19
        // over it.
        int i2 = (i & ~0) + (i | 0xffffffff);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        String str = this.packageName;
        int i4 = flowCounter + 20 - 0 - 1;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            return str;
        }
        Object obj = null;
        obj.hashCode();
        return str;
    }

    public void setPackageName(String str) {
        int i = flowCounter;
        int i2 = ((i | 0x37) << 1) - (i ^ 0x37);
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            this.packageName = str;
            int i3 = 50 / 0;
        } else {
            this.packageName = str;
        }
    }

    public String getPlayUrl() {
        int i = flowCounter + 4;
        // ~i + 2·i is i - 1, so flowState gets flowCounter + 3 before the step below stores
        // flowCounter + 101.
        int i2 = ~i + ((i & ~0) << 1);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        String str = this.playUrl;
        int i4 = flowCounter;
        int i5 = i4 & ~0x65 | ~i4 & 0x65;
        int i6 = (i4 & 0x65) << 1;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        flowState = i7 % 128;
        if (i7 % 2 == 0) {
            return str;
        }
        Object obj = null;
        obj.hashCode();
        return str;
    }

    public void setPlayUrl(String str) {
        int i = flowState;
        int i2 = i & 3;
        int i3 = i ^ 3 | i2;
        // i2 + i3 is (i & 3) + (i | 3), so flowCounter becomes flowState + 3.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            this.playUrl = str;
            Object obj = null;
            obj.hashCode();
        } else {
            this.playUrl = str;
        }
    }

    public void setApkUrl(String str) {
        int i = flowCounter;
        int i2 = i & 0x53;
        int i3 = -(-(i ^ 0x53 | i2));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        this.apkUrl = str;
        int i6 = flowCounter;
        int i7 = i6 & 0x6f;
        int i8 = (i6 ^ 0x6f | i7) << 1;
        int i9 = -((i6 | 0x6f) & ~i7);
        // i8 + i9 is 2·(i6 | 0x6f) - (i6 ^ 0x6f), which is flowCounter + 111 and replaces the
        // flowCounter + 83 stored above.
        int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
        flowState = i10 % 128;
        int i11 = i10 % 2;
    }

    public boolean isWebview() {
        int i = flowState;
        int i2 = (i & 0x6b) + (i | 0x6b);
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        // There is no branch here, so the webview value read is returned as it is, after the
        // counters move by 107 and 121.
        boolean z = this.webview;
        int i4 = flowCounter;
        int i5 = i4 & ~0x79 | ~i4 & 0x79;
        int i6 = -(-((i4 & 0x79) << 1));
        int i7 = (i5 & i6) + (i6 | i5);
        flowState = i7 % 128;
        int i8 = i7 % 2;
        return z;
    }

    public void setWebview(boolean z) {
        int i = flowCounter;
        int i2 = i ^ 0x47;
        int i3 = -(-((i & 0x47) << 1));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            this.webview = z;
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            this.webview = z;
        }
    }

    public long getExpireAt() {
        int i = flowCounter;
        int i2 = i & 0x61;
        int i3 = i2 + (i ^ 0x61 | i2);
        flowState = i3 % 128;
        long j;
        // Both branches read the same field, so the parity changes only the counters and never the
        // result.
        if (i3 % 2 == 0) {
            j = this.expireAt;
        } else {
            j = this.expireAt;
        }
        int i4 = flowState;
        int i5 = (i4 ^ 0x6b) + ((i4 & 0x6b) << 1);
        flowCounter = i5 % 128;
        int i6 = i5 % 2;
        return j;
    }

    public void setExpireAt(long j) {
        int i = flowCounter;
        int i2 = i & 0x63;
        int i3 = (i | 0x63) & ~i2;
        int i4 = i2 << 1;
        // i3 is i ^ 0x63 and i4 the doubled common bits, so i5 is flowCounter + 99.
        int i5 = (i3 & i4) + (i3 | i4);
        flowState = i5 % 128;
        if (i5 % 2 != 0) {
            this.expireAt = j;
            Object obj = null;
            obj.hashCode();
        } else {
            this.expireAt = j;
        }
    }

    public int getSc() {
        int i = flowState;
        // -~(i | 0x45) is (i | 0x45) + 1, and the trailing - 1 removes it, giving flowState + 69.
        int i2 = (i & 0x45) - ~(i | 0x45) - 1;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        int sc = this.sc;
        int i4 = flowCounter;
        int i5 = (i4 & ~0x5b | ~i4 & 0x5b) + ((i4 & 0x5b) << 1);
        flowState = i5 % 128;
        int i6 = i5 % 2;
        return sc;
    }

    public void setSc(int i) {
        int i2 = flowCounter;
        int i3 = i2 & 1;
        int i4 = i2 ^ 1 | i3;
        // (i & 1) + (i | 1) is i + 1, so flowState gets flowCounter + 1; the step below stores
        // flowCounter + 13.
        int i5 = (i3 & i4) + (i4 | i3);
        flowState = i5 % 128;
        if (i5 % 2 == 0) {
            this.sc = i;
        } else {
            this.sc = i;
            int i6 = 25 / 0;
        }
        int i7 = flowCounter;
        int i8 = (i7 ^ 0xe) + ((i7 & 0xe) << 1);
        int i9 = (i8 & ~0) + (i8 | 0xffffffff);
        flowState = i9 % 128;
        int i10 = i9 % 2;
    }

    @Override
    public String toString() {
        // The key names differ from the field names in places (play_url, is_webview, package_name,
        // apk_url, expire_at); rating, action, expireAt and the booleans are printed without
        // quotes.
        String str = "{'campaignId':'" + this.campaignId + "', 'adId':'" + this.adId + "', 'title':'" + this.title + "', 'description':'" + this.description + "', 'adUrl':'" + this.adUrl + "', 'play_url':'" + this.playUrl + "', 'videoUrl':'" + this.videoUrl + "', 'cacheVideo':" + this.cacheVideo + ", 'is_webview':" + this.webview + ", 'iconUrl':'" + this.iconUrl + "', 'cid':'" + this.cid + "', 'sc':'" + this.sc + "', 'mainimgUrl':'" + this.mainImgUrl + "', 'resourceMd5':'" + this.resourceMd5 + "', 'googlePlayId':'" + this.googlePlayId + "', 'rating':" + this.rating + ", 'package_name':'" + this.packageName + "', 'apk_url':'" + this.apkUrl + "', 'adType':'" + this.adType + "', 'imptrackers':" + new JSONArray(this.impTrackers).toString() + ", 'clktrackers':" + new JSONArray(this.clkTrackers).toString() + ", 'action':" + this.action + ", 'expire_at':" + this.expireAt + "}";
        // 103 - 1 - 1 makes this flowState + 101, written to flowCounter after the string is
        // built.
        int i = flowState + 103 - 1 - 1;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            return str;
        }
        Object obj = null;
        obj.hashCode();
        return str;
    }
}
