package com.telvevio.base.util.ipc;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * Base of the classes whose methods run in the service process. IpcProvider loads a handler by the
 * "class_tag" of the call and hands the call to handler(); "arg_id" names the method and each
 * argument travels as text with its type tag ("int", "boolean", ..., "String").
 */
public abstract class IpcHandler {

    public abstract String handler(ContentValues cvs);

    public ContentValues createParams(int argId, Object... args) {
        ContentValues cv = new ContentValues();
        // The concrete class name is sent, so the provider can load the same handler class in the
        // service process.
        cv.put("class_tag", getClass().getName());
        cv.put("arg_id", argId);
        cv.put("arg_num", args.length);
        for (int i = 0; i < args.length; i++) {
            cv.put("arg_type" + i, getTypeTag(args[i]));
            // Every value travels as text, and its type tag tells how to parse it back.
            cv.put("arg" + i, String.valueOf(args[i]));
        }
        return cv;
    }

    /**
     * Reads back argument index of a call made through createParams.
     */
    protected Object getParam(ContentValues cvs, int index) throws ClassNotFoundException {
        // The tag picks the class that the text is parsed back into.
        return IpcUtils.getParam(IpcUtils.getPrimitiveTypeClass(cvs.getAsString("arg_type" + index)),
                cvs.getAsString("arg" + index));
    }

    public String invoke(ContentValues cv) {
        return IpcProvider.invoke(cv);
    }

    /**
     * An empty answer, as from a failed call, gives defValue.
     */
    public String invoke(ContentValues cv, int defValue) {
        String ret = invoke(cv);
        // e.g. an empty answer with defValue 0 gives "0".
        return TextUtils.isEmpty(ret) ? String.valueOf(defValue) : ret;
    }

    /**
     * A String gets the tag "String", and a boxed primitive gets its primitive's name. Any other
     * type, or null, throws IllegalArgumentException.
     */
    private static String getTypeTag(Object arg) {
        if (arg instanceof String) {
            return String.class.getSimpleName();
        }
        try {
            // Integer.TYPE is int.class, whose name "int" is the tag that getPrimitiveTypeClass reads.
            return ((Class<?>) arg.getClass().getField("TYPE").get(null)).getName();
        } catch (Exception e) {
            throw new IllegalArgumentException("参数不能识别!");
        }
    }
}
