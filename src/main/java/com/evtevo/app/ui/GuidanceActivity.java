/*
 * Splash screen: it turns on push messages through PushAgent, then after a 1.2-second delay opens
 * MainActivity and finishes itself.
 */
package com.evtevo.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.renlavex.ui.BaseFragment;
import com.evtevo.app.R;
import com.umeng.message.PushAgent;

public class GuidanceActivity extends BaseFragment{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);

        //开启推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();

        initIntent();
    }

    private void initIntent() {
        // Posting on the decor view runs the switch on the main thread after 1200 ms. Finishing
        // right after keeps this screen off the back stack.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(GuidanceActivity.this, MainActivity.class);
                startActivity(intent);
                GuidanceActivity.this.finish();
            }
        }, 1200);

    }
}
