/*
 * Shows the settings page: a title, the current user's name and a logout button. The fragment
 * takes no arguments. Each onResume wires the back and logout buttons to the shared
 * ProfileClickListener instances and fills the texts from CommonUtil's language strings, so they
 * are refreshed every time the page is resumed. Views come from an id cache that is built lazily
 * and emptied in onDestroyView.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.ResourceIds;
import app.base.NewsRecord;

import java.util.HashMap;

public final class ProfileFragment extends Fragment {
    public static final ProfileFragmentFactory ProfileFragmentFactory = new ProfileFragmentFactory();
    public final String TAG = "ProfileFragment";
    public HashMap<Integer, View> viewCache;

    public static final class ProfileFragmentFactory {
        public final ProfileFragment newInstance() {
            return new ProfileFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed layout, so they are dropped here.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        ((ImageView) findCachedViewById(ResourceIds.backBtn)).setOnClickListener(ProfileClickListener.BACK);
        ((TextView) findCachedViewById(ResourceIds.logoutBtn)).setOnClickListener(ProfileClickListener.LOGOUT);
        ((TextView) findCachedViewById(ResourceIds.titleLabel)).setText(CommonUtil.instance.getLangText("text_setting"));
        NewsRecord user = CommonUtil.instance.getCurrentUser();
        // With no current user, the profile label keeps its layout text.
        if (user != null) {
            ((TextView) findCachedViewById(ResourceIds.profileLabel)).setText(user.getName());
        }
        ((TextView) findCachedViewById(ResourceIds.logoutBtn)).setText(CommonUtil.instance.getLangText("text_logout"));
    }

    /**
     * Returns the cached view, or looks it up in getView() and caches it; null is returned,
     * uncached, while no view exists.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }
}
