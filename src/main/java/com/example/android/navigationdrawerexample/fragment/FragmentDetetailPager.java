/*
 * Hosts a ViewPager of FragmentDetails pages over a list of articles handed in through
 * setDataList, starting at the chosen position. The list and the article on screen live in static
 * fields: the adapter reads mDatalist to build each page's arguments, and CurrentNews follows
 * every page selection so that FragmentDetails.SaveLike and Share act on the visible article. On
 * creation and on each selection the action bar is set to the stored like state of that article.
 */
package com.example.android.navigationdrawerexample.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.navigationdrawerexample.MainActivity;
import com.example.android.navigationdrawerexample.R;
import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;

import java.util.ArrayList;

public class FragmentDetetailPager extends Fragment {
    public static ArrayList<News> mDatalist;
    public static News CurrentNews = null;
    DatabaseHandler db;
    DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
    MainActivity mParent;
    int mPosition;
    ViewPager mViewPager;

    /**
     * Must be called before onCreateView. The position indexes data and selects the first page.
     * Both are kept in the arguments, which the system hands back when it recreates the pager;
     * onCreateView reads them from there.
     */
    public void setDataList(ArrayList<News> data, int position) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("position", position);
        setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the static list, so every instance and its adapter share the list of the most
        // recently created pager.
        this.mDatalist = (ArrayList<News>) getArguments().getSerializable("data");
        this.mPosition = getArguments().getInt("position");
        MainActivity m = (MainActivity) getActivity();
        m.showMenu(false);
        m.isDetail = true;
        this.mParent = ((MainActivity) getActivity());
        this.db = new DatabaseHandler(this.mParent);
        View RootView = inflater.inflate(R.layout.detail_pager_layout, container, false);
        this.mViewPager = ((ViewPager) RootView.findViewById(R.id.myviewpager));
        this.mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(getChildFragmentManager());
        this.mViewPager.setAdapter(this.mDemoCollectionPagerAdapter);
        // Set directly because opening at position 0 doesn't change the pager's item, and no
        // selection event fires for the first page.
        CurrentNews = this.mDatalist.get(mPosition);
        if (this.db.checkNewsIsLike(CurrentNews)) {
            Log.i("TestDB", "Liked");
            this.mParent.setActionBarLayoutDetail(true);
        } else {
            Log.i("TestDB", "Not Liked");
            this.mParent.setActionBarLayoutDetail(false);
        }
        // Keeps CurrentNews and the action bar's like state in step with the page the user swipes
        // to.
        this.mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                CurrentNews = mDatalist.get(position);
                if (db.checkNewsIsLike(CurrentNews)) {
                    Log.i("TestDB", "Liked");
                    mParent.setActionBarLayoutDetail(true);
                } else {
                    Log.i("TestDB", "Not Liked");
                    mParent.setActionBarLayoutDetail(false);
                }
            }
        });
        // Set after the listener and adapter are attached, so getItem sees this position as
        // current and marks that page with "iscurrent" set to "1".
        this.mViewPager.setCurrentItem(this.mPosition);
        return RootView;
    }

    /**
     * Uses mViewPager, so it is only valid after onCreateView has run.
     */
    public void setPosition(int position) {
        this.mViewPager.setCurrentItem(position);
    }

    public class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {
        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates a fresh FragmentDetails and copies the article's fields into its arguments; the
         * keys must match the ones FragmentDetails.onCreateView reads.
         */
        public Fragment getItem(int i) {
            Fragment newFragment = new FragmentDetails();
            Bundle args = new Bundle();
            args.putString("title", mDatalist.get(i).title);
            args.putString("image", mDatalist.get(i).image);
            args.putString("newsid1", mDatalist.get(i).id);
            args.putString("link", mDatalist.get(i).link);
            args.putString("rss", mDatalist.get(i).rss);
            args.putString("detailscontent", mDatalist.get(i).detailscontent);
            args.putString("dateTime", mDatalist.get(i).dateTime);
            args.putString("isLoadFromLike", mDatalist.get(i).loadFromLikeList);
            args.putString("linkvideo", mDatalist.get(i).linkVideo);
            args.putInt("catalogy", mDatalist.get(i).catalogy);

            // Only the page at the pager's current item gets "1"; neighbours built ahead of time
            // get "0" and don't register for callbacks.
            if (i == mViewPager.getCurrentItem())
                args.putString("iscurrent", "1");
            else {
                args.putString("iscurrent", "0");
            }
            newFragment.setArguments(args);
            return newFragment;
        }

        public int getCount() {
            return FragmentDetetailPager.this.mDatalist.size();
        }

        /**
         * One-based label: position 0 gives "OBJECT 1".
         */
        public CharSequence getPageTitle(int position) {
            return "OBJECT " + (position + 1);
        }
    }
}
