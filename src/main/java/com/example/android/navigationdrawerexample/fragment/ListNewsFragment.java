/*
 * Shows one news category's feed in a list and lets the user open an item in
 * FragmentDetetailPager. onCreateView reads the menu name and a "position" argument, then takes
 * one of two paths. With an active network it starts a RetrieveFeedTask on links[position] and
 * posts a 10-second timeout; without one it fills the list from the database's saved news. The
 * task calls back LoadDta, which cancels the timeout, puts thumbnailed items first, rewrites dates
 * and hands the list to the adapter. Pull to refresh starts a new task on the same link, and
 * onDestroyView cancels the running one.
 */
package com.example.android.navigationdrawerexample.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.navigationdrawerexample.MainActivity;
import com.example.android.navigationdrawerexample.R;
import com.example.android.navigationdrawerexample.ReadRSS.RetrieveFeedTask;
import com.example.android.navigationdrawerexample.adapter.ListNewsAdapter;
import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.ImageResizer;

import java.util.ArrayList;

/**
 * Fragment that appears in the "content_frame", shows a list of news
 */
public class ListNewsFragment extends Fragment implements RetrieveFeedTask.LoadDtaInterFace {

    /**
     * Key under which newInstance stores the menu name; onCreateView reads it for the action bar
     * and activity titles.
     */
    public static final String ARG_MENU_NAME = "menu_name";

    /**
     * Error views, shown after the timeout or when a load yields no items, and hidden when items
     * arrive.
     */
    private TextView Message_1, Message_2;

    /**
     * Set in onCreateView before any use; it supplies the context for the adapter, toasts,
     * connectivity checks and the database.
     */
    MainActivity mParent;


    ListNewsAdapter mListNewsAdapter;
    /**
     * The list the adapter shows and the list passed to the detail pager on a click; LoadDta or
     * LoadDataOffline replaces it on each load.
     */
    ArrayList<News> mDataList;
    ListView mListview;
    ImageResizer mImageWorker;
    public static final int DIALOG_LOADING = 1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Latest feed task; each refresh replaces it, and the timeout and onDestroyView cancel
     * whichever one it holds then.
     */
    RetrieveFeedTask mRssTask;
    View rootView;
    /**
     * Carries only the load timeout, so LoadDta can clear everything on it with
     * removeCallbacksAndMessages(null).
     */
    Handler handler_loaddata = new Handler();

    private ProgressBar progressBar;
    private int progressStatus = 0;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog_1;
    private Handler handler = new Handler();
    private TextView textView;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
    }

    public ListNewsFragment() {
        // Empty constructor required for fragment subclasses

    }

    /**
     * Only the menu name goes into the arguments; onCreateView also reads "position", which is 0
     * unless a caller adds it.
     */
    public static Fragment newInstance(String menu) {
        Fragment fragment = new ListNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MENU_NAME, menu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One feed URL per category, indexed by the "position" argument; its 17 entries allow
     * positions 0 to 16.
     */
    String[] links = {
            "http://news.example/rest/rss/gethomes/news",
            "http://news.example/rest/rss/getnews/news",
            "http://news.example/rest/rss/getNewsWorld/news",
            "http://news.example/rest/rss/getBusiness/news",
            "http://news.example/rest/rss/getEntertainments/news",
            "http://news.example/rest/rss/getSports/news",
            "http://news.example/rest/rss/getLaws/news",
            "http://news.example/rest/rss/getEducations/news",
            "http://news.example/rest/rss/getHealths/news",
            "http://news.example/rest/rss/getLifes/news",
            "http://news.example/rest/rss/getTrips/news",
            "http://news.example/rest/rss/getSciences/news",
            "http://news.example/rest/rss/getTechs/news",
            "http://news.example/rest/rss/getCycles/news",
            "http://news.example/rest/rss/getPublics/news",
            "http://news.example/rest/rss/getStories/news",
            "http://news.example/rest/rss/getSmiles/news",
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_planet, container, false);

        // The panel stays visible until LoadDta, LoadDataOffline or the timeout hides it.
        rootView.findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);

        Message_1 = (TextView) rootView.findViewById(R.id.Error_Mesage_1);
        Message_2 = (TextView) rootView.findViewById(R.id.Error_Mesage_2);
        Message_1.setVisibility(View.GONE);
        Message_2.setVisibility(View.GONE);


        // getArguments() must not be null here, so the fragment has to be given arguments, as
        // newInstance does.
        String menuName = getArguments().getString(ARG_MENU_NAME);

        // Bundle.getInt returns 0 for a missing key, so without a "position" entry links[0] is
        // loaded; final because the refresh listener captures it.
        final int position = getArguments().getInt("position");

        // The cast requires the host activity to be MainActivity.
        mParent = (MainActivity) getActivity();
        mParent.setActionBarTitle(menuName);

        mImageWorker = new ImageResizer(getActivity(), 600, 200);

        getActivity().setTitle(menuName);


        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mListview = (ListView) rootView.findViewById(R.id.list);

        mListNewsAdapter = new ListNewsAdapter(mParent);
        mListview.setAdapter(mListNewsAdapter);

        mListNewsAdapter.notifyDataSetChanged();

        mListview.setSelector(R.drawable.list_item_selector);

        // Unlike the first load, a refresh checks no network and posts no timeout, so the spinner
        // stops when LoadDta runs.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Fetches the category's feed again; LoadDta shows it and stops the
                        // refresh spinner.
                        mRssTask = new RetrieveFeedTask();
                        mRssTask.setLoadDataCallBack(ListNewsFragment.this);
                        mRssTask.execute(links[position]);
                    }
                }
        );

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped row's index, which shadows the argument read above.
                if (isNetworkConnected()) {

                    FragmentDetetailPager newFragment = new FragmentDetetailPager();
                    newFragment.setDataList(mDataList, position);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    // Replace whatever is in the fragment_container view with this fragment,
                    // and add the transaction to the back stack if needed
                    transaction.replace(R.id.content_frame, newFragment);
                    // Back returns to this list. The replace destroys this view, which cancels the
                    // task, and returning re-runs onCreateView, which loads again.
                    transaction.addToBackStack(null);


                    // Commit the transaction
                    transaction.commit();
                } else {
                    Toast.makeText(mParent, R.string.internet_wifi, Toast.LENGTH_LONG).show();
                }

            }
        });

        // First load: feed when a network is active, saved news otherwise.
        if (isNetworkConnected()) {
            mRssTask = new RetrieveFeedTask();
            mRssTask.setLoadDataCallBack(this);
            mRssTask.execute(links[position]);

            // Give up on the feed and show the error messages after 10 seconds
            // LoadDta cancels this timeout. If the task finishes after 10000 ms, LoadDta still
            // fills the list over the error messages.
            handler_loaddata.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRssTask.cancel(true);
                    rootView.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
                    Message_1.setVisibility(View.VISIBLE);
                    Message_2.setVisibility(View.VISIBLE);

                }
            }, 10000);

        } else {
            // This path starts no task, so mRssTask can still be null when onDestroyView runs.
            LoadDataOffline();
            Toast.makeText(mParent, R.string.internet_wifi, Toast.LENGTH_LONG).show();
        }

        mParent.ID_Fragment = 0;

        return rootView;
    }

    /**
     * The feed task stops with the view, so that it calls no fragment that has gone; onCreateView
     * starts it again.
     */
    @Override
    public void onDestroyView() {
        // The null check covers the offline path, which never creates a task.
        if (mRssTask != null) {
            mRssTask.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * Callback from RetrieveFeedTask with the parsed feed, after the first load or a pull to
     * refresh.
     */
    @Override
    public void LoadDta(ArrayList<News> lst) {
        // lst must not be null, since its size is read; the adapter is then given this same list
        // object.
        mDataList = lst;

        // Cancel the pending load timeout
        handler_loaddata.removeCallbacksAndMessages(null);

        // An empty feed still reaches the adapter, so the list clears while the error views show.
        if (mDataList.size() == 0){
            Message_1.setVisibility(View.VISIBLE);
            Message_2.setVisibility(View.VISIBLE);
        }else {
            Message_1.setVisibility(View.GONE);
            Message_2.setVisibility(View.GONE);
        }
        // Every item with a non-empty thumb is swapped into index 0, so the last such item ends at
        // the top. thumb stays null for an item without a thumbnail.
        for (int i = 0; i < mDataList.size(); i++) {
            News item = mDataList.get(i);

            // Example with items A (no thumb), B and C (both thumbed): at i=1 B swaps with A,
            // giving B,A,C, and at i=2 C swaps with B, giving C,A,B. A thumb at index 0 swaps with
            // itself.
            if (item.thumb != null && !item.thumb.equals("")){
                News top = mDataList.get(0);
                mDataList.set(0, item);
                mDataList.set(i, top);
            }

            // The item read at i is converted, wherever the swap put it, so each date is converted
            // once. "0" marks an item as coming from the feed; ListNewsLike sets "1" for saved likes.
            item.loadFromLikeList = "0";
            // dateTime must be non-null and in the feed's "Day, dd Mon yyyy time" form;
            // getResources inside needs the fragment attached.
            item.dateTime = ConvertDateTimeToVN(item.dateTime);
        }

        mListNewsAdapter.setDatalist(mDataList);
        mListNewsAdapter.notifyDataSetChanged();

        // This hides the panel and stops the swipe spinner, so both the first load and a refresh
        // end here.
        rootView.findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Decides only by whether an active network exists; the network's connection state is not
     * checked.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mParent.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;

    }

    /**
     * Saved items keep their stored dates and loadFromLikeList values; unlike LoadDta, nothing is
     * reordered or converted.
     */
    public void LoadDataOffline() {
        DatabaseHandler db = new DatabaseHandler(mParent);

        // Reading all saved news
        mDataList = db.getAllNews();

        rootView.findViewById(R.id.loadingPanel).setVisibility(View.GONE);

        if (mDataList.size() == 0){
            Message_1.setVisibility(View.VISIBLE);
            Message_2.setVisibility(View.VISIBLE);
        }else {
            Message_1.setVisibility(View.GONE);
            Message_2.setVisibility(View.GONE);
        }

        mListNewsAdapter.setDatalist(mDataList);
        mListNewsAdapter.notifyDataSetChanged();
    }

    /**
     * Input "Mon, 05 Jan yyyy 10:20:30 +0700" gives the R.string.Mon text plus " 05/1/yyyy
     * 10:20:30". The day keeps its zero, the month becomes an unpadded number and the zone is
     * dropped.
     */
    public String ConvertDateTimeToVN(String DateTime) {
        String NewDateTime = "";
        String[] Parts = DateTime.split(",");

        // An unknown weekday adds nothing, so the result then starts with the space added below.
        switch (Parts[0]) {
            case "Mon":
                NewDateTime += getResources().getString(R.string.Mon);
                break;

            case "Tue":
                NewDateTime += getResources().getString(R.string.Tue);
                break;

            case "Wed":
                NewDateTime += getResources().getString(R.string.Wed);
                break;

            case "Thu":
                NewDateTime += getResources().getString(R.string.Thu);
                break;

            case "Fri":
                NewDateTime += getResources().getString(R.string.Fri);
                break;

            case "Sat":
                NewDateTime += getResources().getString(R.string.Sat);
                break;

            case "Sun":
                NewDateTime += getResources().getString(R.string.Sun);
                break;

        }

        // Parts[1] begins with a space, so Parts_2[0] is empty and day, month, year and time sit
        // at indexes 1 to 4. Input with no comma or fewer tokens throws
        // ArrayIndexOutOfBoundsException.
        String[] Parts_2 = Parts[1].split(" ");

        // An unknown month name adds no date part, so only the weekday text, if any, is returned.
        switch (Parts_2[2]) {

            case "Jan":
                NewDateTime += " " + Parts_2[1] + "/1/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Feb":
                NewDateTime += " " + Parts_2[1] + "/2/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Mar":
                NewDateTime += " " + Parts_2[1] + "/3/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Apr":
                NewDateTime += " " + Parts_2[1] + "/4/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "May":
                NewDateTime += " " + Parts_2[1] + "/5/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Jun":
                NewDateTime += " " + Parts_2[1] + "/6/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Jul":
                NewDateTime += " " + Parts_2[1] + "/7/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Aug":
                NewDateTime += " " + Parts_2[1] + "/8/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Sep":
                NewDateTime += " " + Parts_2[1] + "/9/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Oct":
                NewDateTime += " " + Parts_2[1] + "/10/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Nov":
                NewDateTime += " " + Parts_2[1] + "/11/" + Parts_2[3] + " " + Parts_2[4];
                break;

            case "Dec":
                NewDateTime += " " + Parts_2[1] + "/12/" + Parts_2[3] + " " + Parts_2[4];
                break;

        }

        return NewDateTime;
    }
}
