package cn.bramemex.note;

import android.app.Application;

import cn.bramemex.mvp.rx.base.Mvp;

/**
 * Sets up the framework (HTTP client, cookie jar, Glide) once for the whole process.
 */
public class NoteApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Mvp.getInstace().init(this, BuildConfig.API_HOST);
    }
}
