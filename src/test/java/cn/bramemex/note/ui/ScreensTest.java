/*
 * Robolectric tests that drive MainActivity and the note screens end to end. Each test seeds
 * accounts, memos and timelines through the DAOs and gets remote notes from a local NotesServer.
 * It then builds a screen and waits with main(rows) until the main list shows local and server
 * rows together. It reads views through helpers that idle the looper and force RecyclerView
 * layout. Screens opened from the main list are started by replaying the Intent MainActivity
 * fired, so the tapped row's extras reach them.
 */
package cn.bramemex.note.ui;

import android.app.*;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import cn.bramemex.mvp.rx.base.Mvp;
import cn.bramemex.note.R;
import cn.bramemex.note.TestSupport;
import cn.bramemex.note.bean.*;
import cn.bramemex.note.daoimp.*;

import notes.server.NotesServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.view.View.*;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private NotesServer server;
    private NoteDaoImp notes;
    private AccountDaoImp accounts;
    private TextContentDaoImp texts;
    private TimeLineDaoImp lines;
    private TimeLineChildDaoImp entries;

    /**
     * The database is reset before the DAO singletons are fetched, and the server URL is set on
     * Mvp before any activity is built, so every test starts empty and loads from its own server.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        Application app = RuntimeEnvironment.getApplication();
        notes = NoteDaoImp.getInstance(app);
        accounts = AccountDaoImp.getInstance(app);
        texts = TextContentDaoImp.getInstance(app);
        lines = TimeLineDaoImp.getInstance(app);
        entries = TimeLineChildDaoImp.getInstance(app);
        server = NotesServer.start();
        Mvp.getInstace().setBaseUrl(server.url());
    }

    @After
    public void tearDown() { server.stop(); }

    @Test
    public void mainList() throws Exception {
        // This overrides the URL setUp set, so the list can only ever hold local notes and main(0)
        // waits for zero rows.
        Mvp.getInstace().setBaseUrl("http://127.0.0.1:1"); // closed port: the server's notes never come
        ActivityController<MainActivity> c = main(0);
        MainActivity m = c.get();
        // Waiting for the toast the failed load shows makes sure the request is over before the
        // empty-state checks run.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(VISIBLE, vis(root(m), R.id.bgIv));
        assertEquals(m.getString(R.string.app_name), text(root(m), R.id.navtitleTv));
        assertEquals(R.drawable.icon_add_black, icon(root(m), R.id.rightIv));
        assertEquals(VISIBLE, vis(root(m), R.id.rightIv));
        assertEquals(GONE, vis(root(m), R.id.backIv));
        account("acc", day(1));
        memo("memo", day(2));
        timeline("line", day(3));
        // Pause and resume make the activity reload, which is how rows inserted straight into the
        // DAOs reach the list.
        c.pause().resume();
        assertEquals(GONE, vis(root(m), R.id.bgIv));
        // Rows run newest first: the day 3 timeline, the day 2 memo, then the day 1 account, and
        // the icon array below follows that order.
        assertEquals("line|memo|acc", col(list(m), R.id.titleTv));
        int[] icons = {R.drawable.icon_timeline, R.drawable.icon_text, R.drawable.icon_account};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], icon(row(list(m), i), R.id.logoIv));
        }
    }

    @Test
    public void pickType() throws Exception {
        MainActivity m = main(5).get();
        int[] icons = {R.drawable.icon_timeline, R.drawable.icon_account, R.drawable.icon_text};
        Class<?>[] screens = {NoteTimeLineActivity.class, AccountEditActivity.class, TextEditActivity.class};
        for (int i = 0; i < 3; i++) {
            // The first round opens the picker from the title bar's right icon and the others from
            // the floating button; both must list the same three types in the same order.
            m.findViewById(i == 0 ? R.id.rightIv : R.id.floatbutton).performClick();
            RecyclerView types = picker(m).getView().findViewById(R.id.recyclerView);
            assertEquals("时间线|账号密码|普通文本", col(types, R.id.titleTv));
            View type = row(types, i);
            assertEquals(icons[i], icon(type, R.id.imageIv));
            type.performClick();
            // Tapping type i must start screens[i] and dismiss the picker, so each round begins
            // with no picker shown.
            assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
            assertNull(picker(m));
        }
        m.findViewById(R.id.floatbutton).performClick();
        picker(m).getView().findViewById(R.id.iv_close).performClick();
        assertNull(picker(m));
    }

    @Test
    public void addAccount() throws Exception {
        // Pausing MainActivity before the edit screen and resuming it after the save acts like
        // coming back to it, which makes the list show the new account.
        ActivityController<MainActivity> c = main(5).pause();
        AccountEditActivity e = start(AccountEditActivity.class, null);
        type(e, R.id.titleEt, " mail ");
        type(e, R.id.accountEt, "me");
        type(e, R.id.pwdEt, "123");
        e.findViewById(R.id.comfrimTv).performClick();
        assertTrue(e.isFinishing());
        List<Account> all = accounts.findAllAccount();
        assertEquals(1, all.size());
        Account a = all.get(0);
        // Spaces around the title are trimmed, while account and password are kept as typed.
        assertEquals("mail me 123", a.getTitle() + " " + a.getAccount() + " " + a.getPwd());
        // Each saved item also gets a Note found by its id and a type number: 1 here for accounts,
        // 2 for memos and 0 for timelines in the tests below.
        assertEquals("mail", notes.findNoteByNTid(a.getId(), 1).getTitle());
        c.resume();
        assertEquals("mail", text(row(list(c.get()), 0), R.id.titleTv));
    }

    @Test
    public void accountsMarkTheTappedOne() throws Exception {
        memo("memo", day(0)); // shifts Note ids off the account ids
        account("B", day(2));
        account("A", day(1));
        account("C", day(3));
        // The main list runs C, B, A, memo, then five server rows (9 in all), so row 1 is B.
        // AccountActivity lists A, B, C and must mark B, its row 1, red and the others green.
        AccountActivity a = start(AccountActivity.class, open(main(9).get(), 1));
        assertEquals("A|B|C", col(list(a), R.id.titleTv));
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? R.drawable.bg_round_red_5 : R.drawable.bg_round_green_5,
                    shadowOf(row(list(a), i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void addMemo() {
        TextEditActivity e = start(TextEditActivity.class, null);
        type(e, R.id.titleEt, " buy ");
        type(e, R.id.contentEt, "milk");
        e.findViewById(R.id.comfrimTv).performClick();
        assertTrue(e.isFinishing());
        List<TextContent> all = texts.findAllTextContent();
        assertEquals(1, all.size());
        assertEquals("buy milk", all.get(0).getTitle() + " " + all.get(0).getContent());
        assertEquals("buy", notes.findNoteByNTid(all.get(0).getId(), 2).getTitle());
    }

    @Test
    public void readMemo() throws Exception {
        account("acc", day(1)); // shifts Note ids off the memo ids
        memo("menu", day(2));
        // Seven rows: the memo (day 2) and the account (day 1) above five server notes, so row 0
        // opens the memo. Its content is the title plus "!" from memo().
        TextActivity t = start(TextActivity.class, open(main(7).get(), 0));
        assertEquals("menu", text(root(t), R.id.titleTv));
        assertEquals(day(2), text(root(t), R.id.timeTv));
        assertEquals("menu!", text(root(t), R.id.contentTv));
    }

    @Test
    public void newTimeline() {
        // KEY_ID -1 opens the screen for a timeline that does not exist yet.
        NoteTimeLineActivity t = start(NoteTimeLineActivity.class, new Intent().putExtra("KEY_ID", -1));
        // A blank title is enough to create the timeline under a default name; the later "trip"
        // must rename that same row, not add a second one.
        type(t, R.id.titleEt, " ");
        long id = lines.findAllTimeLine().get(0).getId();
        assertEquals("未命名的时间线", notes.findNoteByNTid(id, 0).getTitle());
        type(t, R.id.titleEt, "trip");
        assertEquals(1, lines.findAllTimeLine().size());
        assertEquals("trip", notes.findNoteByNTid(id, 0).getTitle());
        RecyclerView rv = list(t);
        for (String s : new String[]{"a", "b"}) {
            View in = row(rv, 0);
            // Row 0 is the input row: its save button stays invisible until the content field has
            // text. Each save puts the new entry at row 1, so "b" ends above "a".
            assertEquals(INVISIBLE, vis(in, R.id.saveTv));
            ((EditText) in.findViewById(R.id.contentEt)).setText(s);
            assertEquals(VISIBLE, vis(in, R.id.saveTv));
            assertEquals(VISIBLE, vis(in, R.id.tipTv));
            in.findViewById(R.id.saveTv).performClick();
        }
        assertEquals("|b|a", col(rv, R.id.contentTv)); // the input row has no contentTv
        View delete = row(rv, 1).findViewById(R.id.deleteTv);
        delete.performClick();
        delete.performClick(); // tapped again while the row goes away
        assertEquals("|a", col(rv, R.id.contentTv));
        // One entry left in the table shows that the second tap on the vanishing row deleted
        // nothing more.
        assertEquals(1, entries.findAllTimeLineChild().size());
        assertEquals("a", lines.findTimeLineById(id).getChildren().get(0).getContent());
    }

    @Test
    public void openTimeline() throws Exception {
        TimeLine tl = timeline("home", day(1));
        entry(tl, "old", day(2));
        entry(tl, "new", day(3));
        NoteTimeLineActivity t = start(NoteTimeLineActivity.class, open(main(6).get(), 0));
        assertEquals("home", text(root(t), R.id.navtitleTv));
        // An opened timeline hides the title input and shows its title in the navigation bar
        // instead.
        assertEquals(GONE, vis(root(t), R.id.titleLayout));
        assertEquals("|new|old", col(list(t), R.id.contentTv));
    }

    @Test
    public void deleteNotes() throws Exception {
        entry(timeline("line", day(3)), "x", day(4));
        account("acc", day(2));
        memo("memo", day(1));
        RecyclerView rv = list(main(8).get());
        for (int i = 0; i < 3; i++) {
            View delete = row(rv, 0).findViewById(R.id.deleteTv);
            delete.performClick();
            delete.performClick(); // tapped again while the row goes away
            // Eight rows to start with: three local notes above five server notes. Each delete
            // removes the top local note, leaving 7, 6 and then 5 rows; the double tap must still
            // remove only one.
            assertEquals(7 - i, rv.getAdapter().getItemCount());
        }
        assertEquals("旅行计划", text(row(rv, 0), R.id.titleTv)); // the server's newest
        // The five server notes stay in the Note table while every local table ends up empty, so
        // deleting a note must also delete the item it stands for.
        assertEquals(5, notes.findAllNote().size());
        assertTrue(lines.findAllTimeLine().isEmpty());
        assertTrue(entries.findAllTimeLineChild().isEmpty());
        assertTrue(accounts.findAllAccount().isEmpty());
        assertTrue(texts.findAllTextContent().isEmpty());
    }

    /**
     * setup() runs create, start and resume; the adapter count must then reach rows, which counts
     * local and server notes together.
     */
    private ActivityController<MainActivity> main(int rows) throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> list(c.get()).getAdapter().getItemCount() == rows);
        return c;
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Clicks row i's itemview and returns the Intent MainActivity started, so start() can open
     * that screen with the same extras.
     */
    private static Intent open(MainActivity m, int i) {
        row(list(m), i).findViewById(R.id.itemview).performClick();
        return shadowOf(m).getNextStartedActivity();
    }

    /**
     * Idles the main looper first so fragment transactions posted by the click have run; null
     * means no picker is shown.
     */
    private static Fragment picker(MainActivity m) {
        idle();
        return m.getFragmentManager().findFragmentByTag("MainActivity");
    }

    private static void idle() { shadowOf(android.os.Looper.getMainLooper()).idle(); }

    private static RecyclerView list(Activity a) { return a.findViewById(R.id.recyclerView); }

    /**
     * Measures and lays out the list at 480 by 4000 px before each lookup, because a view holder
     * exists only for rows that were laid out; every row asked for must fit in that height.
     */
    private static View row(RecyclerView rv, int i) {
        idle();
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Joins the text of view id from every row with "|". A row without that view adds an empty
     * field, so a leading timeline input row gives "|b|a".
     */
    private static String col(RecyclerView rv, int id) {
        String s = "";
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i).findViewById(id);
            s += (i > 0 ? "|" : "") + (v == null ? "" : ((TextView) v).getText());
        }
        return s;
    }

    private static View root(Activity a) { return a.getWindow().getDecorView(); }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    private static int icon(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int vis(View v, int id) { return v.findViewById(id).getVisibility(); }

    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /**
     * d comes after a fixed 1, so only 0 to 9 keep the day at two digits: d = 3 gives day 13. The
     * clock time is the same in every value, so d alone sets the order.
     */
    private static String day(int d) { return "2025年01月1" + d + "日 10:00:00"; }

    private void account(String title, String time) {
        accounts.insertAccount(new Account(null, title, "a", "p", time));
    }

    private void memo(String title, String time) {
        texts.insertTextContent(new TextContent(null, title, title + "!", time));
    }

    private TimeLine timeline(String title, String time) {
        TimeLine t = new TimeLine(null, title, time);
        lines.insertTimeLine(t);
        return t;
    }

    private void entry(TimeLine t, String content, String time) {
        // Reads t.getId() after insertTimeLine, so it relies on the DAO having set the id on the
        // object timeline() returned.
        entries.insertTimeLineChild(new TimeLineChild(null, t.getId(), content, time));
    }
}
