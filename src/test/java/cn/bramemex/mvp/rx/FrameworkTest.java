/*
 * Exercises the shared MVP/Rx framework under Robolectric. A minimal BaseActivity subclass checks
 * toolbar layout, back handling and the order in which lifecycle calls reach its presenter.
 * ServerResultFunction and ExceptionEngine are checked for how they turn responses and exceptions
 * into ServerException status codes and messages. A Gson built with
 * NullStringToEmptyAdapterFactory is checked reading and writing a Note. The database singletons
 * are reset before each test, because every Robolectric test gets a new application.
 */
package cn.bramemex.mvp.rx;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bramemex.mvp.rx.base.BaseActivity;
import cn.bramemex.mvp.rx.base.BasePresenter;
import cn.bramemex.mvp.rx.http.exception.ExceptionEngine;
import cn.bramemex.mvp.rx.http.exception.ServerException;
import cn.bramemex.mvp.rx.http.function.ServerResultFunction;
import cn.bramemex.mvp.rx.http.retrofit.NullStringToEmptyAdapterFactory;
import cn.bramemex.mvp.rx.http.retrofit.Response;
import cn.bramemex.note.TestSupport;
import cn.bramemex.note.bean.Note;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * Each presenter callback appends its name to heard, so the test can compare the exact order
     * BaseActivity forwards.
     */
    public static class Screen extends BaseActivity {
        final List<String> heard = new ArrayList<>();
        /**
         * Only onDestroy calls the superclass, and the test expects the presenter's view to be
         * null after destroy.
         */
        final BasePresenter<Screen, Screen> presenter = new BasePresenter<Screen, Screen>(this, this) {
            public void onCreate(Bundle b) { heard.add("create"); }
            public void onStart() { heard.add("start"); }
            public void onResume() { heard.add("resume"); }
            public void onPause() { heard.add("pause"); }
            public void onStop() { heard.add("stop"); }
            public void onDestroy() { super.onDestroy(); heard.add("destroy"); }
        };

        /**
         * The default toolbar layout with a white color and the content layout are chosen here;
         * initView then sets the title that the test reads back from navtitleTv.
         */
        protected void init() {
            setToolBarResId(LAYOUT_DEFAULT, R.color.white);
            setContentResId(R.layout.activity_text);
        }

        protected void initView() { setTitleText("标题"); }
        protected void initEvent() { }
        protected void initData() { }
        protected void onClickEvent(View v) { }
    }

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
    }

    @Test
    public void baseScreenShowsToolbarBacksOutAndReleasesItsPresenter() {
        // setup() runs create, start and resume and makes the activity visible, so layout has
        // happened and the toolbar has a measured height.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals("标题", ((TextView) screen.findViewById(R.id.navtitleTv)).getText().toString());
        ImageView back = screen.findViewById(R.id.backIv);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(R.drawable.icon_back_black, shadowOf(back.getDrawable()).getCreatedFromResId());
        View toolbar = screen.findViewById(R.id.fl_toolbar_content);
        ViewGroup content = screen.findViewById(R.id.fl_content);
        // Exactly one child, the inflated activity_text layout, is placed under fl_content.
        assertEquals(1, content.getChildCount());
        assertTrue(toolbar.getHeight() > 0);
        // The content begins exactly where the toolbar ends, so the two are stacked rather than
        // overlapping.
        assertEquals(toolbar.getBottom(), content.getTop());
        assertEquals(Arrays.asList("create", "start", "resume"), screen.heard);

        // The back click only finishes the activity; the remaining lifecycle steps are then driven
        // through the controller, after which all six callbacks must appear in order.
        screen.findViewById(R.id.backLL).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "destroy"), screen.heard);
        assertNull(screen.presenter.getView());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failuresBecomeServerExceptionsWithTheirType() throws Exception {
        // The raw Response class is used for parsing; status 404 is not accepted, so apply throws
        // with status 404 and msg "gone".
        Response<Object> bad = new Gson().fromJson("{\"status\":404,\"msg\":\"gone\"}", Response.class);
        try {
            new ServerResultFunction<Object>().apply(bad);
            fail();
        } catch (ServerException e) {
            assertEquals("404 gone", e.getStatus() + " " + e.getMsg());
        }
        // With status 200, apply returns the very same object.
        Response<Object> ok = new Gson().fromJson("{\"status\":200}", Response.class);
        assertSame(ok, new ServerResultFunction<Object>().apply(ok));
        ServerException server = new ServerException(7, "x");
        // An exception that is already a ServerException passes through unchanged.
        assertSame(server, ExceptionEngine.handleException(server));
        // Each row pairs an input exception with the expected "status msg". The HTTP error keeps
        // its code, giving "网络错误(500)". Both JSON exceptions map to 1001. Timeout and refused
        // connection share 1002 but carry different messages. Anything else falls through to 1000.
        Object[][] cases = {
                {new HttpException(retrofit2.Response.error(500, ResponseBody.create(null, ""))), "1003 网络错误(500)"},
                {new JsonParseException("x"), "1001 数据解析错误"},
                {new MalformedJsonException("x"), "1001 数据解析错误"},
                {new SocketTimeoutException(), "1002 网络连接超时"},
                {new ConnectException(), "1002 网络连接失败"},
                {new IllegalStateException(), "1000 未知错误"}};
        for (Object[] c : cases) {
            ServerException e = ExceptionEngine.handleException((Throwable) c[0]);
            assertEquals(c[1], e.getStatus() + " " + e.getMsg());
        }
    }

    @Test
    public void gsonLikeRetrofitFactoryReadsNullStringsAsEmpty() {
        // serializeNulls would normally write null fields as null, so the final assertion shows
        // the factory writing "" instead.
        Gson gson = new GsonBuilder().serializeNulls()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        // A JSON null title is read as "", the boolean time is read into a string as "true", and
        // tid 2 becomes the Long 2.
        Note note = gson.fromJson("{\"title\":null,\"time\":true,\"tid\":2}", Note.class);
        assertEquals("", note.getTitle());
        assertEquals("true", note.getTime());
        assertEquals(2L, (long) note.getTid());
        assertTrue(gson.toJson(new Note()).contains("\"title\":\"\""));
    }
}
