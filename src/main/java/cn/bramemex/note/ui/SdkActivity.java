/*
 * Subclass of TempActivity that answers its hooks with fixed values: MainActivity as the target
 * class, app id 0, the app's package name and "0".
 */
package cn.bramemex.note.ui;

import com.lsh.packagelibrary.TempActivity;

public class SdkActivity extends TempActivity {

    @Override
    public Class<?> getTargetNativeClazz() {
        return MainActivity.class;
    }

    @Override
    public int getAppId() {
       return 0;
    }

    @Override
    protected String getRealPackageName() {
        return "cn.bramemex.note";
    }

    @Override
    public String getWho() {
        return "0";
    }
}
