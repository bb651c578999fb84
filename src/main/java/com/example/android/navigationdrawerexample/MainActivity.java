package com.example.android.navigationdrawerexample;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.navigationdrawerexample.adapter.NavigationMenuAdapter;
import com.example.android.navigationdrawerexample.fragment.ListNewsFragment;
import com.example.android.navigationdrawerexample.fragment.ListNewsLike;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.GoogleBannerAdView;

/**
 * Hosts the news screens in "content_frame" below a toolbar, with the categories in a drawer and
 * the ad banner at the bottom. The toolbar has three modes: the news list (menu and liked list),
 * an article (back, like and share) and the liked list (back and delete all).
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * True while an article or the liked list is shown; back then returns to the screen before.
     */
    public boolean isDetail = false;
    /**
     * 0 while a news list is shown, 1 while an article is.
     */
    public int ID_Fragment = 0;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private NavigationMenuAdapter mMenuAdapter;
    private String[] mMenuTitles;
    private TextView mTitle;
    private Button mLikeButton;
    private View mMenuButton, mLikeListButton, mBackButton, mShareButton, mDeleteAllButton;
    /**
     * The screen on show that answers the like, share and delete-all buttons.
     */
    private SaveLikeInterFace mSaveLikeCallBack;

    public interface SaveLikeInterFace {
        void SaveLike();

        void Share();

        void Refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mMenuButton = findViewById(R.id.btn_menu);
        mLikeListButton = findViewById(R.id.btn_like_list);
        mBackButton = findViewById(R.id.btn_back);
        mLikeButton = (Button) findViewById(R.id.btn_like);
        mShareButton = findViewById(R.id.btn_share);
        mDeleteAllButton = findViewById(R.id.btn_delete_all);
        for (View button : new View[]{mMenuButton, mLikeListButton, mBackButton, mLikeButton,
                mShareButton, mDeleteAllButton}) {
            button.setOnClickListener(this);
        }

        mMenuTitles = getResources().getStringArray(R.array.menu_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mMenuAdapter = new NavigationMenuAdapter(this, mMenuTitles);
        mDrawerList.setAdapter(mMenuAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        ((GoogleBannerAdView) findViewById(R.id.ad_banner))
                .showAdMod(getString(R.string.banner_ad_unit_id), true);

        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    /**
     * Highlights the category, closes the drawer and shows the category's news list.
     */
    private void selectItem(int position) {
        mMenuAdapter.setSelectedIndex(position);
        mMenuAdapter.notifyDataSetChanged();

        Fragment fragment = ListNewsFragment.newInstance(mMenuTitles[position]);
        // ListNewsFragment picks its feed by this position.
        fragment.getArguments().putInt("position", position);
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                mDrawerLayout.openDrawer(mDrawerList);
                break;
            case R.id.btn_like_list:
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, ListNewsLike.newInstance(0))
                        .addToBackStack(null).commit();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_like:
                mSaveLikeCallBack.SaveLike();
                break;
            case R.id.btn_share:
                mSaveLikeCallBack.Share();
                break;
            case R.id.btn_delete_all:
                new DatabaseHandler(this).deleteAllLike();
                mSaveLikeCallBack.Refresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isDetail) {
            getFragmentManager().popBackStackImmediate();
            // The liked list sets its own toolbar again; the news list does not.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                isDetail = false;
                showMenu(true);
                showButtons(View.GONE, View.GONE, View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows or hides the menu and liked-list buttons; the drawer opens only while they show.
     */
    public void showMenu(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mMenuButton.setVisibility(visibility);
        mLikeListButton.setVisibility(visibility);
        mDrawerLayout.setDrawerLockMode(show ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setActionBarTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The article toolbar; the like button says whether the article on screen is liked.
     */
    public void setActionBarLayoutDetail(boolean liked) {
        showButtons(View.VISIBLE, View.VISIBLE, View.GONE);
        mLikeButton.setText(liked ? R.string.liked : R.string.like);
    }

    public void setActionBarLayoutLike() {
        showButtons(View.VISIBLE, View.GONE, View.VISIBLE);
    }

    public void setSaveLikeCallBack(SaveLikeInterFace callback) {
        mSaveLikeCallBack = callback;
    }

    private void showButtons(int back, int likeAndShare, int deleteAll) {
        mBackButton.setVisibility(back);
        mLikeButton.setVisibility(likeAndShare);
        mShareButton.setVisibility(likeAndShare);
        mDeleteAllButton.setVisibility(deleteAll);
    }
}
