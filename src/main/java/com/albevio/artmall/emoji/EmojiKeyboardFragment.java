/*
 * Hosts a paged emoji keyboard in a fragment whose root view is switched between VISIBLE and GONE,
 * and also hides or shows the system soft keyboard through InputMethodManager. onCreateView builds
 * the pager and passes every emoji and delete tap to whichever listener is current at that moment.
 * Before the view exists, the show and hide methods do nothing and isShow reports false. The
 * soft-keyboard methods call getActivity(), so they need the fragment attached to an activity.
 */
package com.albevio.artmall.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albevio.artmall.R;

/**
 * Emoji keyboard shown in place of the soft keyboard: pages of emoji (EmojiPagerAdapter), hidden
 * until showEmojiKeyBoard. Taps go to the listener given with setOnEmojiClickListener.
 */
public class EmojiKeyboardFragment extends Fragment {

    /**
     * Null until onCreateView runs, which is why each visibility method checks it first.
     */
    private View rootView;
    private OnEmojiClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_emoji_keyboard, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.emoji_pager);
        // Taps are handed on to the listener set at the time, which may come after the pages exist.
        pager.setAdapter(new EmojiPagerAdapter(getChildFragmentManager(), 0, new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emojicon emojicon) {
                if (listener != null) {
                    listener.onEmojiClick(emojicon);
                }
            }

            @Override
            public void onDeleteButtonClick(View v) {
                if (listener != null) {
                    listener.onDeleteButtonClick(v);
                }
            }
        }));
        return rootView;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * @return whether the emoji keyboard is showing
     */
    public boolean isShow() {
        // Reports false before the view is created, and also when the root is GONE or INVISIBLE.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void showEmojiKeyBoard() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmojiKeyBoard() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void hideSoftKeyboard() {
        View focus = getActivity().getCurrentFocus();
        // With nothing focused, the decor view's window token still names the window whose
        // keyboard should close.
        if (focus == null) {
            focus = getActivity().getWindow().getDecorView();
        }
        getInputMethodManager().hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void showSoftKeyboard(EditText editText) {
        // Focus is requested first so that the input method is shown for this field.
        editText.requestFocus();
        getInputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager getInputMethodManager() {
        // getActivity() returns null once the fragment is detached, so the keyboard methods must
        // only be called while it is attached.
        return (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
