/*
 * Shows the news the user has liked, read with DatabaseHandler.getAllLikeNews, each marked with
 * loadFromLikeList "1" and handed to ListLikeAdapter. onCreateView puts MainActivity's action bar
 * into its like layout, loads the list and registers this fragment as the activity's
 * SaveLikeInterFace. Through that interface the activity can call Refresh to re-read the database,
 * while SaveLike and Share do nothing here. Tapping a row opens FragmentDetetailPager on mDatalist
 * at that row.
 */
package com.example.android.navigationdrawerexample.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.MainActivity;
import com.example.android.navigationdrawerexample.R;
import com.example.android.navigationdrawerexample.adapter.ListLikeAdapter;
import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.ImageResizer;

import java.util.ArrayList;

public class ListNewsLike extends Fragment implements MainActivity.SaveLikeInterFace {
    /**
     * Static, so one list is shared by every instance and outlives the view; onCreateView and
     * Refresh replace it, and clicks read it.
     */
    public static ArrayList<News> mDatalist;
    ListView lv;
    ImageResizer mImage;
    TextView tv;
    ImageView im;
    ListLikeAdapter mAdapter;
    DatabaseHandler db;
    TextView Title_unlike;

    public static Fragment newInstance(int position) {
        Fragment fragment = new ListNewsLike();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mAdapter = new ListLikeAdapter(getActivity(),this);

        mImage = new ImageResizer(getActivity(), 100, 100);

        // show linear layout like
        MainActivity m = (MainActivity) getActivity();
        m.showMenu(false);
        m.setActionBarLayoutLike();

        // set title for action bar
        m.setActionBarTitle(getResources().getString(R.string.like_text));

        m.isDetail=true;


        final View RootView = inflater.inflate(R.layout.list_like, container, false);
        final ListView lv = (ListView) RootView.findViewById(R.id.list_like);

        lv.setSelector(R.drawable.list_item_selector);

        Title_unlike=(TextView)RootView.findViewById(R.id.Title_Unlike);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pager gets the static list, which is whatever the latest load or Refresh
                // stored.
                FragmentDetetailPager newFragment = new FragmentDetetailPager();
                newFragment.setDataList(mDatalist, position);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                // Replace whatever is in the fragment_container view with this fragment,
                // and add the transaction to the back stack if needed
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);


                // Commit the transaction
                transaction.commit();

            }
        });

        db = new DatabaseHandler(getActivity());

        mDatalist = db.getAllLikeNews();

        // The empty-list title shows only when no likes are stored.
        if (mDatalist.size()==0){
            Title_unlike.setVisibility(View.VISIBLE);
        }else {
            Title_unlike.setVisibility(View.GONE);
        }

        for (int i = 0; i < mDatalist.size(); i++) {
            News temp = mDatalist.get(i);
            // "1" tells shared code that the item came from saved likes; ListNewsFragment.LoadDta
            // sets "0" for feed items.
            temp.loadFromLikeList = "1";
        }
        // The data is set before the adapter is attached, so the first layout already has the
        // rows.
        mAdapter.setDatalist(mDatalist);
        lv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Registered last, once mAdapter and Title_unlike exist, since Refresh uses both.
        m.setSaveLikeCallBack(this);

        return RootView;

    }

    /**
     * Like and share actions are ignored on this screen; only Refresh changes it.
     */
    @Override
    public void SaveLike() {

    }

    @Override
    public void Share() {

    }
    /**
     * Re-reads the liked news and shows the empty-list title when none remain. mDatalist is
     * replaced too, so item clicks open what the rows show.
     */
    @Override
    public void Refresh() {
        // getActivity() must be non-null, so Refresh needs the fragment attached.
        db = new DatabaseHandler(getActivity());

        ArrayList<News> list = db.getAllLikeNews();
        for (News temp : list) {
            temp.loadFromLikeList = "1";
        }
        mDatalist = list;
        if (list.size()==0){
            Title_unlike.setVisibility(View.VISIBLE);
        }else {
            Title_unlike.setVisibility(View.GONE);
        }

        mAdapter.setDatalist(list);
        mAdapter.notifyDataSetChanged();
    }
}
