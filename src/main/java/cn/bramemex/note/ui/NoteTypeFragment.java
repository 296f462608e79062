/*
 * Picker dialog that offers the note types from the local DAO in a three-column grid. It is
 * blurred, frameless and anchored to the bottom. Choosing a type opens the matching create screen
 * and then dismisses the dialog. The close icon dismisses it without opening anything.
 */
package cn.bramemex.note.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bramemex.note.R;
import cn.bramemex.note.adapter.NoteTypeAdapter;
import cn.bramemex.note.base.BaseDelegateAdapter;
import cn.bramemex.note.bean.NoteType;
import cn.bramemex.note.daoimp.NoteTypeDaoImp;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

public class NoteTypeFragment extends BlurDialogFragment implements View.OnClickListener {
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must be called here, before the dialog is built, for the frameless blur theme to
    // apply.
    setStyle(STYLE_NO_FRAME, R.style.blurDialogTheme);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_publish_note, container, false);
    RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    view.findViewById(R.id.iv_close).setOnClickListener(this);
    NoteTypeAdapter adapter=new NoteTypeAdapter(getActivity());
    adapter.addData(NoteTypeDaoImp.getInstance(getActivity()).findAllNoteType());
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<NoteType>() {
        @Override
        public void onItemClick(View view, NoteType data) {
            // note type id: 0 timeline, 1 account, 2 text
            switch ((int)data.getId().longValue()){
                case 0:
                    // The timeline screen gets KEY_ID -1, the same value it uses when the extra is
                    // absent, so it starts a new timeline.
                    startActivity(new Intent(getActivity(),NoteTimeLineActivity.class).putExtra("KEY_ID",-1));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(),AccountEditActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(),TextEditActivity.class));
                    break;
            }
            // The dialog is dismissed after any tap, even for a type id with no matching case.
            dismiss();
        }
    });
    return view;
  }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // The window is sized in onStart because the dialog exists by then. It is full width and
        // content height, sits at the bottom and has a transparent background, so the layout's own
        // background shows. getDialog() can be null, hence the check.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override protected int getBlurRadius() {
    // Blur radius handed to BlurDialogFragment for the area behind the dialog.
    return 10;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
    }
  }
}
