/*
 * Holds a record of a code, a quantity, a summary, a weight and a title. Every accessor also
 * advances the two static counters, cursor and seed. Each counter update has the form (counter +
 * constant) % 128. Because the counters are static, calls on any Item instance move the same pair.
 * The parity of those counters then decides which path the next accessor takes.
 */
package com.pelderix.ads;

public class Item {

    // Rolling counters whose parity picks the branches in every accessor.
    private static int cursor = 1;
    /**
     * Starts at 0 while cursor starts at 1. Every update adds a positive constant to a value
     * already in 0..127 and takes % 128, so both counters stay within 0..127.
     */
    private static int seed;
    private String code;
    private int quantity;
    private String summary;
    private int weight;
    private String title;

    public String getTitle() {
        int current = seed;
        // Uses the identity 2(a|b) - (a^b) = a+b, so sum is seed+109. From seed 0, cursor becomes
        // 109, and the carry-style sum below then sets seed to (109+13)%128 = 122.
        int sum = ((current ^ 109 | current & 109) << 1) - (~current & 109 | current & ~109);
        cursor = sum % 128;
        int parity = sum % 2;
        String result = title;
        int current2 = cursor;
        int next = (current2 & ~13 | ~current2 & 13) + ((current2 & 13) << 1);
        seed = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setTitle(String t) {
        int current = seed;
        int flipped = current ^ 19;
        // Simplifies to seed+19, since ~-x is x-1. The title is stored on both parity paths.
        int sum = ((current & 19 | flipped) << 1) - ~-flipped - 1;
        cursor = sum % 128;
        int branch = sum % 2 == 0 ? 0 : 1;
        if (branch != 0) {
            title = t;
        } else {
            title = t;
            int err = 34 / 0;
        }
    }

    public String getSummary() {
        int sum = seed + 39 - 1 + 0 - 1;
        cursor = sum % 128;
        String result;
        int branch = sum % 2 == 0 ? 10 : 41;
        if (branch != 41) {
            result = summary;
            int h = 64 / 0;
        } else {
            result = summary;
        }
        int current = seed;
        // cursor is written twice in this method, both times from seed (first seed+37, then
        // seed+83 here), so only the second value remains after the call.
        int doubled = (current ^ 83 | current & 83) << 1;
        int negated = -(~current & 83 | current & ~83);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        cursor = next % 128;
        int nextBranch = next % 2 == 0 ? 80 : 74;
        if (nextBranch != 74) {
            int err = 19 / 0;
        }
        return result;
    }

    public void setSummary(String s) {
        int current = seed;
        int common = current & 51;
        // Each half reduces to seed plus a constant, 51 and then 121. seed itself is never written
        // here, only cursor.
        int sum = ((current | 51) & ~common) + (common << 1);
        cursor = sum % 128;
        int parity = sum % 2;
        summary = s;
        int current2 = seed;
        int common2 = current2 & 121;
        int exclusive = (current2 | 121) & ~common2;
        int doubled = common2 << 1;
        int next = ((exclusive | doubled) << 1) - (exclusive ^ doubled);
        cursor = next % 128;
        int nextParity = next % 2;
    }

    public int getQuantity() {
        int current = cursor;
        // Reads cursor and writes seed = (cursor+107)%128, then writes cursor = (seed+107)%128.
        // With cursor 1 this gives seed 108 and then cursor 87.
        int sum = (current ^ 108) + ((current & 108) << 1) - 0 - 1;
        seed = sum % 128;
        int parity = sum % 2;
        int result = quantity;
        int current2 = seed;
        int common = current2 & 107;
        int either = current2 | 107;
        int next = ((common | either) << 1) - (either ^ common);
        cursor = next % 128;
        int branch = next % 2 != 0 ? 1 : 0;
        if (branch != 1) {
            ((Item) null).hashCode();
        }
        return result;
    }

    public void setQuantity(int q) {
        int current = cursor;
        // Unwinds to cursor+125: the inner -(-y) is y and ~y is -y-1, so subtracting it and then 1
        // adds y back. The quantity is stored on either parity path.
        int sum = (current & ~125 | ~current & 125) - ~-(-((current & 125) << 1)) - 1;
        seed = sum % 128;
        int branch = sum % 2 != 0 ? 0 : 1;
        if (branch != 1) {
            quantity = q;
            int test = 23 / 0;
        } else {
            quantity = q;
        }
    }

    public void setWeight(int w) {
        int current = seed;
        int common = current & 125;
        // seed+125 goes to cursor, then (cursor+49)%128 goes back to seed. From seed 0 this gives
        // cursor 125 and seed 46.
        int sum = ((current | 125) & ~common) + (common << 1);
        cursor = sum % 128;
        int parity = sum % 2;
        weight = w;
        int current2 = cursor;
        int common2 = current2 & 49;
        int next = common2 + (current2 ^ 49 | common2);
        seed = next % 128;
        int nextParity = next % 2;
    }

    public String getCode() {
        int current = seed;
        int common = current & 41;
        int either = current ^ 41 | common;
        // (a&b)+(a|b) equals a+b, so cursor becomes seed+41, and the second half sets seed to
        // cursor+105.
        int sum = (common & either) + (either | common);
        cursor = sum % 128;
        int parity = sum % 2;
        String result = code;
        int current2 = cursor;
        int common2 = current2 & 105;
        int exclusive = (current2 | 105) & ~common2;
        int doubled = -(-(common2 << 1));
        int next = (exclusive ^ doubled) + ((exclusive & doubled) << 1);
        seed = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public void setCode(String c) {
        int sum = cursor + 51 - 1;
        // ~sum + 2*sum equals sum-1, giving cursor+49. seed is replaced three lines later by
        // (cursor+63)%128, so with cursor 1 it ends at 64.
        int adjusted = ~sum + ((sum & ~0) << 1);
        seed = adjusted % 128;
        int parity = adjusted % 2;
        code = c;
        int next = cursor + 64 - 1;
        seed = next % 128;
        int nextParity = next % 2;
    }
}
