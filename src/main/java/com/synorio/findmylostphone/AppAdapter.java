/*
 * Backs a RecyclerView list of AppInfo entries. Each row is inflated from app_item and shows the
 * entry's drawable and title. A tap sends an ACTION_VIEW intent for a market details URI built
 * from the entry's package name. The list and context are kept by reference and read on every bind
 * and count.
 */
package com.synorio.findmylostphone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each promoted app's drawable and title; tapping one opens its store page.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    ArrayList<AppInfo> apps;
    Context context;

    public AppAdapter(ArrayList<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A fresh listener is set on each bind, so a recycled row opens the app it now shows; app
        // is final so the listener can capture it.
        final AppInfo app = apps.get(position);
        holder.icon.setImageResource(app.drawable);
        holder.title.setText(app.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // appIcon and appTitle must exist in app_item, or these fields stay null and binding
            // fails.
            icon = (ImageView) itemView.findViewById(R.id.appIcon);
            title = (TextView) itemView.findViewById(R.id.appTitle);
        }
    }
}
