/*
 * Supplies the rows of the navigation drawer: one row per string in the dataset, each with a label
 * and an icon. The row at selectedIndex gets a grey background and its icon from selectedIcons;
 * all other rows get a white background and the plain icon. setSelectedIndex only stores the
 * index, and the rows change when the list next calls getView. Both icon arrays are indexed by row
 * position, so the dataset can hold at most 17 entries.
 */
package com.example.android.navigationdrawerexample.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.R;

public class NavigationMenuAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    int selectedIndex = 0;
    private OnItemClickListener mListener;
    private String[] mDataset;
    /**
     * Plain icons, matched position for position with selectedIcons below.
     */
    Integer[] icons = {R.drawable.trangchu, R.drawable.thoisu,
            R.drawable.thegioi, R.drawable.kinhdoanh,
            R.drawable.giaitri, R.drawable.thethao,
            R.drawable.phapluat, R.drawable.giaoduc,
            R.drawable.suckhoe, R.drawable.doisong,
            R.drawable.dulich, R.drawable.khoahoc,
            R.drawable.sohoa, R.drawable.xe,
            R.drawable.congdong, R.drawable.tamsu,
            R.drawable.cuoi};
    /**
     * The highlighted variants; these are the same drawables the news adapters use as category
     * icons.
     */
    Integer[] selectedIcons = {R.drawable.trangchu2, R.drawable.thoisu2,
            R.drawable.thegioi2, R.drawable.kinhdoanh2,
            R.drawable.giaitri2, R.drawable.thethao2,
            R.drawable.phapluat2, R.drawable.giaoduc2,
            R.drawable.suckhoe2, R.drawable.doisong2,
            R.drawable.dulich2, R.drawable.khoahoc2,
            R.drawable.sohoa2, R.drawable.xe2,
            R.drawable.congdong2, R.drawable.tamsu2,
            R.drawable.cuoi2};

    public NavigationMenuAdapter(Context context, String[] myDataset) {
        mDataset = myDataset;
        mContext = context;
    }

    /**
     * Interface for responding to click events
     */
    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }

    @Override
    public int getCount() {
        return mDataset.length;
    }

    @Override
    public Object getItem(int position) {
        return mDataset[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // if the view is not can reuse then inflate for the first time
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon);
        // Each branch sets both the background and the icon, so a recycled row loses a highlight
        // it had before.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
            icon.setImageResource(selectedIcons[position]);
        } else {
            icon.setImageResource(icons[position]);
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The label view uses the platform id text1 inside drawer_list_item.
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mDataset[position]);

        return convertView;
    }

    public void setSelectedIndex(int index) {

        selectedIndex = index;
    }

    /**
     * Stored as each row's tag; getView fills none of its fields.
     */
    public static class ViewHolder {
        public View divider;
        public View parent;
        boolean isSelected;
        TextView mTextView;
        ImageView mImageView;

        public void setSelected(boolean m) {
            this.isSelected = m;
        }
    }
}
