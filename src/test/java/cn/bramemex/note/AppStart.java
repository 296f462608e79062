/*
 * Runs the app end to end under Robolectric with native graphics. A local NotesServer is started
 * and the framework's base URL is pointed at it. SdkActivity is launched, and the intent it starts
 * is used to build MainActivity. The test waits until the list holds items, then renders the
 * window into a 480x800 PNG. The server is stopped in finally, even when a step fails.
 */
package cn.bramemex.note;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bramemex.mvp.rx.base.Mvp;
import cn.bramemex.note.ui.MainActivity;
import cn.bramemex.note.ui.SdkActivity;

import notes.server.NotesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here (README: mvn test -Dtest=AppStart): the launcher
 * opens the main screen, which loads its notes from the stand-in server; the screen is written
 * to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        NotesServer server = NotesServer.start();
        try {
            // This must happen before any activity is built, so that the note requests go to this
            // server.
            Mvp.getInstace().setBaseUrl(server.url());
            SdkActivity launcher = Robolectric.buildActivity(SdkActivity.class).setup().get();
            // Robolectric only records the started intent; MainActivity is then built from that
            // intent by hand.
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // Polls because the list is filled from results delivered on the io thread, which
            // idleUntil drains through the main looper.
            TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
                }
            });
            View screen = main.getWindow().getDecorView();
            // Exact 480x800 specs match the bitmap size, so the drawn window covers the whole
            // image.
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory.
            File png = new File("target/main-screen.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("main screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
