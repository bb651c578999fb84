/*
 * Renders a news feed in which position 0 uses a large header layout and every other position a
 * compact row, both taken from the same inflated grid_news_item view. getView binds both sets of
 * views on each call and then hides one set depending on the position, so a recycled view can move
 * between header and row. Video items get a play icon: on the header at position 0, and on the row
 * with a shadow overlay elsewhere. mDataList starts empty, so the adapter can be attached before
 * setDatalist replaces it.
 */
package com.example.android.navigationdrawerexample.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.R;
import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.ImageResizer;

import java.util.ArrayList;

public class ListNewsAdapter extends BaseAdapter {
    /**
     * Indexed by News.catalogy in the same order as ListLikeAdapter.categoryIcons; index 0 is the
     * home icon.
     */
    public static Integer[] categoryIcons = {R.drawable.trangchu2, R.drawable.thoisu2,
            R.drawable.thegioi2, R.drawable.kinhdoanh2,
            R.drawable.giaitri2, R.drawable.thethao2,
            R.drawable.phapluat2, R.drawable.giaoduc2,
            R.drawable.suckhoe2, R.drawable.doisong2,
            R.drawable.dulich2, R.drawable.khoahoc2,
            R.drawable.sohoa2, R.drawable.xe2,
            R.drawable.congdong2, R.drawable.tamsu2,
            R.drawable.cuoi2};
    Context mContext;
    ImageResizer mImageWorker;
    ImageResizer mHeaderImageWorker;
    public ArrayList<News> mDataList;

    public ListNewsAdapter(Context context) {
        mContext = context;
        // Separate loaders with different size arguments: this one for row images, the one below
        // for the header thumbnail.
        mImageWorker = new ImageResizer(mContext, 100, 100);
        mHeaderImageWorker = new ImageResizer(mContext, 1200, 500);
        mDataList = new ArrayList<News>();
    }

    public void setDatalist(ArrayList<News> lst) {
        mDataList = lst;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewListHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.grid_news_item, null);
            holder = new ViewListHolder();
            convertView.setTag(holder);

        } else {

            holder = (ViewListHolder) convertView.getTag();
        }
        holder.data = mDataList.get(position);

        holder.headerTitle = (TextView) convertView.findViewById(R.id.title_im);
        holder.headerTitle.setText(holder.data.title);
        holder.headerSummary = (TextView) convertView.findViewById(R.id.title_im1);
        holder.headerSummary.setText(holder.data.detailscontent);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.title.setText(holder.data.title);
        holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.im);

        holder.date = (TextView) convertView.findViewById(R.id.date_create);
        if (!holder.data.dateTime.equals("")) {
            holder.date.setText(holder.data.dateTime);
        }
        // All video markers are hidden first and shown again below only for video items, so a
        // recycled view never keeps a marker from its previous item.
        holder.shadowblur = (RelativeLayout) convertView.findViewById(R.id.shadowblur);
        holder.shadowblur.setVisibility(View.GONE);
        holder.icon_play = (ImageView) convertView.findViewById(R.id.icon_playvideo);
        holder.icon_play.setVisibility(View.GONE);
        holder.shadowblur2 = (RelativeLayout) convertView.findViewById(R.id.shadowblur2);
        holder.shadowblur2.setVisibility(View.GONE);
        holder.icon_play1 = (ImageView) convertView.findViewById(R.id.icon_playvideo2);
        holder.icon_play1.setVisibility(View.GONE);
        // The null check covers News objects whose type was never assigned. Example: a video at
        // position 0 shows only icon_play, and one at position 3 shows icon_play1 and shadowblur2.
        if (holder.data.type != null && holder.data.type.equals("video")) {
            if (position == 0)
                holder.icon_play.setVisibility(View.VISIBLE);
            else {
                holder.icon_play1.setVisibility(View.VISIBLE);
                holder.shadowblur2.setVisibility(View.VISIBLE);
            }
        }
        holder.headerDate = (TextView) convertView.findViewById(R.id.textim);
        if (!holder.data.dateTime.equals("")) {
            holder.headerDate.setText(holder.data.dateTime);
        }
        holder.header = (ImageView) convertView.findViewById(R.id.header_iamge);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);

        // The row image is loaded for every position, including the header, where the icon is then
        // hidden.
        mImageWorker.loadImage(holder.data.image, holder.icon);

        holder.iconheader = (ImageView) convertView.findViewById(R.id.icon_heder);
        // The header and the row show the same category icon; only one of them stays visible.
        holder.iconheader.setImageResource(categoryIcons[holder.data.catalogy]);
        holder.iconitem = (ImageView) convertView.findViewById(R.id.icon_item);
        holder.iconitem.setImageResource(categoryIcons[holder.data.catalogy]);
        // The first item is shown as a large header, the rest as list rows
        if (position == 0) {
            // Loaded on every call, so a recycled header shows its own item's thumbnail. thumb may
            // be unset when the feed item had no thumbnail.
            mHeaderImageWorker.loadImage(holder.data.thumb, holder.header);
            holder.header.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerTitle.setVisibility(View.VISIBLE);
            holder.headerDate.setVisibility(View.VISIBLE);
            // Hides the row's video markers again so the header never shows them, even for a video
            // item.
            holder.icon_play1.setVisibility(View.GONE);
            holder.shadowblur2.setVisibility(View.GONE);
            holder.headerSummary.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            holder.iconitem.setVisibility(View.GONE);
        } else {
            // This branch leaves the video markers as set above: for a video row, icon_play1 and
            // shadowblur2 stay visible.
            holder.header.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);
            holder.headerTitle.setVisibility(View.GONE);
            holder.headerDate.setVisibility(View.GONE);
            holder.headerSummary.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.VISIBLE);
            holder.iconitem.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Per-view cache of the bound item and both the header and row child views, kept as the view's
     * tag.
     */
    static class ViewListHolder {
        News data;
        ImageView header;
        RelativeLayout headerLayout;
        RelativeLayout shadowblur;
        ImageView icon;
        ImageView iconheader;
        TextView title;
        TextView headerTitle;
        ImageView icon_play1;
        RelativeLayout shadowblur2;
        TextView headerSummary;
        TextView date;
        TextView headerDate;
        ImageView icon_play;
        ImageView iconitem;
    }

}
