/*
 * Shows ten identical icons in a GridView laid out as one horizontal row, each labelled with its
 * position, and records which one was tapped last. onCreate sizes the grid so every column fits
 * side by side, sets the column count to the number of icons and installs GridAdapter. A tap
 * stores the position in the adapter and calls notifyDataSetChanged, so getView runs again with
 * the new selection.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotro.mall.R;

public class TestActivity extends Activity {

    private GridView gridView;
    private GridAdapter adapter;
    /**
     * The array length drives the adapter count, the column count and the grid width, so adding an
     * entry widens the row.
     */
    private int icons[] = {R.drawable.more, R.drawable.more, R.drawable.more,
            R.drawable.more,
            R.drawable.more, R.drawable.more, R.drawable.more,
            R.drawable.more,
            R.drawable.more, R.drawable.more};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        gridView = (GridView) this.findViewById(R.id.test_gridview);
        adapter = new GridAdapter();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // One column per icon, laid out horizontally in a single row
        int gridviewWidth = (int) (icons.length * (80 + 2) * density);
        int itemWidth = (int) (80 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // Spacing is 3 raw pixels, not scaled by density.
        gridView.setHorizontalSpacing(3);
        // NO_STRETCH keeps columns at exactly itemWidth instead of spreading them across the
        // grid's width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(icons.length);
        gridView.setAdapter(adapter);
        adapter.setindex(0);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                adapter.setindex(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class GridAdapter extends BaseAdapter {
        /**
         * Position of the last tapped item; it starts at 0 and is also set to 0 explicitly before
         * the first draw.
         */
        private int selectedPosition = 0;

        @Override
        public int getCount() {
            return icons.length;
        }

        @Override
        public Object getItem(int position) {
            return icons[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder;
            // Recycled views reuse the holder stored in their tag, so findViewById runs only when
            // an item view is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
                holder.label = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                convertView.setBackgroundResource(R.drawable.more);
            } else {
                convertView.setBackgroundResource(R.drawable.more);
            }
            holder.icon.setImageResource(icons[position]);
            // Concatenating with an empty string makes a String; passing the int directly would be
            // read as a string resource id.
            holder.label.setText("" + position);
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView label;
        }

        public void setindex(int p) {
            selectedPosition = p;
        }

    }
}
