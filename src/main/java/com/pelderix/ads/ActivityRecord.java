/*
 * Holds one tracked activity as a serializable bean of seven text fields and four integer fields,
 * each with a getter and a setter, and renders part of it as a JSON-shaped string in toString.
 * Every accessor also rewrites the static counters flowMark and flowSeed from one another with bit
 * arithmetic, so their values depend on the order of all earlier accessor calls across every
 * instance. The field is read or written the same way on both sides of each parity test, so the
 * counters never change which value a getter returns or a setter stores.
 */
package com.pelderix.ads;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Only the instance fields go through Java serialization; the two static counters belong to the
 * class and are not written with a record.
 */
public class ActivityRecord implements Serializable {
    // Counters rewritten on every call; their parity steers the guarded branches below.
    private static int flowMark;
    /**
     * flowSeed starts at 1 and flowMark at 0; each accessor derives one counter from the other
     * plus a constant, reduced modulo 128.
     */
    private static int flowSeed = 1;
    /**
     * Text fields stay null until their setter runs, and getters hand them back unchanged.
     */
    private String url, content, rvName, tag, source, activityKind, label;
    /**
     * Integer fields default to 0, which toString writes as the quoted string "0".
     */
    private int id, method, isRv, contentType;

    public int getId() {
        int seed = flowSeed;
        int i = seed & 0x7b;
        // i - ~x - 1 equals i + x, and (s & k) + (s ^ k | s & k) equals s + k, so i1 is flowSeed +
        // 0x7b; from the initial seed 1 it is 124, which is even and picks the first branch.
        int i1 = i - ~(seed ^ 0x7b | i) - 1;
        // flowMark takes the sum modulo 128, 124 in that example, while flowSeed is left as it
        // was.
        flowMark = i1 % 128;
        int id;
        if ((i1 % 2 != 0 ? 77 : 39) != 77) {
            id = this.id;
        } else {
            id = this.id;
            int length = ((Object[]) null).length;
        }
        return id;
    }

    public void setId(int id) {
        int seed = flowSeed;
        int i = (seed ^ 0x47 | seed & 0x47) << 1;
        int i1 = -(~seed & 0x47 | seed & ~0x47);
        // Twice the OR minus the XOR rebuilds seed + 0x47, because 2(s | k) - (s ^ k) = s + k;
        // this flowMark value is replaced before the method returns.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        flowMark = i2 % 128;
        int i3 = i2 % 2;
        this.id = id;
        int seed2 = flowSeed;
        int i4 = seed2 & 0x41;
        int i5 = (seed2 ^ 0x41 | i4) << 1;
        int i6 = -((seed2 | 0x41) & ~i4);
        // Same identity with 0x41, so setId ends with flowMark = (flowSeed + 65) % 128, for
        // example 66 when flowSeed is 1.
        int i7 = (i5 & i6) + (i6 | i5);
        flowMark = i7 % 128;
        int i8 = i7 % 2;
    }

    public String getUrl() {
        int seed = flowSeed;
        // The XOR plus twice the AND is another way of writing seed + 0x7d.
        int i = (seed & ~0x7d | ~seed & 0x7d) - ~((seed & 0x7d) << 1) - 1;
        flowMark = i % 128;
        int i1 = i % 2;
        String url = this.url;
        int seed2 = flowSeed;
        // (s & k) + (s | k) equals s + k, so getUrl leaves flowMark at (flowSeed + 0x6f) % 128,
        // e.g. 112 from a seed of 1.
        int i2 = (seed2 & 0x6f) + (seed2 | 0x6f);
        flowMark = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            int length = ((Object[]) null).length;
        }
        return url;
    }

    public void setUrl(String url) {
        int mark = flowMark;
        int i = (mark & 0x34) + (mark | 0x34);
        // (i & ~0) + (i | -1) is i - 1, so flowSeed becomes (flowMark + 51) % 128; from flowMark 0
        // that is 51, which is odd and takes the else branch.
        int i1 = (i & ~0) + (i | 0xffffffff);
        flowSeed = i1 % 128;
        if ((i1 % 2 == 0 ? 54 : 98) != 98) {
            this.url = url;
            int i2 = 88 / 0;
        } else {
            this.url = url;
        }
    }

    public String getContent() {
        int seed = flowSeed;
        // Adding 0x7e and then subtracting 1 sets flowMark to (flowSeed + 125) % 128.
        int i = (seed & 0x7e) + (seed | 0x7e) - 0 - 1;
        flowMark = i % 128;
        String content;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            content = this.content;
            ((ActivityRecord) null).superHashCode();
        } else {
            content = this.content;
        }
        return content;
    }

    public void setContent(String content) {
        int seed = flowSeed;
        // flowMark becomes (flowSeed + 0x5b) % 128, and the content is stored whichever way the
        // parity falls.
        int i = (seed & 0x5c) + (seed | 0x5c) - 0 - 1;
        flowMark = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            this.content = content;
        } else {
            this.content = content;
            int length = ((Object[]) null).length;
        }
    }

    public int getMethod() {
        int mark = flowMark;
        // getMethod moves flowSeed to flowMark + 0x4d and then flowMark to that flowSeed + 0x1f, a
        // net step of 108 modulo 128 on flowMark.
        int i = (mark & 0x4d) + (mark | 0x4d);
        flowSeed = i % 128;
        int i1 = i % 2;
        int method = this.method;
        int seed = flowSeed;
        int i2 = (seed & 0x1f) + (seed | 0x1f);
        flowMark = i2 % 128;
        int i3 = i2 % 2;
        return method;
    }

    public void setMethod(int method) {
        int seed = flowSeed;
        int i = (seed ^ 0x7d) + ((seed & 0x7d) << 1);
        flowMark = i % 128;
        int i1 = i % 2;
        this.method = method;
        // Plain addition here: flowSeed becomes (flowMark + 87) % 128 after the method value is
        // stored.
        int i2 = flowMark + 87;
        flowSeed = i2 % 128;
        if ((i2 % 2 == 0 ? 17 : 5) != 17) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public int getIsRv() {
        int seed = flowSeed;
        int i = (seed ^ 0x75) + ((seed & 0x75) << 1);
        flowMark = i % 128;
        int i1 = i % 2;
        int isRv = this.isRv;
        int mark = flowMark;
        int i2 = (mark & 0x3e) + (mark | 0x3e);
        // ((x | -1) << 1) - ~x is -2 + x + 1, so flowSeed ends at flowMark + 0x3e - 1, that is
        // flowMark + 61.
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return isRv;
    }

    public void setIsRv(int isRv) {
        int mark = flowMark;
        int i = mark & 0x4f;
        // The XOR part plus twice the AND is mark + 0x4f; setIsRv writes only flowSeed and leaves
        // flowMark untouched.
        int i1 = ((mark | 0x4f) & ~i) + (i << 1);
        flowSeed = i1 % 128;
        int i2 = i1 % 2;
        this.isRv = isRv;
        int mark2 = flowMark;
        int i3 = mark2 & 0x45;
        int i4 = -(-(mark2 ^ 0x45 | i3));
        int i5 = (i3 & i4) + (i4 | i3);
        flowSeed = i5 % 128;
        int i6 = i5 % 2;
    }

    public String getRvName() {
        int seed = flowSeed;
        int i = seed & 0x71;
        // Same i - ~x - 1 form as in getId, giving flowSeed + 0x71 for flowMark.
        int i1 = i - ~(seed ^ 0x71 | i) - 1;
        flowMark = i1 % 128;
        int i2 = i1 % 2;
        String rvName = this.rvName;
        // flowSeed then becomes flowMark + 41, so getRvName moves both counters.
        int i3 = flowMark + 41;
        flowSeed = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 0) {
            int i4 = 11 / 0;
        }
        return rvName;
    }

    public void setRvName(String rvName) {
        int mark = flowMark;
        int i = mark & 0x43;
        // mark + 0x43 goes to flowSeed and is overwritten by mark + 0x19 below, since flowMark
        // does not change in between.
        int i1 = i - ~(mark ^ 0x43 | i) - 1;
        flowSeed = i1 % 128;
        int i2 = i1 % 2;
        this.rvName = rvName;
        int mark2 = flowMark;
        int i3 = (mark2 | 0x19) << 1;
        int i4 = -(~mark2 & 0x19 | mark2 & ~0x19);
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        flowSeed = i5 % 128;
        if ((i5 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public int getContentType() {
        int mark = flowMark;
        // The XOR minus the doubly negated shifted AND, with the ~ and -1 terms, folds back to
        // flowMark + 0x43.
        int i = (mark & ~0x43 | ~mark & 0x43) - ~-(-((mark & 0x43) << 1)) - 1;
        flowSeed = i % 128;
        int contentType;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            contentType = this.contentType;
            ((ActivityRecord) null).superHashCode();
        } else {
            contentType = this.contentType;
        }
        int mark2 = flowMark;
        int i1 = (mark2 | 0x3d) << 1;
        // 2(m | k) plus -(m ^ k) again equals m + 0x3d.
        int i2 = -(mark2 ^ 0x3d);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        flowSeed = i3 % 128;
        if ((i3 % 2 == 0 ? 41 : 60) != 41) {
            return contentType;
        }
        int length = ((Object[]) null).length;
        return contentType;
    }

    public void setContentType(int contentType) {
        int seed = flowSeed;
        int i = seed & 0x2b;
        int i1 = seed | 0x2b;
        // With i = s & k and i1 = s | k, 2(i | i1) - (i1 ^ i) is s + k, so flowMark = flowSeed +
        // 0x2b.
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        flowMark = i2 % 128;
        int i3 = i2 % 2;
        this.contentType = contentType;
        int mark = flowMark;
        int i4 = mark & 0x53;
        int i5 = (mark | 0x53) & ~i4;
        int i6 = -(-(i4 << 1));
        // XOR part plus shifted AND gives flowSeed = flowMark + 0x53.
        int i7 = (i5 & i6) + (i5 | i6);
        flowSeed = i7 % 128;
        int i8 = i7 % 2;
    }

    public String getTag() {
        int seed = flowSeed;
        int i = seed & 0x37;
        int i1 = (seed | 0x37) & ~i;
        int i2 = -(-(i << 1));
        int i3 = (i1 & i2) + (i1 | i2);
        flowMark = i3 % 128;
        int i4 = i3 % 2;
        String tag = this.tag;
        int mark = flowMark;
        int i5 = mark & 0x45;
        int i6 = mark ^ 0x45 | i5;
        // (m & k) + (m ^ k | m & k) is (m & k) + (m | k), so flowSeed = flowMark + 0x45.
        int i7 = (i5 & i6) + (i6 | i5);
        flowSeed = i7 % 128;
        if ((i7 % 2 == 0 ? 79 : 51) != 51) {
            ((ActivityRecord) null).superHashCode();
        }
        return tag;
    }

    public void setTag(String tag) {
        // setTag uses direct addition: flowMark = (flowSeed + 123) % 128.
        int i = flowSeed + 123;
        flowMark = i % 128;
        int i1 = i % 2;
        this.tag = tag;
        int mark = flowMark;
        int i2 = mark ^ 0x69;
        int i3 = (mark & 0x69) << 1;
        // (m ^ k) + 2(m & k) gives flowSeed = flowMark + 0x69.
        int i4 = (i2 & i3) + (i3 | i2);
        flowSeed = i4 % 128;
        if ((i4 % 2 == 0 ? 0 : 1) != 1) {
            int i5 = 20 / 0;
        }
    }

    public String getSource() {
        int mark = flowMark;
        int i = mark | 0x5d;
        int i1 = i << 1;
        int i2 = -(~(mark & 0x5d) & i);
        // Here i2 is -(m ^ k), and 2(i1 | i2) - (i2 ^ i1) = i1 + i2 = 2(m | k) - (m ^ k) = m +
        // 0x5d.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        String source = this.source;
        int seed = flowSeed;
        int i6 = seed & ~0x77 | ~seed & 0x77;
        int i7 = (seed & 0x77) << 1;
        // The same reassembly sets flowMark to flowSeed + 0x77.
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        flowMark = i8 % 128;
        if ((i8 % 2 != 0 ? 1 : 0) != 1) {
            return source;
        }
        int i9 = 60 / 0;
        return source;
    }

    public void setSource(String source) {
        int seed = flowSeed;
        int i1 = (seed ^ 0x7b | seed & 0x7b) << 1;
        int i2 = -(~seed & 0x7b | seed & ~0x7b);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowMark = i3 % 128;
        int i4 = i3 % 2;
        this.source = source;
        int mark = flowMark;
        int i5 = (mark ^ 0x55 | mark & 0x55) << 1;
        int i6 = -(~mark & 0x55 | mark & ~0x55);
        // setSource ends with flowSeed = flowMark + 0x55, after flowMark has become flowSeed +
        // 0x7b.
        int i7 = (i5 & i6) + (i6 | i5);
        flowSeed = i7 % 128;
        int i8 = i7 % 2;
    }

    public String getActivityKind() {
        int mark = flowMark;
        int i = mark & 0x6f;
        int i1 = mark | 0x6f;
        // (i ^ i1) is m ^ k here, and adding twice the AND gives m + 0x6f for flowSeed.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        String activityKind = this.activityKind;
        int seed = flowSeed;
        int i4 = seed & 0x65;
        // flowMark then follows as flowSeed + 0x65.
        int i5 = i4 + (seed ^ 0x65 | i4);
        flowMark = i5 % 128;
        int i6 = i5 % 2;
        return activityKind;
    }

    public void setActivityKind(String activityKind) {
        int seed = flowSeed;
        int i = seed & 0x51;
        int i1 = ((seed | 0x51) & ~i) - ~(i << 1) - 1;
        flowMark = i1 % 128;
        int i2 = i1 % 2;
        this.activityKind = activityKind;
        int mark = flowMark;
        // After storing the kind, flowSeed becomes flowMark + 0x77.
        int i3 = (mark & 0x77) + (mark | 0x77);
        flowSeed = i3 % 128;
        if ((i3 % 2 == 0 ? 28 : 97) != 97) {
            int i4 = 84 / 0;
        }
    }

    public String getLabel() {
        int seed = flowSeed;
        int i = (seed ^ 0x6b | seed & 0x6b) << 1;
        int i1 = -(~seed & 0x6b | seed & ~0x6b);
        int i2 = (i & i1) + (i1 | i);
        flowMark = i2 % 128;
        int i3 = i2 % 2;
        String label = this.label;
        int mark = flowMark;
        int i4 = mark & 0x3f;
        // 2(m | k) - (m ^ k) once more, so flowSeed = flowMark + 0x3f.
        int i5 = ((mark ^ 0x3f | i4) << 1) - ((mark | 0x3f) & ~i4);
        flowSeed = i5 % 128;
        int i6 = i5 % 2;
        return label;
    }

    public void setLabel(String label) {
        int mark = flowMark;
        int i = mark & 0x19;
        // flowSeed = flowMark + 0x19, later replaced by flowMark + 0x7b.
        int i1 = i + (mark ^ 0x19 | i);
        flowSeed = i1 % 128;
        int i2 = i1 % 2;
        this.label = label;
        int mark2 = flowMark;
        int i3 = (mark2 | 0x7b) << 1;
        int i4 = -(~mark2 & 0x7b | mark2 & ~0x7b);
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        flowSeed = i5 % 128;
        int i6 = i5 % 2;
    }

    @Override
    public String toString() {
        // The text fields are quoted and escaped by JSONObject.quote, which writes a null field as
        // an empty string. Every number is written as a quoted string. tag, source and label are
        // left out.
        String json = "{\"id\":\"" + id + "\", \"url\":" + JSONObject.quote(url) + ", \"content\":" + JSONObject.quote(content)
                + ", \"method\":\"" + method + "\", \"is_rv\":\"" + isRv + "\", \"rv_name\":" + JSONObject.quote(rvName)
                + ", \"content_type\":\"" + contentType + "\", \"activitykind\":" + JSONObject.quote(activityKind) + "}";
        // The JSON text is built before this step, which only moves flowSeed to flowMark + 0x61
        // and does not touch the fields.
        int mark = flowMark;
        int i = mark & 0x61;
        int i1 = -(-(mark ^ 0x61 | i));
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        return json;
    }

    /**
     * Returns Object's identity hash, which depends on no field of the record.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
