/*
 * Click handler for an image cell that asks, with localized texts, whether to remove the image. On
 * OK it deletes the URI at the position captured when the cell was bound and refreshes the whole
 * grid. Cancel has no listener, so the dialog just closes.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.base.CommonUtil;

public final class RemoveImageListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        View itemView = this.holder.itemView;
        Context context = itemView.getContext();
        // The dialog uses the cell's own context, taken from the holder captured at bind time.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = CommonUtil.instance.getLangText("msg_remove_image");
        builder.setMessage(message);
        String title = CommonUtil.instance.getLangText("text_app_name");
        builder.setTitle(title);
        builder.setPositiveButton(CommonUtil.instance.getLangText("text_ok"), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Removing by index shifts later images down by one, and the full refresh rebinds
                // them with their new positions.
                RemoveImageListener.this.adapter.items.remove(RemoveImageListener.this.position);
                RemoveImageListener.this.adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(CommonUtil.instance.getLangText("text_cancel"), null);
        builder.create().show();
    }

    public RemoveImageListener(ContactUsFragment.ImageListAdapter adapter, ContactUsFragment.ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final ContactUsFragment.ImageListAdapter adapter;
    public final ContactUsFragment.ImageViewHolder holder;
    public final int position;
}
