package com.lsh.packagelibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the outside launcher library's TempActivity (com.lsh.packagelibrary), which no
 * registry serves. Holds only the members the app uses: it opens getTargetNativeClazz() and
 * finishes.
 */
public abstract class TempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, getTargetNativeClazz()));
        finish();
    }

    public abstract Class<?> getTargetNativeClazz();

    public abstract int getAppId();

    protected abstract String getRealPackageName();

    public abstract String getWho();
}
