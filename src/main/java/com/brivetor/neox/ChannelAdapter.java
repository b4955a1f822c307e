/*
 * Binds Channel objects to rows from the given layout, filling the number, the name, the favourite
 * and lock icons, and the logo. The layout must hold all five views under these ids.
 */
package com.brivetor.neox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** One row a channel: number, logo, name, favourite star and lock. */
public class ChannelAdapter extends ArrayAdapter<Channel> {
    private final int resource;

    public ChannelAdapter(Context context, int resource, ArrayList<Channel> channels) {
        super(context, resource, channels);
        this.resource = resource;
    }

    /** Empties the list and refreshes the rows. */
    public void reset() {
        clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one, and otherwise inflates a new row without
        // attaching it.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Channel channel = getItem(position);
        ((TextView) row.findViewById(R.id.channel_number)).setText(channel.getNumber());
        ((TextView) row.findViewById(R.id.channel_name)).setText(channel.getName());
        ((ImageView) row.findViewById(R.id.channel_favorite)).setImageResource(channel.getFavoriteImage());
        ((ImageView) row.findViewById(R.id.channel_lock)).setImageResource(channel.getLockImage());
        Picasso.with(getContext()).load(channel.getLogo()).placeholder(R.drawable.ic_launcher)
                .into((ImageView) row.findViewById(R.id.channel_logo));
        return row;
    }
}
