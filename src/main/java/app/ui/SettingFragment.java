/*
 * Settings screen fragment. On resume it wires the back button and runs bindViews, which fills
 * localized labels, the user's name, an unread-news badge, a language spinner and menu rows that
 * open other pages through MenuClickListener. Picking a different language passes it to
 * ConnectionUtil.updateLanguage, updates the local language config and runs bindViews again so
 * every label is redrawn. Views come from an id cache that is emptied when the view is destroyed.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Language;
import app.base.NewsRecord;
import app.base.ResourceIds;

import com.selteno.family.R;

import java.util.HashMap;

public final class SettingFragment extends Fragment {
    public static final Companion Companion = new Companion();
    /**
     * Created on first use by findViewCached and cleared in onDestroyView.
     */
    public HashMap _$_findViewCache;
    public final String tag = "SettingFragment";

    public static final class Companion {
        public Companion() {
        }

        public final SettingFragment newInstance() {
            return new SettingFragment();
        }
    }

    public final void bindViews() {
        TextView textView = (TextView) findViewCached(ResourceIds.titleLabel);
        textView.setText(CommonUtil.instance.getLangText("text_setting"));
        // Without a stored user, the profile label keeps whatever text it already had.
        NewsRecord currentUser = CommonUtil.instance.getCurrentUser();
        if (currentUser != null) {
            TextView textView2 = (TextView) findViewCached(ResourceIds.profileLabel);
            textView2.setText(currentUser.getName());
        }
        TextView textView3 = (TextView) findViewCached(ResourceIds.contactLabel);
        textView3.setText(CommonUtil.instance.getLangText("text_contact_us"));
        TextView textView4 = (TextView) findViewCached(ResourceIds.newsLabel);
        textView4.setText(CommonUtil.instance.getLangText("text_news"));
        TextView textView5 = (TextView) findViewCached(ResourceIds.faqLabel);
        textView5.setText(CommonUtil.instance.getLangText("text_faq"));
        TextView textView6 = (TextView) findViewCached(ResourceIds.aboutLabel);
        textView6.setText(CommonUtil.instance.getLangText("text_about_us"));
        // Unread count: all news minus those already read
        int size = CommonUtil.instance.findNews(0).size() - CommonUtil.instance.findNewsReads().size();
        TextView textView7 = (TextView) findViewCached(ResourceIds.unreadLabel);
        textView7.setText(String.valueOf(size));
        // Default position 0 is the English entry.
        int selection = 0;
        if (size > 0) {
            TextView textView8 = (TextView) findViewCached(ResourceIds.unreadLabel);
            textView8.setVisibility(View.VISIBLE);
        } else {
            TextView textView9 = (TextView) findViewCached(ResourceIds.unreadLabel);
            // Invisible, not gone, so the badge keeps its space and the row layout does not shift.
            textView9.setVisibility(View.INVISIBLE);
        }
        String[] strArr = {CommonUtil.instance.getLangText("text_eng"), CommonUtil.instance.getLangText("text_cht"), CommonUtil.instance.getLangText("text_chs")};
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.item_lang_list, strArr);
        ((Spinner) findViewCached(ResourceIds.spinner)).setAdapter(arrayAdapter);
        // Any stored code other than CHT or CHS selects English.
        int langId = CommonUtil.instance.getLangId();
        if (langId == Language.CHT.code) {
            selection = 1;
        } else if (langId == Language.CHS.code) {
            selection = 2;
        }
        ((Spinner) findViewCached(ResourceIds.spinner)).setSelection(selection);
        // The spinner can report its current selection once the listener is attached; the equality
        // check below makes that report do nothing.
        Spinner spinner2 = (Spinner) findViewCached(ResourceIds.spinner);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions: 0 = English, 1 = Traditional Chinese, 2 = Simplified Chinese
                int code = Language.ENG.code;
                if (position != 1) {
                    if (position == 2) {
                        code = Language.CHS.code;
                    }
                } else {
                    code = Language.CHT.code;
                }
                // Choosing the language already in use sends nothing and leaves the views as they
                // are.
                if (code != CommonUtil.instance.getLangId()) {
                    ConnectionUtil.INSTANCE.updateLanguage(code);
                    CommonUtil common = CommonUtil.instance;
                    Context context = SettingFragment.this.getContext();
                    if (context == null) {
                        // Reached only if the fragment is detached when the selection arrives.
                        throw new NullPointerException();
                    }
                    common.updateLangConfig(context, code);
                    // Redraws all labels in the new language; bindViews also builds a new adapter
                    // and a new listener.
                    SettingFragment.refreshViews(SettingFragment.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((FrameLayout) findViewCached(ResourceIds.profileBtn)).setOnClickListener(MenuClickListener.PROFILE);
        ((FrameLayout) findViewCached(ResourceIds.contactBtn)).setOnClickListener(MenuClickListener.CONTACT);
        ((FrameLayout) findViewCached(ResourceIds.newsListBtn)).setOnClickListener(MenuClickListener.NEWS);
        ((FrameLayout) findViewCached(ResourceIds.faqListBtn)).setOnClickListener(MenuClickListener.FAQ);
        ((FrameLayout) findViewCached(ResourceIds.aboutBtn)).setOnClickListener(MenuClickListener.ABOUT);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // No listeners are attached here; all wiring happens in onResume, once getView returns the
        // layout.
        return layoutInflater.inflate(R.layout.fragment_setting, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Used by the spinner listener to run bindViews again on the enclosing fragment.
     */
    public static final void refreshViews(SettingFragment fragment) {
        fragment.bindViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        ((ImageView) findViewCached(ResourceIds.backBtn)).setOnClickListener(BackClickListener.INSTANCE);
        // Runs on every resume, so the name and unread badge are recomputed each time the screen
        // returns.
        bindViews();
    }

    /**
     * Same lookup as in LoginFragment: cached view first, otherwise getView().findViewById stored
     * by id, or null while no view exists.
     */
    public View findViewCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
