package com.pelrafen;

import android.content.Intent;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    @Override
    public void onNewIntent(Intent intent) {
        // IncomingDocument reads getIntent() once the new-intent event reaches JS, so the new intent replaces the
        // launch one first.
        setIntent(intent);
        super.onNewIntent(intent);
    }
}
