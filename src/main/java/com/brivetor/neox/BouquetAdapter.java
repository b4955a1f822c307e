/*
 * Binds Bouquet objects to rows inflated from the layout given to the constructor, and that layout
 * must contain the nav_name and nav_logo views.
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

/** One row a bouquet: its logo and its name. */
public class BouquetAdapter extends ArrayAdapter<Bouquet> {
    /**
     * Kept for inflating new rows, because getView builds its own rows instead of using the base
     * class's text-only binding.
     */
    private final int resource;

    public BouquetAdapter(Context context, int resource, ArrayList<Bouquet> bouquets) {
        super(context, resource, bouquets);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one, so a scrolled list inflates only as
        // many rows as it shows. Inflating with attachToRoot set to false leaves attaching the row
        // to the list.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Bouquet bouquet = getItem(position);
        ((TextView) row.findViewById(R.id.nav_name)).setText(bouquet.getName());
        // Picasso loads the logo URL asynchronously and shows the launcher icon until the image
        // arrives.
        Picasso.with(getContext()).load(bouquet.getLogo()).placeholder(R.drawable.ic_launcher)
                .into((ImageView) row.findViewById(R.id.nav_logo));
        return row;
    }
}
