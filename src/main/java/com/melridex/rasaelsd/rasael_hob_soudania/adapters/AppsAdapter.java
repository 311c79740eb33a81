/*
 * Binds a list of Attachment records to row_app rows of a RecyclerView: each row shows the title
 * and a logo loaded through GlideProvider, and a tap goes to the listener set by
 * setOnAppClickListener, with the row's position taken at tap time. The constructor keeps the
 * caller's list itself, so rows follow that list's later contents once the adapter is notified.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melridex.rasaelsd.rasael_hob_soudania.R;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Attachment;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideProvider;

import java.util.ArrayList;

/**
 * Rows of the developer's other apps: the title, and the logo whose address MainActivity keeps in
 * the attachment's type.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    public interface OnAppClickListener {
        void onItemClick(int position, View v);
    }

    private final ArrayList<Attachment> apps;
    private final Context context;
    /**
     * Stays null until setOnAppClickListener is called; taps before then are ignored by the null
     * check in the click handler.
     */
    private OnAppClickListener listener;

    public AppsAdapter(ArrayList<Attachment> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context given to the constructor inflates the row; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        Attachment app = apps.get(position);
        holder.titleView.setText(app.getTitle());
        // The placeholder fills the reused ImageView at once, so a recycled row does not show the
        // previous app's logo while this one loads.
        GlideProvider.with(context).loadString(app.getType())
                .placeholder(R.drawable.no_image_thumbnail).into(holder.logoView);
        // A new listener is set on each bind and replaces the one from the row's earlier position,
        // since holders are reused.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than capturing the bound position,
                // so the listener gets the current position even after items move.
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so it matches whatever the list holds now.
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView logoView;

        public AppViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            logoView = view.findViewById(R.id.ivLogo);
        }
    }
}
