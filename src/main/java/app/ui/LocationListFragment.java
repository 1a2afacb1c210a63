/*
 * Shows the elders from CommonUtil.instance.findElders() in a vertical list. On each resume it
 * registers with EventBus, wires the back and add buttons to LocationClickListener, sets a fresh
 * adapter, fills its labels by key and asks ConnectionUtil for the elder list. A success event
 * with ref RefElderList makes the adapter re-query, and a failure with that ref shows a toast. The
 * adapter always shows one row more than there are elders, and that last row is blank, has no line
 * and cannot be clicked. Views are found through an id cache cleared in onDestroyView, and onPause
 * unregisters from EventBus.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selteno.family.R;

import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.Elder;
import app.base.ResourceIds;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LocationListFragment extends Fragment {
    /**
     * The single factory instance. Its constructor is private, so create() is the way to build the
     * fragment.
     */
    public static final LocationFragmentFactory Companion = new LocationFragmentFactory();
    /**
     * Raw map from Integer id to View, filled by findCachedView and emptied in onDestroyView.
     */
    public HashMap viewCache;
    public final String tag = "LocationListFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_location_list, container, false);
    }

    /**
     * Delivered on the UI thread, so the list and toast can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(Map<String, String> event) {

        Constants.getNotificationKey();



        // Other keys are only logged.
        String key = event.get("NotificationKey");

        Log.d(tag, "onMessageEvent " +key);

        if ("NotificationConnectionResult".equals(key)){
            String result = event.get("ResponseResult");
            String str1 = event.get("ref");

            // Any other result, including a missing one, goes to the failure branch.
            if ("ResponseSuccess".equals(result)){
                if ("RefElderList".equals(str1)){
                    RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);

                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // Skips the refresh when no LocationAdapter is set.
                    if (adapter instanceof LocationAdapter) {
                        ((LocationAdapter)adapter).refreshData();
                    }



                }


            }else{
                // Fallback text when the event carries no message.
                String msg = event.get("msg");
                if (msg == null){
                    msg= "Connection Fail!";
                }
               // Failures for other refs show nothing here.
               if ("RefElderList".equals(str1)){

                   Toast toast = Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT);
                   toast.show();
               }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(tag, "onResume");
        // Paired with unregister in onPause. Registering twice would make EventBus throw.
        EventBus.getDefault().register(this);

        ((ImageView) findCachedView(ResourceIds.backBtn)).setOnClickListener(
                LocationClickListener.backListener);
        ((TextView) findCachedView(ResourceIds.addBtn)).setOnClickListener(
                LocationClickListener.addListener);

        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
        // The one-argument constructor gives a vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerView);
        // A new adapter on each resume re-reads findElders when the screen returns.
        recyclerView.setAdapter(new LocationAdapter(this.getContext()));

        TextView titleLabel = (TextView) findCachedView(ResourceIds.titleLabel);
        titleLabel.setText(CommonUtil.instance.getLangText("text_location"));

        TextView addBtn = (TextView) findCachedView(ResourceIds.addBtn);
        addBtn.setText(CommonUtil.instance.getLangText("text_add_elder"));

        // Sent after the adapter is set, so a later success event has an adapter to refresh.
        ConnectionUtil.INSTANCE.requestElderList();
    }

    public static final class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {
        /**
         * Replaced by refreshData. size() is called on it without a null check.
         */
        public RealmResults<Elder> items;
        public final String tag;
        public final Context context;

        @Override
        public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_location_list, parent, false);
            return new LocationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LocationViewHolder holder, int position) {
            String desc = null;
            String desc1 = null;

            // For example, with 3 elders getItemCount is 4 and size() - 1 is 2. Positions 0 to 2
            // show elders and position 3 is blank. With no elders, position 0 is the blank row.
            if (position > this.items.size() - 1) {
                TextView titleLabel = holder.getTitleView();
                titleLabel.setText("");
                TextView descLabel = holder.getDescView();
                descLabel.setText("");
                View lineView = holder.getLineView();
                // INVISIBLE keeps the line's space, so the blank row keeps the same height as the
                // others.
                lineView.setVisibility(View.INVISIBLE);
                // A recycled holder may still carry an elder's listener, so it is cleared here.
                holder.itemView.setOnClickListener(null);
            } else {
                // When item is null, setText(null) leaves both labels empty.
                Elder item = this.items.get(position);
                TextView descLabel = holder.getTitleView();
                if (item != null) {
                    desc = item.getName();
                }
                descLabel.setText(desc);
                TextView title = holder.getDescView();
                if (item != null) {
                    desc1 = item.getUno();
                }
                title.setText(desc1);
                View lineView = holder.getLineView();
                // The line is made visible again because this holder may last have been used for
                // the blank row.
                lineView.setVisibility(View.VISIBLE);
                // The listener is built per bind, so it always matches the elder now at this
                // position.
                LoadPageClickListener listener = new LoadPageClickListener(item);
                holder.itemView.setOnClickListener(listener);
            }

        }

        public void refreshData() {
            Log.d(this.tag, "refreshData");
            // Re-runs the constructor's query after a successful network refresh.
            this.items = CommonUtil.instance.findElders();
            this.notifyDataSetChanged();
        }

        // one extra row past the last elder
        @Override
        public int getItemCount() {
            // With no elders this still returns 1, so the list shows a single blank row.
            return this.items.size() + 1;
        }

        public LocationAdapter(Context context) {
            super();
            this.context = context;
            this.tag = "LocationListAdapter";
            this.items = CommonUtil.instance.findElders();
        }
    }

    public static final class LocationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descView;
        public final View lineView;

        public final View getLineView() {
            return this.lineView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getDescView() {
            return this.descView;
        }

        /**
         * The ids are looked up inside the row view only, so they cannot match the fragment's
         * views with the same names.
         */
        public LocationViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(ResourceIds.titleLabel);
            this.descView = (TextView) itemView.findViewById(ResourceIds.descLabel);
            this.lineView = itemView.findViewById(ResourceIds.lineView);
        }
    }

    /**
     * Same caching as in HomeFragment: it returns null without caching when the root view is gone,
     * and a null result from findViewById is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Keeps the map but empties it, so lookups refill it from the new root view.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops views from the destroyed layout from being served after the view is recreated.
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        // Matches the register call in onResume.
        EventBus.getDefault().unregister(this);
    }

    public static final class LocationFragmentFactory {
        private LocationFragmentFactory() {
        }


        public final LocationListFragment create() {
            return new LocationListFragment();
        }
    }
}
