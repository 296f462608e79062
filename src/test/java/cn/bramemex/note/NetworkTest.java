/*
 * Runs the notes screen and HTTP stack against a local NotesServer, started with Mvp pointed at it
 * before each test and stopped after. The tests cover the first page reaching both the list and
 * the local database, error toasts when the server is down or rejects an action, and the cookie
 * surviving a rebuilt client. They also cover the cookie and encryption interceptors on their own,
 * and cancelling an Rx request through its callback. Waiting always goes through idleUntil, since
 * responses come from the io thread.
 */
package cn.bramemex.note;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bramemex.mvp.rx.base.Mvp;
import cn.bramemex.mvp.rx.http.retrofit.CookieInterceptor;
import cn.bramemex.mvp.rx.http.retrofit.EncryptInterceptor;
import cn.bramemex.mvp.rx.http.retrofit.HttpRxServer;
import cn.bramemex.mvp.rx.http.retrofit.Response;
import cn.bramemex.mvp.rx.http.retrofit.RxActionManagerImpl;
import cn.bramemex.mvp.rx.util.AESUtil;
import cn.bramemex.mvp.rx.util.PreferencesUtils;
import cn.bramemex.note.base.HttpRxCallback;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.daoimp.NoteDaoImp;
import cn.bramemex.note.ui.MainActivity;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import notes.server.NotesServer;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static cn.bramemex.note.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private NotesServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        server = NotesServer.start();
        Mvp.getInstace().setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainScreenShowsAndKeepsTheServersFirstPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        // Only the rows currently laid out are children, which may be fewer than five, so the
        // shown titles are compared with a prefix of the page.
        idleUntil(() -> rv.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.titleTv)).getText().toString());
        }
        List<String> page = Arrays.asList("旅行计划", "邮箱账号", "购物清单", "健身记录", "银行卡网银");
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(page.subList(0, shown.size()), shown);
        List<String> kept = new ArrayList<>();
        // The same five titles come back from the database in newest-first order, so the loaded
        // page was saved as notes.
        for (Note n : NoteDaoImp.getInstance(main).findAllNoteSortDESC()) {
            kept.add(n.getTitle());
        }
        assertEquals(page, kept);
        // The empty background is hidden once items arrive, and the loading dialog has been
        // dismissed.
        assertEquals(View.GONE, main.findViewById(R.id.bgIv).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverDownOrWrongActionEndsInToast() throws Exception {
        // The replacement server is started first, so tearDown still stops a live server, while
        // the stopped one's URL refuses connections and yields "网络连接失败".
        NotesServer down = server;
        server = NotesServer.start();
        down.stop();
        Mvp.getInstace().setBaseUrl(down.url());
        assertToastAfterLoad("网络连接失败");

        Mvp.getInstace().setBaseUrl(server.url());
        // Rewrites the action query parameter to "nope"; the server's error message reaches the
        // toast unchanged.
        Interceptor wrongAction = c -> c.proceed(c.request().newBuilder()
                .url(c.request().url().newBuilder().setQueryParameter("action", "nope").build()).build());
        // newBuilder carries over the existing client settings, including its cookie jar, and only
        // adds the interceptor.
        Mvp.getInstace().setHttpClient(Mvp.getInstace().getHttpClient().newBuilder().addInterceptor(wrongAction).build());
        assertToastAfterLoad("unknown action: nope");
    }

    private void assertToastAfterLoad(String toast) throws Exception {
        // Cleared so that a toast from an earlier load in the same test is not read as this one.
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog right after setup is taken as the loading dialog, which must be hidden
        // once the request fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertFalse(main.isFinishing());
        // On failure the screen stays open and shows its empty background.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bgIv).getVisibility());
    }

    @Test
    public void serverCookieComesBackAlsoFromANewClient() throws Exception {
        List<String> sent = new ArrayList<>();
        // The first call sends no cookie and receives one; only the name=value part before ';' is
        // kept for comparison.
        String session = call(sent).header("Set-Cookie").split(";")[0];
        call(sent);
        CookieJar jar = Mvp.getInstace().getHttpClient().cookieJar();
        // init installs a new cookie jar, yet the next call still sends the session, so the cookie
        // outlives the jar object; the expected sent headers are null, session, session.
        Mvp.getInstace().init(RuntimeEnvironment.getApplication(), server.url());
        assertNotSame(jar, Mvp.getInstace().getHttpClient().cookieJar());
        call(sent);
        assertEquals(Arrays.asList(null, session, session), sent);
    }

    /**
     * Builds a one-off client from the current framework client, with a network interceptor that
     * records the Cookie header as actually sent. The response is closed and returned only for its
     * headers.
     */
    private okhttp3.Response call(List<String> sent) throws Exception {
        OkHttpClient client = Mvp.getInstace().getHttpClient().newBuilder().addNetworkInterceptor(c -> {
            sent.add(c.request().header("Cookie"));
            return c.proceed(c.request());
        }).build();
        okhttp3.Response r = client.newCall(new Request.Builder().url(server.url() + "/service/api.ashx").build()).execute();
        r.close();
        return r;
    }

    @Test
    public void cookieInterceptorKeepsLoginCookiesAndSendsThem() throws Exception {
        List<String> sent = new ArrayList<>();
        // The second interceptor answers without touching the network, always sets cookies a and
        // b, and records the lowercase cookie header it receives.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CookieInterceptor()).addInterceptor(c -> {
            sent.add(c.request().header("cookie"));
            return new okhttp3.Response.Builder().request(c.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").addHeader("Set-Cookie", "a=1; Path=/").addHeader("Set-Cookie", "b=2")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        String api = server.url() + "/service/api.ashx?action=";
        // The first "other" response also sets cookies, yet the login call sends none, so only the
        // login response's cookies are kept. The third call sends them joined as "a=1;b=2",
        // without the Path attribute, and the same string is stored under rx_cookie.
        for (String action : Arrays.asList("other", "user_login", "other")) {
            client.newCall(new Request.Builder().url(api + action).build()).execute().close();
        }
        assertEquals(Arrays.asList(null, null, "a=1;b=2"), sent);
        assertEquals("a=1;b=2", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "rx_cookie", ""));
    }

    @Test
    public void encryptInterceptorKeepsEncodedAmpersandAndEqualsInAValue() throws Exception {
        Buffer sent = new Buffer();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncryptInterceptor()).addInterceptor(c -> {
            c.request().body().writeTo(sent);
            return new okhttp3.Response.Builder().request(c.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(null, "")).build();
        }).build();
        // The values contain '&', '=' and padding that form encoding escapes. The body must equal
        // param= plus produceParams over the raw values, so the interceptor works on decoded
        // values.
        FormBody form = new FormBody.Builder().add("title", "a&b=c").add("token", "YQ==").build();
        client.newCall(new Request.Builder().url(server.url() + "/service/api.ashx").post(form).build()).execute().close();
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "a&b=c");
        params.put("token", "YQ==");
        assertEquals("param=" + AESUtil.getInstance().produceParams(params), sent.readUtf8());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cancelByTagDisposesTheRequest() throws Exception {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The subject stands in for the request observable, so the test decides when a response is
        // emitted.
        PublishSubject<Response<String>> request = PublishSubject.create();
        Response<String> ok = new Gson().fromJson("{\"status\":200}", Response.class);
        // One-element arrays let the anonymous callback write back; success adds 1 and error adds
        // 100, so got shows which path ran and how often.
        int[] got = {0};
        Disposable[] held = {null};
        HttpRxCallback<String> callback = new HttpRxCallback<String>(screen) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                held[0] = d;
            }

            @Override
            public void onReqSuccess(Response<String> response) {
                got[0]++;
            }

            @Override
            public void onError(int type, String errorMsg) {
                got[0] += 100;
            }
        };
        HttpRxServer.addRequest(request, screen, callback);
        RxActionManagerImpl manager = RxActionManagerImpl.getInstance();
        assertFalse(manager.isDisposed(callback));
        // Emission waits until the callback has subscribed, since a PublishSubject drops items
        // sent before that.
        idleUntil(request::hasObservers);
        request.onNext(ok);
        idleUntil(() -> got[0] == 1);
        // Cancelling disposes the held Disposable, marks the callback disposed in the manager and
        // detaches it from the subject, so a later emission leaves got at 1.
        callback.cancel();
        assertTrue(held[0].isDisposed());
        assertTrue(manager.isDisposed(callback));
        assertFalse(request.hasObservers());
        request.onNext(ok);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got[0]);
    }
}
