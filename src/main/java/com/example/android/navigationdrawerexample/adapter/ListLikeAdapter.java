/*
 * Backs the list of liked news items: each row shows the item's title, date, category icon and a
 * downloaded image, plus a delete button. Pressing delete swaps the button image, clears the
 * item's like flag through DatabaseHandler.updateLike, and asks the owning ListNewsLike to
 * refresh. The row leaves the list through that refresh. setDatalist must supply a list before the
 * adapter is attached, because getCount reads its size.
 */
package com.example.android.navigationdrawerexample.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.R;
import com.example.android.navigationdrawerexample.fragment.ListNewsLike;
import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.ImageResizer;

import java.util.ArrayList;

public class ListLikeAdapter extends BaseAdapter {
    public static String text = "";
    public static int[] DelItem = new int[100];
    /**
     * Indexed by News.catalogy: index 0 is the home icon and 1 to 16 follow the category numbers
     * assigned in RetrieveFeedTask.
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
    DatabaseHandler db;
    ArrayList<News> mDatalist;
    Context mContext;
    View mView;
    ImageResizer mImageWorker;
    ListNewsLike mParent;

    public ListLikeAdapter(Context context, ListNewsLike parent) {
        mContext = context;
        mImageWorker = new ImageResizer(mContext, 100, 100);
        mParent = parent;
    }

    public void setDatalist(ArrayList<News> lst) {
        mDatalist = lst;

    }

    @Override
    public int getCount() {
        return mDatalist.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewListLikeHolder holder;
        // Rows are inflated once and then recycled; the holder stored in the view's tag travels
        // with the view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_like, null);
            holder = new ViewListLikeHolder();
            convertView.setTag(holder);
        } else {

            holder = (ViewListLikeHolder) convertView.getTag();
        }
        // holder.data is reassigned on every bind, so the delete listener of a recycled row acts
        // on the item it now shows.
        holder.data = mDatalist.get(position);
        // A new DatabaseHandler is created on each bind and kept in the shared field db. The click
        // listener reads that field when pressed, so it uses the most recently created handler.
        db = new DatabaseHandler(mContext);

        holder.title = (TextView) convertView.findViewById(R.id.title_like);
        holder.title.setText(mDatalist.get(position).title);
        holder.iconlike = (ImageView) convertView.findViewById(R.id.icon_like);
        holder.iconlike.setImageResource(categoryIcons[holder.data.catalogy]);
        holder.datelike = (TextView) convertView.findViewById(R.id.date_like);
        if (!holder.data.dateTime.equals("")) {
            holder.datelike.setText(holder.data.dateTime);
        }
        holder.imageLike = (ImageView) convertView.findViewById(R.id.image_like);
        // Loaded on every call, so a recycled row shows its own item's image.
        mImageWorker.loadImage(holder.data.image, holder.imageLike);
        holder.delete = (ImageView) convertView.findViewById(R.id.delete);
        // Each bind sets a new listener, which replaces the one from the row's previous item.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.delete.setImageResource(R.drawable.delete2);

                db.updateLike(holder.data, false);
                // The adapter does not remove the item from mDatalist itself; the parent's Refresh
                // decides what the list shows next.
                mParent.Refresh();

            }
        });

        return convertView;
    }

    /**
     * Per-row cache of the bound item and its child views, kept as the row view's tag.
     */
    static class ViewListLikeHolder {
        News data;
        TextView title;
        ImageView iconlike, delete;
        TextView datelike;
        ImageView imageLike;


    }

}
