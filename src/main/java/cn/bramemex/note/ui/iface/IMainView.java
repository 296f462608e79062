/*
 * Declares one callback through which an implementer is handed an ArrayList of Note objects.
 */
package cn.bramemex.note.ui.iface;

import cn.bramemex.note.bean.Note;

import java.util.ArrayList;

public interface IMainView {

    /**
     * 加载便签列表
     */
    void bindNoteList(ArrayList<Note> noteList);
}
