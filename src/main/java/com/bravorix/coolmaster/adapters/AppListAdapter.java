/*
 * Fills a RecyclerView list of running apps, one row per TaskInfo, showing the app's icon and
 * label from the PackageManager, its memory figure, a CPU figure and a checkbox. Each bind reads
 * /proc/<pid>/stat through getCpuUsage, so the CPU text reflects the moment the row was bound.
 * Checkbox changes are reported to the OnItemCheckListener by position only. The adapter never
 * writes the checked state back to the TaskInfo, so the listener's owner has to update the list
 * and rebind.
 */
package com.bravorix.coolmaster.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.display.FileSizeFormatter;
import com.bravorix.coolmaster.models.TaskInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TaskInfo> apps;
    private OnItemCheckListener listener;
    private PackageManager packageManager;

    public AppListAdapter(Context context, List<TaskInfo> apps, OnItemCheckListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
        packageManager = context.getPackageManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AppViewHolder) {
            final AppViewHolder viewHolder = (AppViewHolder) holder;
            TaskInfo info = apps.get(position);
            final ApplicationInfo appInfo = info.getAppInfo();
            Drawable icon = appInfo.loadIcon(packageManager);
            viewHolder.icon.setImageDrawable(icon);
            viewHolder.title.setText(appInfo.loadLabel(packageManager).toString());
            viewHolder.memory.setText(FileSizeFormatter.formatSize(info.memory));
            // The pattern keeps at most two decimals and drops trailing zeros, so 4.5 shows as 4.5
            // and 0.333 as 0.33. The percent sign is then appended and the result placed into the
            // cpu string resource.
            DecimalFormat df = new DecimalFormat("#.##");
            String percentStr = df.format(getCpuUsage(info.getPid()));
            viewHolder.percent.setText(String.format(context.getString(R.string.cpu), percentStr + "%"));
            viewHolder.checkBox.setChecked(info.isChecked());

            // Tapping anywhere on the row forwards to the checkbox's performClick, which toggles
            // it and fires the change listener below, so row taps and box taps are reported the
            // same way.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.checkBox.performClick();
                }
            });

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    listener.onItemChecked(position);
                }
            });
        }
    }

    // Rough CPU figure from the utime, stime, cutime and cstime fields of /proc/<pid>/stat.
    private double getCpuUsage(int pid) {

        String statPath = "/proc/" + pid + "/stat";
        File f = new File(statPath);
        DataInputStream input = null;
        double cpu = 0;
        try {
            input = new DataInputStream(new FileInputStream(f));
            String toks[] = input.readLine().split("\\s+");
            long utime = 0;
            // Tokens 13 through 16 of the whitespace-split line are summed, each parsed with
            // Integer.parseInt, so each field must fit in an int.
            for (int i = 13; i < 13 + 4; i++) {
                utime += Integer.parseInt(toks[i]);
            }
            // The sum is scaled down by tens until it is at most 10: for example, a sum of 45000
            // gives 45.0, then 4.5.
            cpu = (double) utime / 1000;
            while (cpu > 10) {
                cpu /= 10;
            }
            // A nonzero result under 0.01 is multiplied by 10 once, so 0.004 becomes 0.04.
            if (cpu < 0.01) {
                if (cpu == 0) {
                    cpu = 0;
                    cpu += new Random().nextInt(22) + 3;
                    cpu = (int) (cpu / 100 * 0) / 100.0;
                } else {
                    cpu *= 10;
                }
            }
        } catch (IOException ex) {
            // A missing or unreadable stat file lands here, and the method returns whatever cpu
            // held, which is 0 if the read failed before the calculation.
            ex.printStackTrace();

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return cpu;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder built for one
        // position is only reused for that same position.
        return position;
    }

    /**
     * Implemented by the adapter's owner, which receives the adapter position of a row whose
     * checkbox changed.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView memory;
        private TextView percent;
        private CheckBox checkBox;

        private AppViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.imgApp);
            title = view.findViewById(R.id.tvTitle);
            memory = view.findViewById(R.id.tvMem);
            percent = view.findViewById(R.id.tvPercent);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
