/*
 * Checks the greenDAO-backed DAO singletons against a database that is new for each test. Note
 * types arrive seeded. Every account, text or timeline save also writes one Note, found by the
 * item id and a type number: 0 for timeline, 1 for account, 2 for text. Saving again reuses that
 * Note, and deleting the item removes it. fresh() detaches the cached entities, so the checks read
 * rows from the database.
 */
package cn.bramemex.note.daoimp;

import android.content.Context;

import cn.bramemex.note.TestSupport;
import cn.bramemex.note.bean.Account;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.bean.NoteType;
import cn.bramemex.note.bean.TextContent;
import cn.bramemex.note.bean.TimeLine;
import cn.bramemex.note.bean.TimeLineChild;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoImpTest {
    /**
     * T1 < T2 < T3 in time order, which every sorting assertion below relies on.
     */
    static final String T1 = "2020年01月01日 10:00:01", T2 = "2020年01月01日 10:00:02", T3 = "2020年01月02日 09:00:00";
    Context ctx;
    NoteDaoImp notes;

    @Before
    public void setUp() {
        TestSupport.resetDatabase();
        ctx = RuntimeEnvironment.getApplication();
        notes = NoteDaoImp.getInstance(ctx);
    }

    // Forget greenDAO's cached entities so reads come from the database.
    void fresh() {
        // Covers every DAO of the shared session, so no entity type keeps a cached copy.
        for (AbstractDao<?, ?> dao : DataBaseManager.getInstance(ctx).getDaoSession().getAllDaos()) {
            dao.detachAll();
        }
    }

    /**
     * Joins titles, each followed by a comma; a TimeLineChild contributes its content, and any
     * other type would fail the cast.
     */
    String titles(List<?> list) {
        StringBuilder b = new StringBuilder();
        for (Object o : list) {
            b.append(o instanceof Note ? ((Note) o).getTitle() : o instanceof NoteType ? ((NoteType) o).getTitle()
                    : ((TimeLineChild) o).getContent()).append(',');
        }
        return b.toString();
    }

    @Test
    public void noteTypesSeededAndQueried() {
        NoteTypeDaoImp d = NoteTypeDaoImp.getInstance(ctx);
        List<NoteType> all = d.findAllNoteType();
        // Seeded in this order with ids 0, 1 and 2, each with the icon name checked below.
        assertEquals("时间线,账号密码,普通文本,", titles(all));
        String[] icons = {"icon_timeline", "icon_account", "icon_text"};
        for (int i = 0; i < 3; i++) {
            assertEquals(i, all.get(i).getId().intValue());
            assertEquals(icons[i], all.get(i).getImageName());
        }
        // Id 5 is free, because the seeds use 0 to 2.
        assertTrue(d.insertNoteType(new NoteType(5L, "图片", "icon_pic")));
        assertTrue(d.updateNoteType(new NoteType(5L, "照片", "icon_pic")));
        fresh();
        assertEquals("照片", d.findNoteTypeById(5).getTitle());
        // Native SQL takes a WHERE clause with upper-case column names and bound arguments.
        assertEquals("照片,", titles(d.findNoteTypeByNativeSql("WHERE IMAGE_NAME = ?", new String[]{"icon_pic"})));
        assertEquals("账号密码,", titles(d.findNoteTypeByQueryBuilder(1)));
        // The second builder matches both id and title, so id 1 with "普通文本" finds nothing.
        assertEquals("账号密码,", titles(d.findNoteTypeByQueryBuilder2(1, "账号密码")));
        assertTrue(d.findNoteTypeByQueryBuilder2(1, "普通文本").isEmpty());
        // The search matches a substring: "文本" finds "普通文本".
        assertEquals("普通文本,", titles(d.queryNoteTypeByQueryBuilderSearch("文本")));
        // Delete goes by key only, so title and image may be null.
        assertTrue(d.deleteNoteType(new NoteType(5L, null, null)));
        assertNull(d.findNoteTypeById(5));
        // A failing list rolls back as one transaction.
        assertFalse(d.insertNoteTypes(Arrays.asList(new NoteType(7L, "a", "b"), null)));
        fresh();
        assertNull(d.findNoteTypeById(7));
        assertTrue(d.insertNoteTypes(Arrays.asList(new NoteType(7L, "a", "b"))));
        assertTrue(d.deleteAll());
        assertTrue(d.findAllNoteType().isEmpty());
    }

    @Test
    public void accountSaveKeepsOneNoteAndDeleteRemovesBoth() {
        AccountDaoImp d = AccountDaoImp.getInstance(ctx);
        // insertAccount returns the row id; passing an existing id later updates that row instead.
        long a = d.insertAccount(new Account(null, "邮箱", "me", "pw", T2));
        long b = d.insertAccount(new Account(null, "银行", "me", "pw", T1));
        fresh();
        Note n = notes.findNoteByNTid(a, 1);
        assertEquals("邮箱", n.getTitle());
        assertEquals(T2, n.getTime());
        // The second save with id a still leaves two notes, keeps the same Note id, and replaces
        // its title and time.
        d.insertAccount(new Account(a, "新邮箱", "me", "new", T3));
        fresh();
        assertEquals(2, notes.findAllNote().size());
        Note again = notes.findNoteByNTid(a, 1);
        assertEquals(n.getId(), again.getId());
        assertEquals("新邮箱" + T3, again.getTitle() + again.getTime());
        assertEquals("new", d.findAccountByid(a).getPwd());
        List<Account> asc = d.findAllAccountSortASC();
        // Ascending by time: b (T1) comes before a (T2).
        assertEquals(Arrays.asList(b, a), Arrays.asList(asc.get(0).getId(), asc.get(1).getId()));
        // The delete removes the account and its Note, leaving one of each.
        assertTrue(d.deleteAccountById(a));
        assertNull(d.findAccountByid(a));
        assertNull(notes.findNoteByNTid(a, 1));
        assertEquals(1, d.findAllAccount().size());
        assertEquals(1, notes.findAllNote().size());
    }

    @Test
    public void textSaveKeepsOneNoteAndDeleteRemovesBoth() {
        TextContentDaoImp d = TextContentDaoImp.getInstance(ctx);
        long a = d.insertTextContent(new TextContent(null, "购物", "牛奶", T2));
        long b = d.insertTextContent(new TextContent(null, "读书", "书", T1));
        fresh();
        Note n = notes.findNoteByNTid(a, 2);
        assertEquals("购物" + T2, n.getTitle() + n.getTime());
        // As with accounts, re-saving id a updates the Note in place rather than adding a third.
        d.insertTextContent(new TextContent(a, "购物单", "面包", T3));
        fresh();
        assertEquals(2, notes.findAllNote().size());
        assertEquals(n.getId(), notes.findNoteByNTid(a, 2).getId());
        assertEquals("购物单" + T3, notes.findNoteByNTid(a, 2).getTitle() + notes.findNoteByNTid(a, 2).getTime());
        assertEquals("面包", d.findTextContentByid(a).getContent());
        List<TextContent> asc = d.findAllTextContentSortASC();
        assertEquals(Arrays.asList(b, a), Arrays.asList(asc.get(0).getId(), asc.get(1).getId()));
        assertTrue(d.deleteTextContentById(a));
        assertNull(d.findTextContentByid(a));
        assertNull(notes.findNoteByNTid(a, 2));
        assertEquals(1, d.findAllTextContent().size());
        assertEquals(1, notes.findAllNote().size());
    }

    @Test
    public void timeLineWithChildren() {
        TimeLineDaoImp d = TimeLineDaoImp.getInstance(ctx);
        TimeLineChildDaoImp c = TimeLineChildDaoImp.getInstance(ctx);
        long id = d.insertTimeLine(new TimeLine(null, "旅行", T1));
        long other = d.insertTimeLine(new TimeLine(null, "其他", T1));
        // Timeline notes use type 0; the second timeline exists so that its child survives the
        // first one's deletion.
        assertEquals("旅行", notes.findNoteByNTid(id, 0).getTitle());
        assertTrue(c.insertTimeLineChild(new TimeLineChild(null, id, "出发", T1)));
        assertTrue(c.insertTimeLineChild(new TimeLineChild(null, id, "到达", T3)));
        assertTrue(c.insertTimeLineChilds(Arrays.asList(new TimeLineChild(null, id, "中转", T2),
                new TimeLineChild(null, id, "返程", T3), new TimeLineChild(null, other, "别处", T1))));
        fresh();
        List<TimeLineChild> kids = new ArrayList<>(d.findTimeLineById(id).getChildren());
        // Sorted with TimeLineChild's own ordering; 返程 and 到达 share T3, then come 中转 (T2) and 出发
        // (T1).
        Collections.sort(kids);
        // Newest first; equal times: the later row first.
        assertEquals("返程,到达,中转,出发,", titles(kids));
        // Index 2 is 中转, the child queried by id below.
        long k = kids.get(2).getId();
        assertEquals("中转", c.findTimeLineChildById(k).getContent());
        assertEquals("中转,", titles(c.findTimeLineChildByQueryBuilder(k)));
        assertEquals("中转,", titles(c.findTimeLineChildByQueryBuilder2(k, "中转")));
        assertTrue(c.findTimeLineChildByQueryBuilder2(k, "出发").isEmpty());
        assertEquals("别处,", titles(c.findTimeLineChildByNativeSql("WHERE PID = ?", new String[]{"" + other})));
        assertEquals("中转,", titles(c.queryTimeLineChildByQueryBuilderSearch("转")));
        TimeLineChild mid = kids.get(2);
        mid.setContent("转机");
        assertTrue(c.updateTimeLineChild(mid));
        // Index 3 is 出发; five children minus one leaves the four counted after fresh().
        assertTrue(c.deleteTimeLineChild(kids.get(3)));
        fresh();
        assertEquals("转机", c.findTimeLineChildById(k).getContent());
        assertEquals(4, c.findAllTimeLineChild().size());
        // Deleting the timeline removes its Note and its children, leaving only 别处.
        assertTrue(d.deleteTimeLineById(id));
        assertNull(d.findTimeLineById(id));
        assertNull(notes.findNoteByNTid(id, 0));
        assertEquals("别处,", titles(c.findAllTimeLineChild()));
        assertEquals("其他", d.findTimeLineByQueryBuilder2(other, "其他").get(0).getTitle());
        assertTrue(d.findTimeLineByQueryBuilder2(other, "旅行").isEmpty());
        assertEquals(1, d.findAllTimeLine().size());
    }

    @Test
    public void notesSortByTimeAndMatchByNidAndTid() {
        // The second and third arguments are the pair matched by findNoteByNTid: the same first
        // value with 1 and 2 gives two distinct notes, and (6, 2) matches nothing.
        notes.insertNote(new Note(null, 5L, 1L, "b", T2));
        notes.insertNote(new Note(null, 5L, 2L, "a", T1));
        notes.insertNote(new Note(null, 6L, 1L, "c", T3));
        assertEquals("c,b,a,", titles(notes.findAllNoteSortDESC()));
        assertEquals("a,b,c,", titles(notes.findAllNoteSortASC()));
        assertEquals("b", notes.findNoteByNTid(5L, 1).getTitle());
        assertEquals("a", notes.findNoteByNTid(5L, 2).getTitle());
        assertNull(notes.findNoteByNTid(6L, 2));
        assertTrue(notes.deleteNoteById(notes.findNoteByNTid(6L, 1).getId()));
        assertEquals(2, notes.findAllNote().size());
    }
}
