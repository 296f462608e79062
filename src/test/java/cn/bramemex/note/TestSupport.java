package cn.bramemex.note;

import android.os.Looper;

import cn.bramemex.note.daoimp.AccountDaoImp;
import cn.bramemex.note.daoimp.DataBaseManager;
import cn.bramemex.note.daoimp.NoteDaoImp;
import cn.bramemex.note.daoimp.NoteTypeDaoImp;
import cn.bramemex.note.daoimp.TextContentDaoImp;
import cn.bramemex.note.daoimp.TimeLineChildDaoImp;
import cn.bramemex.note.daoimp.TimeLineDaoImp;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: each Robolectric test gets a new application and data folder, but the
 * database singletons live on in the class loader, so they are let go of before each test.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void resetDatabase() {
        DataBaseManager.instance = null;
        AccountDaoImp.instance = null;
        NoteDaoImp.instance = null;
        NoteTypeDaoImp.instance = null;
        TextContentDaoImp.instance = null;
        TimeLineDaoImp.instance = null;
        TimeLineChildDaoImp.instance = null;
    }

    /** Runs the main looper until the condition holds: Rx results arrive from the io thread. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
