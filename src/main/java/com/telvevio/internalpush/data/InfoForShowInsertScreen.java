/*
 * Reads the title and button text from ParseCloudData.toJson's output, on top of what InfoForShow
 * reads from the same JSON.
 */
package com.telvevio.internalpush.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The insert screen's entry to show, with its title and button text.
 */
public class InfoForShowInsertScreen extends InfoForShow {
    protected String mTitle;
    protected String mButtonTxt;

    public String getTitle() {
        return mTitle;
    }

    public String getButtonTxt() {
        return mButtonTxt;
    }

    @Override
    public void fromJson(String jsonStr) {
        super.fromJson(jsonStr);
        // Null JSON leaves both fields unchanged. Missing keys give empty strings through
        // optString, and JSON that won't parse is printed and leaves the fields as they were.
        if (null == jsonStr) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            mTitle = jsonObject.optString("title");
            mButtonTxt = jsonObject.optString("button_txt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
