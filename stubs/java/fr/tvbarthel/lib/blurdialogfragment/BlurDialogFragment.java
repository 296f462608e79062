package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;

/**
 * Stand-in for the outside BlurDialogFragment library, which no registry serves. Holds only the
 * members the app uses: a plain DialogFragment with an overridable blur radius; it draws no blur.
 */
public class BlurDialogFragment extends DialogFragment {

    /**
     * 背景模糊半径（此替身不做模糊）
     */
    protected int getBlurRadius() {
        return 8;
    }
}
