/*
 * Shows one insert screen entry in its own activity. invokeActivity puts the entry's JSON in an
 * extra; onCreate rebuilds the entry from it, fills the title and button, and routes the action
 * button, the close button and the back key to InsertScreen. The action and close buttons report
 * first and then finish the activity.
 */
package com.telvevio.internalpush.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvotec.libcmplayadtestforunity.R;
import com.telvevio.internalpush.InsertScreen;
import com.telvevio.internalpush.data.InfoForShowInsertScreen;

/**
 * Shows one insert screen promotion, from the JSON that InsertScreen.show hands in, and passes the
 * player's answer back to InsertScreen.
 */
public class InsertScreenActivity extends Activity {
    private static final String EXTRA_INFO = "info_json";
    private InfoForShowInsertScreen mInfo;

    public static void invokeActivity(Context context, String json) {
        Intent intent = new Intent(context, InsertScreenActivity.class);
        intent.putExtra(EXTRA_INFO, json);
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.innerpush_insert_screen);
        mInfo = new InfoForShowInsertScreen();
        // Rebuilt from the extra on each creation, so a recreated activity shows the same entry.
        mInfo.fromJson(getIntent().getStringExtra(EXTRA_INFO));

        ((TextView) findViewById(R.id.innerpush_title)).setText(mInfo.getTitle());
        Button action = findViewById(R.id.innerpush_action);
        // An empty button text keeps the label from the layout.
        if (!TextUtils.isEmpty(mInfo.getButtonTxt())) {
            action.setText(mInfo.getButtonTxt());
        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // InsertScreen is told before finish, while the activity is still alive.
                InsertScreen.getInst().onClickAd(InsertScreenActivity.this, mInfo);
                finish();
            }
        });
        findViewById(R.id.innerpush_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InsertScreen.getInst().onClickClose(InsertScreenActivity.this, mInfo);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reported before super, whose default handling finishes the activity.
        InsertScreen.getInst().onBackPressed(this, mInfo);
        super.onBackPressed();
    }
}
