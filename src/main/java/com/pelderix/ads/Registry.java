/*
 * Stores an ad registry: lookup maps from integer keys to AdConfig, from strings to Item and to
 * labels, and from AdSource to names, plus several int and boolean settings. A flag word is split
 * into three bit booleans. Every accessor steps the static counters sStep and sPhase, each by
 * (other or same counter + constant) % 128. The parity of the new value picks the path taken, so
 * results of a call depend on every earlier call on any Registry. Lookups catch exceptions and
 * answer null.
 */
package com.pelderix.ads;

import java.util.Collections;
import java.util.Map;

public class Registry {

    // Rolling counters whose parity picks the branches in every accessor.
    private static int sStep = 1;
    /**
     * Starts at 0 and sStep at 1. Each update adds a positive constant and takes % 128, so both
     * counters stay within 0..127 and are shared by all instances.
     */
    private static int sPhase;
    private int index;
    private int height;
    private int depth;
    private boolean hasBitZero;
    private boolean hasBitOne;
    private boolean hasBitTwo;
    private boolean enabled;
    private boolean ready;
    private int limit;
    private int total;
    private int count;
    private int size;
    private int offset;
    private int flags;
    /**
     * Every map starts as the immutable empty map. Most setters replace it with an unmodifiable
     * view of the caller's map.
     */
    private Map<String, String> labels = Collections.emptyMap();
    private Map<Integer, AdConfig> entries = Collections.emptyMap();
    private Map<String, Item> records = Collections.emptyMap();
    private Map<AdSource, String> names = Collections.emptyMap();

    public void setLabels(Map<String, String> value) {
        int phase = sPhase;
        int common = phase & 49;
        int sum = common + (phase ^ 49 | common);
        sStep = sum % 128;
        int parity = sum % 2;
        // Collections.unmodifiableMap wraps rather than copies, so later changes to the caller's
        // map still show through. A null argument throws NullPointerException.
        labels = Collections.unmodifiableMap(value);
        int step = sStep;
        int shifted = ((step | 64) << 1) - (step ^ 64);
        // (shifted|-1) is -1, so next = -2 + shifted + 1 = shifted - 1, which is sStep+63.
        int next = ((shifted | -1) << 1) - ~shifted;
        sPhase = next % 128;
        int nextParity = next % 2;
    }

    public Map<String, String> getLabels() {
        int step = sStep;
        int doubled = (step ^ 123 | step & 123) << 1;
        int negated = -(~step & 123 | step & ~123);
        // sPhase first becomes sStep+123, then is replaced by sStep+75. Only the second value
        // survives.
        int sum = (doubled & negated) + (negated | doubled);
        sPhase = sum % 128;
        int parity = sum % 2;
        Map<String, String> result = labels;
        int next = sStep + 77 - 1 - 1;
        sPhase = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setEntries(Map<Integer, AdConfig> value) {
        int step = sStep;
        int common = step & 91;
        // ~(2c) is -2c-1, so the sum is (step^91)+2(step&91) = step+91. sStep then follows as
        // sPhase+55, so from sStep 1: sPhase 92, then sStep 19.
        int sum = ((step | 91) & ~common) - ~(common << 1) - 1;
        sPhase = sum % 128;
        int parity = sum % 2;
        entries = Collections.unmodifiableMap(value);
        int next = sPhase + 56 - 1;
        sStep = next % 128;
        int nextParity = next % 2;
    }

    public void setNames(Map<AdSource, String> value) {
        // sPhase is set twice from the same sStep. Only sStep+103 remains.
        int sum = sStep + 52 - 1;
        sPhase = sum % 128;
        int parity = sum % 2;
        names = Collections.unmodifiableMap(value);
        int step = sStep;
        int common = step & 103;
        int next = common + (step ^ 103 | common);
        sPhase = next % 128;
        int nextParity = next % 2;
    }

    public Map<Integer, AdConfig> getEntries() {
        int phase = sPhase;
        // (a&b)+(a|b) equals a+b, so sStep becomes sPhase+95. sPhase then becomes sStep+11.
        int sum = (phase & 96) + (phase | 96) - 1;
        sStep = sum % 128;
        Map<Integer, AdConfig> result;
        int branch = sum % 2 == 0 ? 10 : 35;
        if (branch != 10) {
            result = entries;
        } else {
            result = entries;
            ((Registry) null).hashCode();
        }
        int next = sStep + 12 - 1;
        sPhase = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public AdConfig findEntry(String s) {
        int step = sStep;
        int flipped = step ^ 23;
        int doubled = (step & 23 | flipped) << 1;
        int negated = -flipped;
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        sPhase = sum % 128;
        int branch = sum % 2 != 0 ? 41 : 26;
        AdConfig result;
        try {
            if (branch != 26) {
                // Keys are Integers, so s must parse as a decimal int; "12" finds key 12. A
                // non-numeric or null s throws NumberFormatException, which is caught so the call
                // returns null and skips the sStep update below. An absent key also gives null.
                result = entries.get(Integer.parseInt(s));
                ((Registry) null).hashCode();
            } else {
                result = entries.get(Integer.parseInt(s));
            }
        } catch (Exception ex) {
            return null;
        }
        int phase = sPhase;
        // Sets sStep to sPhase+79.
        int next = (phase & 79) + (phase | 79);
        sStep = next % 128;
        int nextBranch = next % 2 == 0 ? 25 : 37;
        if (nextBranch != 25) {
            return result;
        }
        int length = ((Object[]) null).length;
        return result;
    }

    public Item findRecord(String s) {
        // Only sPhase moves here, to sStep+67. Any exception raised during the lookup is returned
        // as null.
        int sum = sStep + 67;
        sPhase = sum % 128;
        int branch = sum % 2 != 0 ? 0 : 1;
        try {
            Item result;
            if (branch != 0) {
                result = records.get(s);
            } else {
                result = records.get(s);
                int length = ((Object[]) null).length;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public String getLabel(AdSource source) {
        int phase = sPhase;
        // sStep is set from sPhase twice, first +57 here and later +47, and only the second value
        // is kept.
        int sum = (phase & 57) + (phase | 57);
        sStep = sum % 128;
        String result;
        int branch = sum % 2 == 0 ? 0 : 1;
        if (branch != 0) {
            result = names.get(source);
        } else {
            result = names.get(source);
            ((Registry) null).hashCode();
        }
        int phase2 = sPhase;
        int common = phase2 & 47;
        int exclusive = (phase2 | 47) & ~common;
        int doubled = -(-(common << 1));
        int next = ((exclusive | doubled) << 1) - (exclusive ^ doubled);
        sStep = next % 128;
        int nextBranch = next % 2 == 0 ? 3 : 52;
        if (nextBranch != 3) {
            return result;
        }
        int length = ((Object[]) null).length;
        return result;
    }

    public void setIndex(int i) {
        int phase = sPhase;
        // Sets sStep to sPhase+77. The index is stored on either path.
        int sum = (phase & 78) + (phase | 78) - 1;
        sStep = sum % 128;
        int branch = sum % 2 == 0 ? 10 : 62;
        if (branch != 10) {
            index = i;
        } else {
            index = i;
            int length = ((Object[]) null).length;
        }
    }

    public int getIndex() {
        // Sets sStep to sPhase+67 and leaves sPhase untouched.
        int sum = sPhase + 67;
        sStep = sum % 128;
        int result;
        int branch = sum % 2 == 0 ? 58 : 43;
        if (branch != 58) {
            result = index;
        } else {
            result = index;
            ((Registry) null).hashCode();
        }
        return result;
    }

    public int getHeight() {
        int step = sStep;
        int either = step | 97;
        int doubled = either << 1;
        // ~(step&97) & (step|97) is step^97, so sum = 2(step|97) - (step^97) = step+97. This is
        // then replaced by sStep+93.
        int negated = -(~(step & 97) & either);
        int sum = (doubled & negated) + (negated | doubled);
        sPhase = sum % 128;
        int parity = sum % 2;
        int result = height;
        int step2 = sStep;
        int next = (step2 & 93) + (step2 | 93);
        sPhase = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setHeight(int v) {
        int step = sStep;
        int common = step & 101;
        int exclusive = (step | 101) & ~common;
        int doubled = common << 1;
        // sPhase gets sStep+101 here and then sStep+29, since step2 still reads the unchanged
        // sStep.
        int sum = (exclusive ^ doubled) + ((exclusive & doubled) << 1);
        sPhase = sum % 128;
        int parity = sum % 2;
        height = v;
        int step2 = sStep;
        int common2 = step2 & 29;
        int either = -(-(step2 ^ 29 | common2));
        int next = (common2 & either) + (either | common2);
        sPhase = next % 128;
        int nextParity = next % 2;
    }

    public int getDepth() {
        int phase = sPhase;
        // sStep = sPhase+11, then sPhase = sStep+17. From sPhase 0 this gives sStep 11, then
        // sPhase 28.
        int sum = ((phase | 11) << 1) - (phase ^ 11);
        sStep = sum % 128;
        int result;
        int branch = sum % 2 == 0 ? 89 : 34;
        if (branch != 89) {
            result = depth;
        } else {
            result = depth;
            int length = ((Object[]) null).length;
        }
        int next = sStep + 17;
        sPhase = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setDepth(int value) {
        int phase = sPhase;
        int common = phase & 29;
        int either = -(-(phase ^ 29 | common));
        // sStep is written twice from an sPhase this method never changes. It ends as
        // (sPhase+125)%128.
        int sum = ((common | either) << 1) - (either ^ common);
        sStep = sum % 128;
        int parity = sum % 2;
        depth = value;
        int phase2 = sPhase;
        int next = (phase2 & 125) + (phase2 | 125);
        sStep = next % 128;
        int nextParity = next % 2;
    }

    public boolean isEnabled() {
        int step = sStep;
        int flipped = step & ~13 | ~step & 13;
        int doubled = (step & 13) << 1;
        // sPhase becomes sStep+13 and then sStep+27.
        int sum = (flipped & doubled) + (doubled | flipped);
        sPhase = sum % 128;
        int parity = sum % 2;
        boolean result = enabled;
        int step2 = sStep;
        int next = ((step2 | 27) << 1) - (step2 ^ 27);
        sPhase = next % 128;
        int branch = next % 2 != 0 ? 0 : 1;
        if (branch != 0) {
            return result;
        }
        ((Registry) null).hashCode();
        return result;
    }

    public void setEnabled(boolean value) {
        int phase = sPhase;
        // sStep becomes sPhase+47, then sPhase becomes the new sStep+3.
        int sum = ((phase | 47) << 1) - (phase ^ 47);
        sStep = sum % 128;
        int branch = sum % 2 == 0 ? 87 : 75;
        if (branch != 75) {
            enabled = value;
            int err = 92 / 0;
        } else {
            enabled = value;
        }
        int step = sStep;
        int flipped = step & ~3 | ~step & 3;
        int doubled = -(-((step & 3) << 1));
        int next = ((flipped | doubled) << 1) - (doubled ^ flipped);
        sPhase = next % 128;
        int nextBranch = next % 2 != 0 ? 0 : 1;
        if (nextBranch != 0) {
            return;
        }
        int err2 = 58 / 0;
    }

    public boolean isReady() {
        int step = sStep;
        int doubled = (step ^ 25 | step & 25) << 1;
        int negated = -(~step & 25 | step & ~25);
        // sPhase becomes sStep+25 and then sStep+21.
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        sPhase = sum % 128;
        int parity = sum % 2;
        boolean res = ready;
        int step2 = sStep;
        int flipped = step2 & ~21 | ~step2 & 21;
        int carry = -(-((step2 & 21) << 1));
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        sPhase = next % 128;
        int nextParity = next % 2;
        return res;
    }

    public void setReady(boolean r) {
        int step = sStep;
        int sum = (step & 51) + (step | 51);
        sPhase = sum % 128;
        int parity = sum % 2;
        ready = r;
        int phase = sPhase;
        int common = phase & 73;
        int either = phase ^ 73 | common;
        // Reads the sPhase just written, so from sStep 1 this gives sPhase 52 and then sStep
        // (52+73)%128 = 125.
        int next = ((common | either) << 1) - (either ^ common);
        sStep = next % 128;
        int nextParity = next % 2;
    }

    public void setTotal(int t) {
        int phase = sPhase;
        int common = phase & 113;
        // Both updates read the same sPhase, adding 113 and then 41. sStep keeps the second
        // result.
        int sum = ((phase | 113) & ~common) + (common << 1);
        sStep = sum % 128;
        int parity = sum % 2;
        total = t;
        int phase2 = sPhase;
        int either = phase2 | 41;
        int doubled = either << 1;
        int negated = -(~(phase2 & 41) & either);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        sStep = next % 128;
        int branch = next % 2 == 0 ? 0 : 1;
        if (branch != 0) {
            return;
        }
        int l = ((Object[]) null).length;
    }

    public int getCount() {
        int phase = sPhase;
        // sStep becomes sPhase+45 and then sPhase+51.
        int sum = ((phase | 45) << 1) - (phase ^ 45);
        sStep = sum % 128;
        int parity = sum % 2;
        int result = count;
        int next = sPhase + 52 - 1;
        sStep = next % 128;
        int branch = next % 2 == 0 ? 0 : 1;
        if (branch != 1) {
            ((Registry) null).hashCode();
        }
        return result;
    }

    public void setRecords(Map<String, Item> m) {
        int sum = sStep + 105;
        sPhase = sum % 128;
        int parity = sum % 2;
        // Unlike the other maps, the argument is stored as is. Later changes to m show through,
        // and the map stays writable if m is.
        records = m;
        int phase = sPhase;
        int common = phase & 121;
        // -(-x) is x and ~x is -x-1, so next = (p&121)+(p|121) = p+121, which goes to sStep.
        int next = common - ~-(-(phase ^ 121 | common)) - 1;
        sStep = next % 128;
        int branch = next % 2 != 0 ? 0 : 1;
        if (branch != 0) {
            int test = 3 / 0;
        }
    }

    public void setCount(int i) {
        int phase = sPhase;
        int common = phase & 27;
        int either = -(-(phase ^ 27 | common));
        int sum = (common & either) + (either | common);
        sStep = sum % 128;
        int branch = sum % 2 == 0 ? 23 : 64;
        if (branch != 64) {
            count = i;
            int test = 11 / 0;
        } else {
            count = i;
        }
        int step = sStep;
        // sStep = sPhase+27 above. Here sPhase becomes step+7 by the same ~ and negation rewrite.
        int next = (step ^ 7) - ~-(-((step & 7) << 1)) - 1;
        sPhase = next % 128;
        int nextParity = next % 2;
    }

    public void setFlags(int f) {
        int phase = sPhase;
        // sStep = sPhase+47 before the flag bits are tested.
        int sum = (phase & 48) + (phase | 48) - 0 - 1;
        sStep = sum % 128;
        int parity = sum % 2;
        flags = f;
        // A clear bit makes testFlag rewrite sStep, so the fixed order 0, 1, 2 decides the counter
        // state each later test starts from.
        hasBitZero = testFlag(0);
        hasBitOne = testFlag(1);
        hasBitTwo = testFlag(2);
        int step = sStep;
        int next = ((step | 9) << 1) - (step ^ 9);
        sPhase = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Returns true only when (1<<bit) & flags is nonzero and sStep+99 is even, that is, when sStep
     * is odd at entry. A clear bit never yields true and sets sStep to sPhase+115. Example: sPhase
     * 0 before setFlags gives sStep 47, so a set bit 0 gives 146, which is even, and hasBitZero
     * becomes true.
     */
    private boolean testFlag(int bit) {
        int step = sStep;
        int common = step & 41;
        int either = -(-(step ^ 41 | common));
        int sum = ((common | either) << 1) - (either ^ common);
        sPhase = sum % 128;
        int parity = sum % 2;
        int branch = (1 << bit & flags) != 0 ? 33 : 44;
        boolean f = false;
        if (branch != 44) {
            // A set bit changes only sPhase, never sStep, so consecutive set bits all see the same
            // sStep and get the same answer.
            int step2 = sStep;
            int common2 = step2 & 99;
            int exclusive = (step2 | 99) & ~common2;
            int doubled = -(-(common2 << 1));
            int next = (exclusive ^ doubled) + ((exclusive & doubled) << 1);
            sPhase = next % 128;
            if (next % 2 == 0) {
                f = true;
            }
        } else {
            int phase = sPhase;
            int next = (phase ^ 115) + ((phase & 115) << 1);
            sStep = next % 128;
            if (next % 2 == 0) {}
        }
        int step3 = sStep;
        int common3 = step3 & 17;
        int either3 = step3 ^ 17 | common3;
        // Sets sPhase to sStep+17 before returning.
        int last = ((common3 | either3) << 1) - (either3 ^ common3);
        sPhase = last % 128;
        int lastBranch = last % 2 != 0 ? 24 : 20;
        if (lastBranch != 24) {
            return f;
        }
        int len = ((Object[]) null).length;
        return f;
    }

    public int getOffset() {
        // sPhase becomes sStep+53 and then sStep+61, both from the unchanged sStep.
        int sum = sStep + 53;
        sPhase = sum % 128;
        int parity = sum % 2;
        int result = offset;
        int step = sStep;
        int common = step & 61;
        int either = step ^ 61 | common;
        int next = (common ^ either) + ((either & common) << 1);
        sPhase = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setOffset(int o) {
        int phase = sPhase;
        int common = phase & 37;
        int either = -(-(phase ^ 37 | common));
        // With c = p&37 and e = p|37, (c^e)+2(c&e) is c+e = p+37, which goes to sStep.
        int sum = (common ^ either) + ((either & common) << 1);
        sStep = sum % 128;
        int branch = sum % 2 == 0 ? 56 : 89;
        if (branch != 89) {
            offset = o;
            int x = ((Object[]) null).length;
        } else {
            offset = o;
        }
    }

    public void setLimit(int v) {
        int sum = sPhase + 39 - 1;
        // (sum|-1) is -1, so adjusted = sum-1 = sPhase+37. sPhase later becomes sStep+97.
        int adjusted = ((sum | -1) << 1) - ~sum;
        sStep = adjusted % 128;
        int branch = adjusted % 2 == 0 ? 0 : 1;
        if (branch != 0) {
            limit = v;
        } else {
            limit = v;
            int m = ((Object[]) null).length;
        }
        int step = sStep;
        int common = step & 97;
        int doubled = (step ^ 97 | common) << 1;
        int negated = -((step | 97) & ~common);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        sPhase = next % 128;
        int nextBranch = next % 2 != 0 ? 38 : 54;
        if (nextBranch != 54) {
            int test2 = 62 / 0;
        }
    }

    public int getSize() {
        int phase = sPhase;
        int common = phase & 103;
        int exclusive = (phase | 103) & ~common;
        int doubled = -(-(common << 1));
        // sStep becomes sPhase+103, then sPhase becomes sStep+95 through the ~ rewrite.
        int sum = (exclusive & doubled) + (exclusive | doubled);
        sStep = sum % 128;
        int parity = sum % 2;
        int result = size;
        int step = sStep;
        int common2 = step & 95;
        int next = ((step | 95) & ~common2) - ~(common2 << 1) - 1;
        sPhase = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setSize(int s) {
        int phase = sPhase;
        // -(-x) is x and ~x is -x-1, so sum = (p&27)+(p|27) = p+27, which goes to sStep. sPhase is
        // not written.
        int sum = (phase & 27) - ~-(-(phase | 27)) - 1;
        sStep = sum % 128;
        int branch = sum % 2 != 0 ? 0 : 1;
        if (branch != 0) {
            size = s;
            ((Registry) null).hashCode();
        } else {
            size = s;
        }
    }
}
