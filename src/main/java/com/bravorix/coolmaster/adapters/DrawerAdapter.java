/*
 * Builds a navigation drawer list whose position 0 is a header showing the device wallpaper,
 * followed by one row per DrawerItem that starts that item's Intent when tapped. Because of the
 * header, every item row maps to list index position - 1, and the count is the item count plus
 * one. The wallpaper bitmap and the row width are captured once in the constructor and reused for
 * every bind.
 */
package com.bravorix.coolmaster.adapters;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.display.DisplayUtils;
import com.bravorix.coolmaster.models.DrawerItem;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DrawerItem> items;
    private Context context;
    private int itemWidth;
    private Bitmap wallpaper;

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        this.context = context;
        this.items = items;

        // Rows are three quarters of the screen width, e.g. 810 pixels on a 1080-pixel-wide
        // screen.
        itemWidth = DisplayUtils.getScreenWidth(context) * 3 / 4;
        Drawable wallpaperDrawable = WallpaperManager.getInstance(context).getDrawable();
        // With no wallpaper drawable the field stays null, and the header image is then set to
        // null.
        if (wallpaperDrawable != null) {
            wallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Since getItemViewType returns the position, view type 0 occurs only for the header row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
            viewHolder = new DrawerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.image.setImageBitmap(wallpaper);
            headerViewHolder.image.setOnClickListener(null);
        } else if (holder instanceof DrawerViewHolder) {
            DrawerViewHolder viewHolder = (DrawerViewHolder) holder;
            final DrawerItem item = items.get(position - 1);
            // The width is written into the existing layout params on each bind, overriding the
            // width from the inflated layout.
            viewHolder.itemView.getLayoutParams().width = itemWidth;
            viewHolder.title.setText(item.getTitle());
            viewHolder.icon.setImageResource(item.getIconRes());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(item.getIntent());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused at the same position.
        return position;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private HeaderViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imgHeader);
        }
    }

    private class DrawerViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        private DrawerViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgDrawer);
            title = view.findViewById(R.id.tvTitleDrawer);
        }
    }
}
