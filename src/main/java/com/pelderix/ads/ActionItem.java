/*
 * Holds one ad action as a serializable bean: id, action code, execution rate, stream type, sleep
 * string, parameter string, extra key-value pairs and a TimingHolder. Items are ordered by id
 * only, because compareTo hands off to compareActions. toString renders the scalar fields as a
 * JSON-style string; extras and timing are left out of it. Every accessor also rewrites the two
 * static counters, which all instances share.
 */
package com.pelderix.ads;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Comparable is used as a raw type, so compareTo casts its argument to ActionItem. Any other type
 * throws ClassCastException, and null throws NullPointerException when compareActions reads
 * other.id.
 */
public class ActionItem implements Serializable, Comparable {
    /**
     * These counters are shared by every instance and every thread with no synchronization, so
     * their values depend on the order of accessor calls across all ActionItem objects.
     */
    private static int primaryCounter = 1;
    private static int secondaryCounter = 0;
    private TimingHolder timing;
    private String sleep;
    private int id;
    private int action;
    private int execRate;
    private int streamType;
    /**
     * Extras start as an empty map, so getExtras returns non-null until setExtras is passed null.
     * setExtras keeps the caller's map itself, so later changes the caller makes to that map are
     * visible here.
     */
    private HashMap<String, String> extras = new HashMap<>();
    /**
     * Param starts as "", so toString prints empty quotes for it until setParam is called; sleep
     * has no default and prints as null.
     */
    private String param = "";

    @Override
    public int compareTo(Object another) {
        int state = primaryCounter;
        // The pattern ((a|b)<<1) - (a^b) equals a+b, so next is primaryCounter + 111. With
        // primaryCounter 1 it gives 112, which becomes secondaryCounter.
        int next = ((state | 111) << 1) - (state ^ 111);
        secondaryCounter = next % 128;
        int parity = next % 2;
        // The ordering result comes only from compareActions; the surrounding counter updates do
        // not affect it.
        int compareActions = compareActions((ActionItem) another);
        int stateAfter = primaryCounter;
        secondaryCounter = ((stateAfter & 121) + (stateAfter | 121)) % 128;
        return compareActions;
    }

    public int getId() {
        int next = primaryCounter + 73;
        secondaryCounter = next % 128;
        int value = this.id;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    public void setId(int id) {
        int state = primaryCounter;
        int next = (state ^ 73) + ((state & 73) << 1);
        secondaryCounter = next % 128;
        this.id = id;
        if (next % 2 != 0) {
            int quotient = 52 / 0;
        }
        int after = secondaryCounter;
        int check = (after & 74) + (after | 74) - 1;
        primaryCounter = check % 128;
        if (check % 2 != 0) {
            return;
        }
        ((ActionItem) null).objectHashCode();
    }

    public void setAction(int action) {
        int next = primaryCounter + 25;
        secondaryCounter = next % 128;
        this.action = action;
        if (next % 2 != 0) {
            int quotient = 87 / 0;
        }
        int state = primaryCounter;
        int check = (state & 123) + (state | 123);
        secondaryCounter = check % 128;
        if (check % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public TimingHolder getTiming() {
        int next = primaryCounter + 89;
        secondaryCounter = next % 128;
        TimingHolder value = this.timing;
        int state = primaryCounter;
        secondaryCounter = ((state & 113) + (state | 113)) % 128;
        return value;
    }

    public void setTiming(TimingHolder timing) {
        int state = secondaryCounter;
        int next = (state ^ 124) + ((state & 124) << 1) - 1;
        primaryCounter = next % 128;
        this.timing = timing;
        if (next % 2 == 0) {
            int quotient = 83 / 0;
        }
    }

    public String getSleep() {
        int state = secondaryCounter;
        int next = (state ^ 15) + ((state & 15) << 1);
        primaryCounter = next % 128;
        String value = this.sleep;
        if (next % 2 == 0) {
            ((ActionItem) null).objectHashCode();
        }
        int after = secondaryCounter;
        int check = (after & 87) + (after | 87);
        primaryCounter = check % 128;
        if (check % 2 == 0) {
            int quotient = 46 / 0;
        }
        return value;
    }

    public void setSleep(String sleep) {
        int state = primaryCounter;
        int next = (state & 7) + (state | 7);
        secondaryCounter = next % 128;
        this.sleep = sleep;
        if (next % 2 != 0) {
            ((ActionItem) null).objectHashCode();
        }
        int after = secondaryCounter;
        int check = (after & 77) + (after | 77);
        primaryCounter = check % 128;
        if (check % 2 == 0) {
            int quotient = 78 / 0;
        }
    }

    public HashMap<String, String> getExtras() {
        int state = secondaryCounter;
        primaryCounter = (((state | 43) << 1) - (state ^ 43)) % 128;
        HashMap<String, String> value = this.extras;
        int after = primaryCounter;
        secondaryCounter = ((after & 39) + (after | 39)) % 128;
        return value;
    }

    public void setParam(String param) {
        int next = primaryCounter + 7;
        secondaryCounter = next % 128;
        this.param = param;
        if (next % 2 != 0) {
            ((ActionItem) null).objectHashCode();
        }
        int state = secondaryCounter;
        primaryCounter = (((state | 103) << 1) - (state ^ 103)) % 128;
    }

    public void setExtras(HashMap<String, String> extras) {
        int next = secondaryCounter + 73;
        primaryCounter = next % 128;
        this.extras = extras;
        if (next % 2 == 0) {
            ((ActionItem) null).objectHashCode();
        }
    }

    public int getStreamType() {
        primaryCounter = (secondaryCounter + 49) % 128;
        int value = this.streamType;
        int next = primaryCounter + 73;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            ((ActionItem) null).objectHashCode();
        }
        return value;
    }

    public void setStreamType(int streamType) {
        int state = secondaryCounter;
        primaryCounter = ((state ^ 63) + ((state & 63) << 1)) % 128;
        this.streamType = streamType;
        int after = secondaryCounter;
        primaryCounter = ((after & 25) + (after | 25)) % 128;
    }

    public int getExecRate() {
        int state = secondaryCounter;
        primaryCounter = ((state ^ 69) + ((state & 69) << 1)) % 128;
        int value = this.execRate;
        int after = secondaryCounter;
        primaryCounter = ((after & 41) + (after | 41)) % 128;
        return value;
    }

    public void setExecRate(int execRate) {
        int state = primaryCounter;
        secondaryCounter = (((state | 79) << 1) - (state ^ 79)) % 128;
        this.execRate = execRate;
        int next = primaryCounter + 11;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public String toString() {
        // Built by plain concatenation. Id, action, sleep and param are quoted, while exec_rate
        // and stream_type are bare numbers, and values go in without escaping. For example, id 3,
        // action 2, execRate 50, streamType 1, sleep "10" and param "" give {"id":"3",
        // "action":"2", "exec_rate":50, "stream_type":1, "sleep":"10", "param":""}.
        String json = "{\"id\":\"" + id + "\", \"action\":\"" + action + "\", \"exec_rate\":" + execRate
                + ", \"stream_type\":" + streamType + ", \"sleep\":\"" + sleep + "\", \"param\":\"" + param + "\"}";
        int state = primaryCounter;
        secondaryCounter = ((state ^ 75) + ((state & 75) << 1)) % 128;
        return json;
    }

    /**
     * Returns -1, 1 or 0 by ascending id. It uses direct comparisons rather than subtraction, so
     * extreme ids such as Integer.MIN_VALUE against 1 cannot overflow. Items with equal ids
     * compare equal whatever their other fields, so a stable sort keeps them in input order.
     */
    public int compareActions(ActionItem other) {
        int next = primaryCounter + 17;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // The first branch covers this.id below other.id, for example 2 against 5, giving -1.
        if (this.id < other.id) {
            int state = secondaryCounter;
            int check = (state & 79) + (state | 79);
            primaryCounter = check % 128;
            if (check % 2 == 0) {
                ((ActionItem) null).objectHashCode();
            }
            return -1;
        }
        // For example 7 against 5 reaches this branch and returns 1.
        if (this.id > other.id) {
            int state = primaryCounter;
            secondaryCounter = (((state | 103) << 1) - (state ^ 103)) % 128;
            int after = primaryCounter;
            secondaryCounter = ((after ^ 40) + ((after & 40) << 1) - 1) % 128;
            return 1;
        }
        int state = primaryCounter;
        int check = (state ^ 125) + ((state & 125) << 1);
        secondaryCounter = check % 128;
        if (check % 2 != 0) {
            int quotient = 37 / 0;
        }
        // Reached only when both ids are equal.
        return 0;
    }

    /**
     * Returns Object's identity-based hash through super.hashCode, since ActionItem does not
     * override hashCode.
     */
    private int objectHashCode() {
        return super.hashCode();
    }
}
