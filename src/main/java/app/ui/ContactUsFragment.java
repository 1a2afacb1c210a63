/*
 * Contact form screen where the user types a message, attaches up to nine gallery images in a
 * four-column grid, and submits both. Tapping the add cell posts a pick-image event that returns
 * through the EventBus subscriber. That subscriber opens a gallery chooser once read storage
 * permission is granted, and onActivityResult appends the chosen URI to the grid's adapter.
 * Submitting copies the adapter's URIs into pendingUriList and uploads them one at a time, with
 * each successful upload response starting the next. When the list is empty, the message is sent
 * with the collected upload data joined by commas. Events reach this fragment only between
 * onResume and onPause, while it is registered.
 */
package app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.ConnectionUtil;
import app.base.Constants;
import app.base.ResourceIds;
import app.base.CommonUtil;

import com.selteno.family.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ContactUsFragment extends Fragment
{
    /**
     * Stateless factory that returns a new, argument-free fragment from create.
     */
    public static final ContactUsFactory factory = new ContactUsFactory();

    public final String tag;
    /**
     * Two request codes, 1000 for the gallery result and 1001 for the permission result, tell the
     * two callbacks apart.
     */
    public final int pickRequestCode;
    public final int permissionRequestCode;

    /**
     * URIs still waiting to upload, taken from the front. The list is filled on submit and shrinks
     * by one with each successful upload response.
     */
    public final ArrayList<Uri> pendingUriList;
    /**
     * Data strings returned by finished uploads, in upload order. The list is cleared when a
     * submit starts and again after it has been joined into the message.
     */
    public ArrayList<String> uploadedData;

    /**
     * View lookups keyed by resource id, filled lazily by findCachedView and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Opens a chooser of gallery apps for one image, answered through pickRequestCode. If read
     * storage permission is missing, this pass only requests it, and the grant callback calls this
     * method again.
     */
    public final void pickImageFromGallery()
    {
        Log.d(this.tag, "pickImageFromGallery");

        Context context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }

        // requestPermissions is asynchronous, so the check below still
        // fails on this pass and no picker opens yet.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            Log.d(this.tag, "requestPermissions");

            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }

            this.requestPermissions(permissions, this.permissionRequestCode);
        }

        context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }

        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Log.d(this.tag, "startActivityForResult");
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            Activity activity = this.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }

            PackageManager pm = activity.getPackageManager();
            // Lists every activity able to handle an image pick; when there are none, nothing
            // opens and nothing is logged.
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                ArrayList<Intent> galleryIntents = new ArrayList<>();

                for (ResolveInfo info : list) {
                    String packageName = info.activityInfo.packageName;
                    String lowercase = packageName.toLowerCase();

                    // only apps whose package name does not contain "google" are offered
                    if (lowercase.indexOf("google") < 0) {
                        Intent intent1 = new Intent();
                        ComponentName component = new ComponentName(packageName, info.activityInfo.name);
                        intent1.setComponent(component);
                        intent1.setAction("android.intent.action.PICK");
                        intent1.setType("image/*");
                        intent1.setPackage(packageName);
                        galleryIntents.add(intent1);
                    }
                }

                // If every handler was filtered out, an error is logged and no chooser opens.
                if (!galleryIntents.isEmpty()) {
                    Parcelable[] array = new Parcelable[galleryIntents.size()];
                    // The chooser is built on the first filtered intent, and all filtered intents
                    // are also supplied as initial choices.
                    Intent chooserIntent = Intent.createChooser(galleryIntents.get(0), "Pick Photo");
                    chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) galleryIntents.toArray(array));
                    this.startActivityForResult(chooserIntent, this.pickRequestCode);
                } else {
                    Log.e("Error", "No Apps can perform your task");
                }
            }
        }

    }

    /**
     * Appends the picked image URI to the grid's adapter and refreshes the grid; a missing intent
     * or URI adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick or a result for any other request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.pickRequestCode) {
            Log.d(this.tag, "onActivityResult " + requestCode);
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            Uri uri = null;
            // An adapter of any other type counts as absent, so the result is dropped.
            if (!(adapter instanceof ImageListAdapter)) {
                adapter = null;
            }

            ImageListAdapter imageAdapter = (ImageListAdapter) adapter;
            if (imageAdapter != null) {
                if (data != null) {
                    uri = data.getData();
                }

                Log.d(imageAdapter.tag, "addImageUri " + uri);
                if (uri != null) {
                    imageAdapter.items.add(uri);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The watcher added below refreshes the character counter after every edit.
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ((EditText) rootView.findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ContactUsFragment.this.updateCountLabel();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Four columns, vertical and not reversed, so the images fill rows of four.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4, 1, false));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The adapter starts empty, so the grid first shows only the add cell.
        recyclerView.setAdapter(new ImageListAdapter(this.getContext()));
        return rootView;
    }

    /**
     * Runs on the main thread and handles two kinds of event: pick-image requests from the add
     * cell, and network results for uploads and messages. Events with any other key are ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(Map<String, String> event) {
        Constants.getNotificationKey();
        String notificationKey = event.get("NotificationKey");
        Log.d(this.tag, "onMessageEvent " + notificationKey);
        if (!"NotificationConnectionResult".equals(notificationKey)) {
            if ("NotificationPickImage".equals(notificationKey)) {
                pickImageFromGallery();
            }
        } else {
            String responseResult = event.get("ResponseResult");
            String ref = event.get("ref");
            boolean isSuccess = "ResponseSuccess".equals(responseResult);
            if (isSuccess) {
                if ("RefUploadImg".equals(ref)) {
                    Log.d(this.tag, "onMessageEvent RefUploadImg " + event.get("data"));
                    String data = event.get("data");
                    // A null upload result is stored as an empty string, so the joined list keeps
                    // one slot per image.
                    this.uploadedData.add(data == null ? "" : data);
                    // Example with images A, B and C: submit uploads A and leaves [B, C]. The
                    // first two responses upload B and then C. The third finds the list empty and
                    // sends the message with "d1, d2, d3", built from the three returned data
                    // values.
                    if (this.pendingUriList.isEmpty()) {
                        EditText editText = (EditText) this.findCachedView(ResourceIds.editText);
                        Editable text = editText.getText();
                        if (text == null) {
                            throw new NullPointerException();
                        }

                        String message = text.toString();
                        // Joins the results with ", " between them: one value gives just that
                        // value, and none gives an empty string.
                        StringBuilder buffer = new StringBuilder();
                        buffer.append("");
                        int count = 0;
                        for (String element : this.uploadedData) {
                            if (++count > 1) {
                                buffer.append(", ");
                            }

                            buffer.append(element);
                        }
                        buffer.append("");

                        ConnectionUtil.INSTANCE.addMessage(message, buffer.toString());
                        // Cleared so that a later submit starts with no leftover results.
                        this.uploadedData.clear();
                    } else {
                        // Uploads the next URI in picked order; its response comes back into this
                        // branch.
                        Uri uri = this.pendingUriList.get(0);
                        this.pendingUriList.remove(0);
                        Context context = this.getContext();
                        if (context == null) {
                            throw new NullPointerException();
                        }

                        ConnectionUtil.INSTANCE.uploadImage(context, uri);
                    }
                } else if ("RefAddMsg".equals(ref)) {
                    // A stored message resets the form: the text is cleared and every picked image
                    // is removed, leaving only the add cell.
                    EditText editText = (EditText) this.findCachedView(ResourceIds.editText);
                    editText.getText().clear();
                    RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    ImageListAdapter imageAdapter = adapter instanceof ImageListAdapter ? (ImageListAdapter) adapter : null;
                    if (imageAdapter != null) {
                        imageAdapter.items.clear();
                        imageAdapter.notifyDataSetChanged();
                    }

                    Toast toast = Toast.makeText(this.getContext(), CommonUtil.instance.getLangText("msg_upload_complete"), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                // The failure toast uses the server message when present and a fixed fallback
                // otherwise. Failures for refs other than these two show nothing.
                String message = event.get("msg");
                if (message == null) {
                    message = "Connection Fail!";
                }

                if ("RefUploadImg".equals(ref) || "RefAddMsg".equals(ref)) {
                    Toast toast1 = Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT);
                    toast1.show();
                }
            }
        }
    }

    /**
     * Continues the gallery pick when the storage permission is granted; an empty result array
     * counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == this.permissionRequestCode) {
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(this.tag, "onRequestPermissionsResult PERMISSION_GRANTED");
                this.pickImageFromGallery();
            } else {
                Toast.makeText(this.getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registers for events and wires the buttons and localized labels on each resume, because the
     * EventBus registration is undone in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        EventBus.getDefault().register(this);
        ((ImageView) this.findCachedView(ResourceIds.backBtn)).setOnClickListener(ContactBackListener.instance);
        ((TextView) this.findCachedView(ResourceIds.submitBtn)).setOnClickListener(new View.OnClickListener() {
            // Submit needs at least 10 characters (length above 9); shorter text shows the
            // input-limit message and sends nothing.
            @Override
            public final void onClick(View it) {
                EditText editText = (EditText) ContactUsFragment.this.findCachedView(ResourceIds.editText);
                CharSequence text = editText.getText();
                if (text.length() > 9) {
                    Toast.makeText(ContactUsFragment.this.getContext(), CommonUtil.instance.getLangText("msg_loading"), Toast.LENGTH_LONG).show();
                    RecyclerView recyclerView = (RecyclerView) ContactUsFragment.this.findCachedView(ResourceIds.recyclerView);
                    RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
                    if (listAdapter == null) {
                        throw new NullPointerException();
                    }

                    // more than the "add image" cell means images were picked
                    if (listAdapter.getItemCount() > 1) {
                        RecyclerView recyclerView1 = (RecyclerView) ContactUsFragment.this.findCachedView(ResourceIds.recyclerView);
                        RecyclerView.Adapter adapter1 = recyclerView1.getAdapter();
                        ImageListAdapter adapter = adapter1 instanceof ImageListAdapter ? (ImageListAdapter) adapter1 : null;
                        ArrayList<Uri> items;
                        if (adapter != null) {
                            items = adapter.items;
                        } else {
                            items = null;
                        }

                        if (items == null) {
                            throw new NullPointerException();
                        }

                        // Both lists are reset before the picked URIs are copied, so each submit
                        // uploads every picked image again from the start.
                        ContactUsFragment.this.uploadedData.clear();
                        ContactUsFragment.this.pendingUriList.clear();
                        ContactUsFragment.this.pendingUriList.addAll(items);
                        // Starts the chain with the first image; onMessageEvent uploads the rest
                        // as each response arrives.
                        Uri uri = ContactUsFragment.this.pendingUriList.get(0);
                        ContactUsFragment.this.pendingUriList.remove(0);
                        ConnectionUtil connection = ConnectionUtil.INSTANCE;
                        Context context = ContactUsFragment.this.getContext();
                        if (context == null) {
                            throw new NullPointerException();
                        }

                        connection.uploadImage(context, uri);
                    } else {
                        // With no images, the message goes straight out with an empty attachment
                        // string.
                        ConnectionUtil connection = ConnectionUtil.INSTANCE;
                        EditText editText1 = (EditText) ContactUsFragment.this.findCachedView(ResourceIds.editText);
                        connection.addMessage(editText1.getText().toString(), "");
                    }
                } else {
                    Toast.makeText(ContactUsFragment.this.getContext(), CommonUtil.instance.getLangText("msg_input_limit"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView titleLabel = (TextView) this.findCachedView(ResourceIds.titleLabel);
        titleLabel.setText(CommonUtil.instance.getLangText("text_contact_us"));
        TextView limitLabel = (TextView) this.findCachedView(ResourceIds.limitLabel);
        limitLabel.setText(CommonUtil.instance.getLangText("msg_input_limit"));
        TextView picLabel = (TextView) this.findCachedView(ResourceIds.picLabel);
        picLabel.setText(CommonUtil.instance.getLangText("msg_input_image"));
        TextView submitLabel = (TextView) this.findCachedView(ResourceIds.submitBtn);
        submitLabel.setText(CommonUtil.instance.getLangText("text_submit"));
        // Sets the counter for any text already present, because the watcher fires only on edits.
        this.updateCountLabel();
    }

    /**
     * Unregisters so that events posted while the fragment is paused are not delivered to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.tag, "onPause");
        EventBus.getDefault().unregister(this);
    }

    // looks a view up in the fragment's view once and caches it by id
    public View findCachedView(int id) {
        // The map is created on first use, so clearViewCache has nothing to do before any lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before onCreateView, or after the view is destroyed, this returns null and
                // caches nothing.
                return null;
            }

            view = root.findViewById(id);
            // A null from findViewById is stored too, but it reads as a miss, so the next call
            // looks the view up again.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Drops cached views so that lookups after a new onCreateView use the new view hierarchy.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Shows the current length against 200, for example "42 / 200"; the limit is only displayed
     * here, not enforced.
     */
    public final void updateCountLabel() {
        TextView countLabel = (TextView) this.findCachedView(ResourceIds.countLabel);
        EditText editText = (EditText) this.findCachedView(ResourceIds.editText);
        CharSequence text = editText.getText();
        countLabel.setText(text.length() + " / 200");
    }

    /**
     * Clears cached views when the hierarchy is destroyed, so stale views are not returned after
     * it is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public ContactUsFragment() {
        this.tag = "ContactUsFragment";
        this.pickRequestCode = 1000;
        this.permissionRequestCode = 1001;
        this.pendingUriList = new ArrayList<>();
        this.uploadedData = new ArrayList<>();
    }

    /**
     * Grid adapter that holds the picked image URIs in order, plus one trailing add cell while
     * fewer than nine images are held.
     */
    public static final class ImageListAdapter extends RecyclerView.Adapter<ContactUsFragment.ImageViewHolder> {
        public final String tag;
        public final ArrayList<Uri> items;
        public final Context context;

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_image_list, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // the cell after the last image is the "add image" button
            if (position == this.items.size()) {
                holder.getImageView().setImageResource(R.mipmap.icon_b5_5_icon02);
                holder.itemView.setOnClickListener(PickImageListener.instance);
            } else {
                Uri uri = this.items.get(position);
                holder.getImageView().setImageURI(uri);
                // The click handler keeps this bind position. Every change to items in this
                // document is followed by notifyDataSetChanged, which rebinds the cells with their
                // current positions.
                holder.itemView.setOnClickListener(new RemoveImageListener(this, holder, position));
            }
        }

        // images plus the "add image" cell, at most 9 cells
        @Override
        public int getItemCount() {
            int size = this.items.size();
            // Examples: 3 images give 4 cells, with the add cell at position 3. 8 images give 9
            // cells. 9 images also give 9 cells, with no add cell, so no further pick can start
            // from the grid.
            return size > 8 ? 9 : size + 1;
        }

        public ImageListAdapter(Context context) {
            this.context = context;
            this.tag = "ImageListAdapter";
            this.items = new ArrayList<>();
        }
    }

    public static final class ContactUsFactory {

        public final ContactUsFragment create() {
            return new ContactUsFragment();
        }

        public ContactUsFactory() {
        }
    }

    /**
     * Holder that looks up its image view once, when it is created, so binding does no view
     * search.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public final ImageView getImageView() {
            return this.imageView;
        }

        public ImageViewHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(ResourceIds.imageView);
        }
    }
}
