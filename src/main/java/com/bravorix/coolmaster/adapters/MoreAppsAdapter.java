/*
 * Lists other apps in a RecyclerView, one row per MoreApp, with its cover image, name and an
 * install button. Picasso fetches each cover asynchronously into the row's ImageView. The install
 * button opens the app's website with an ACTION_VIEW intent, leaving the choice of handler to the
 * system.
 */
package com.bravorix.coolmaster.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.models.MoreApp;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MoreApp> apps;

    public MoreAppsAdapter(Context context, List<MoreApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        return new MoreAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreAppViewHolder) {
            final MoreApp app = apps.get(position);
            MoreAppViewHolder viewHolder = (MoreAppViewHolder) holder;
            // Picasso loads the cover in the background and sets it on the cover view when it
            // arrives, so the bind returns before the image is shown.
            Picasso.with(context).load(app.getCover()).into(viewHolder.cover);
            viewHolder.name.setText(app.getName());
            viewHolder.installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The website string is parsed as given; its URI scheme decides which
                    // installed activity can open it.
                    intent.setData(Uri.parse(app.getWebsite()));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    private class MoreAppViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView name;
        /**
         * A TextView acting as the install button; its click listener is set anew on each bind.
         */
        private TextView installButton;

        MoreAppViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.imgCover);
            name = view.findViewById(R.id.tvName);
            installButton = view.findViewById(R.id.tvInstall);
        }
    }
}
