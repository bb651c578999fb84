/*
 * Shows one news article as a page of the detail pager. onCreateView copies the article's fields
 * from its arguments and fills in the body, either from the local database when the page was
 * opened from the like list or by running RetrieveFeedDetails and waiting for its result. It then
 * shows one image, an image slider or a video, and stores the article if its link is not stored
 * yet. The page that was current when built registers with MainActivity through SaveLikeInterFace,
 * so the activity's like and share actions reach SaveLike and Share, which act on the pager's
 * static CurrentNews rather than on this page's copy.
 */
package com.example.android.navigationdrawerexample.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.example.android.navigationdrawerexample.MainActivity;
import com.example.android.navigationdrawerexample.R;
import com.example.android.navigationdrawerexample.ReadRSS.RetrieveFeedDetails;
import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.DatabaseHandler;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.ImageResizer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class FragmentDetails extends Fragment implements MainActivity.SaveLikeInterFace {
    /**
     * Starts as the article built from the arguments and is then replaced by the stored or fetched
     * copy.
     */
    News CurrentNews;
    ImageView LikeImage;
    ImageView buttonvideo;
    DatabaseHandler db;
    ImageView imageview;
    ImageResizer mImageWorker;
    MainActivity mParent;
    SliderLayout sliderShow;
    VideoView videoview;

    /**
     * The position is not stored, so the caller must still set the arguments that onCreateView
     * reads before the fragment is shown.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new FragmentDetails();
        return fragment;
    }

    /**
     * Needs arguments with every key that FragmentDetetailPager's adapter puts in, including
     * "iscurrent".
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isLiked = false;
        String iscurrent;
        this.mImageWorker = new ImageResizer(getActivity(), 100, 100);
        this.mParent = ((MainActivity) getActivity());
        this.mParent.showMenu(false);
        this.CurrentNews = new News();
        this.mParent.isDetail = true;
        this.db = new DatabaseHandler(this.mParent);
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        this.CurrentNews.title = getArguments().getString("title");
        this.CurrentNews.image = getArguments().getString("image");
        this.CurrentNews.id = getArguments().getString("newsid1");
        this.CurrentNews.link = getArguments().getString("link");
        this.CurrentNews.rss = getArguments().getString("rss");
        this.CurrentNews.detailscontent = getArguments().getString("detailscontent");
        this.CurrentNews.dateTime = getArguments().getString("dateTime");
        this.CurrentNews.loadFromLikeList = getArguments().getString("isLoadFromLike");
        this.CurrentNews.linkVideo = getArguments().getString("linkvideo");
        // Looked up before the fetch, so that a page whose fetch fails still has them.
        this.imageview = ((ImageView) rootView.findViewById(R.id.imageview));
        this.sliderShow = ((SliderLayout) rootView.findViewById(R.id.slider));
        try {
            // A value of "1" means the page was opened from the like list, so the stored copy is
            // used and nothing is fetched.
            if ((this.CurrentNews.loadFromLikeList != null) && (this.CurrentNews.loadFromLikeList.equals("1"))) {
                this.CurrentNews = this.db.GetNewsByLink(this.CurrentNews.link);
            } else {
                // Blocks here until the feed task returns; a failure jumps to the catch blocks,
                // which leave the views untouched.
                this.CurrentNews = GetNewsDetail(this.CurrentNews);
            }
            // The stored or fetched object has replaced CurrentNews, so the category from the
            // arguments is copied onto it afterwards.
            this.CurrentNews.catalogy = getArguments().getInt("catalogy");
            // Hides the single image and empties the slider, so that only the branch chosen below
            // decides what is shown.
            this.imageview.setVisibility(View.GONE);
            this.sliderShow.destroyDrawingCache();
            this.sliderShow.removeAllSliders();
            this.sliderShow.stopAutoCycle();
            this.sliderShow.setPresetTransformer(SliderLayout.Transformer.Accordion);
            this.sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            if (!this.CurrentNews.linkImageDetail.equals("")) {
                // Links are separated by ";" and trailing empty parts are dropped, so "a.jpg;"
                // gives one part and uses the image view, while "a.jpg;b.jpg" gives two and uses
                // the slider.
                String[] AllLink = this.CurrentNews.linkImageDetail.split(";");
                if (AllLink.length == 1) {
                    this.imageview.setVisibility(View.VISIBLE);
                    this.sliderShow.setVisibility(View.GONE);
                    this.mImageWorker.loadImage(AllLink[0], this.imageview);
                } else if (AllLink.length >= 1) {
                    this.sliderShow.setVisibility(View.VISIBLE);
                    for (int i = 0; i < AllLink.length; i++) {
                        // Empty parts in the middle or at the start are skipped, so ";a.jpg"
                        // yields a slider with a single slide.
                        if (!AllLink[i].equals("")) {
                            Log.i("Test_Img", AllLink[i]);
                            TextSliderView textSliderView = new TextSliderView(this.mParent);
                            textSliderView.description("").image(AllLink[i]).setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                            this.sliderShow.addSlider(textSliderView);
                        }
                    }
                }
            }else{
                // With no image links, the image view is shown but no image is loaded into it.
                imageview.setVisibility(View.VISIBLE);
                sliderShow.setVisibility(View.GONE);
            }
            TextView NewsTitle = (TextView) rootView.findViewById(R.id.newsTitleDetail);
            NewsTitle.setText(this.CurrentNews.title);
            TextView date_detail = (TextView) rootView.findViewById(R.id.date_detail);
            date_detail.setText(this.CurrentNews.dateTime);
            TextView NewsDetail = (TextView) rootView.findViewById(R.id.newsDetail);
            NewsDetail.setSingleLine(false);
            NewsDetail.setText(this.CurrentNews.detail);
            Log.i("Test db", "abc");
            // Stores the article the first time its link is shown, so that later views find it
            // through checkNewsIsExist.
            if (this.db.checkNewsIsExist(CurrentNews.link)){
                Log.i("Test db", "Already exist");
            } else {
                Log.i("Test db", "Not exist");
                this.db.addNews(this.CurrentNews);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            // Without its detail the page has no video.
            this.CurrentNews.linkVideo = "Empty";
        } catch (InterruptedException e) {
            e.printStackTrace();
            this.CurrentNews.linkVideo = "Empty";
        }
        // Read after the try block, so the page still reads it after a failed fetch.
        iscurrent = getArguments().getString("iscurrent");
        this.videoview = ((VideoView) rootView.findViewById(R.id.videoview));
        this.buttonvideo = ((ImageView) rootView.findViewById(R.id.btnvideo));
        // "Empty" marks an article without video; a failed fetch sets it too, so that page falls
        // to the else branch.
        if (!this.CurrentNews.linkVideo.equals("Empty")) {
            this.sliderShow.setVisibility(View.GONE);
            this.imageview.setVisibility(View.GONE);
            this.videoview.setVisibility(View.VISIBLE);
            // The play button hides itself and starts playback; it stays visible until tapped.
            this.buttonvideo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    buttonvideo.setVisibility(View.GONE);
                    videoview.start();
                }
            });
            MediaController mediaController = new MediaController(this.mParent);
            Uri video = Uri.parse(this.CurrentNews.linkVideo);
            this.videoview.setVideoURI(video);
            this.videoview.requestFocus();
            this.videoview.setMediaController(mediaController);
            // Runs once the video is prepared: it plays muted, and after 500 ms the timer pauses
            // it and restores full volume, so a frame is on screen and sound is back for when the
            // button starts playback.
            this.videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                     public void onPrepared(final MediaPlayer mp) {
                                                         mp.start();
                                                         mp.setVolume(0.0F, 0.0F);
                                                         final Timer timer = new Timer();
                                                         timer.schedule(new TimerTask() {
                                                             public void run() {
                                                                 videoview.pause();
                                                                 mp.setVolume(1.0F, 1.0F);
                                                                 // Ends the timer's thread.
                                                                 timer.cancel();
                                                             }
                                                         }, 500L);
                                                     }
                                                 }
            );
        } else {
            this.videoview.setVisibility(View.GONE);
            this.buttonvideo.setVisibility(View.GONE);
        }
        // The "iscurrent" argument must be present. Only the page that was current when built
        // registers for callbacks and sets the action bar, with the article's stored like state.
        if (iscurrent.equalsIgnoreCase("1")) {
            isLiked = this.db.checkNewsIsLike(this.CurrentNews);
            this.mParent.setSaveLikeCallBack(this);
            this.mParent.setActionBarLayoutDetail(isLiked);
        }
        this.mParent.ID_Fragment = 1;
        return rootView;
    }


    /**
     * execute starts the task and get waits for its result on the calling thread; an
     * ExecutionException or InterruptedException is passed on to onCreateView's catch blocks.
     */
    public News GetNewsDetail(News Current) throws ExecutionException, InterruptedException {
        return new RetrieveFeedDetails().execute(Current).get();
    }

    public void Refresh() {
    }

    /**
     * Toggles the like state of the article on screen, not of this page, because only the page
     * current at build time registered and the user may have swiped since. The action bar is then
     * set to the new state.
     */
    public void SaveLike() {
        this.db = new DatabaseHandler(mParent);
        News currentNews = FragmentDetetailPager.CurrentNews;
        if (db.checkNewsIsLike(currentNews)) {
            this.db.updateLike(currentNews, false);
            this.mParent.setActionBarLayoutDetail(false);
        } else {
            Log.i("testdb", String.valueOf(this.db.updateLike(currentNews, true)));
            this.mParent.setActionBarLayoutDetail(true);
        }
    }

    /**
     * Shares the link of the pager's CurrentNews, the article on screen, like SaveLike. The page
     * that registered may have been dropped by the pager, so the activity starts the chooser.
     */
    public void Share() {
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("text/plain");
        i.putExtra("android.intent.extra.TEXT", FragmentDetetailPager.CurrentNews.link);
        this.mParent.startActivity(Intent.createChooser(i, "Share with"));
    }

    /**
     * Empties the slider and stops its cycling when the fragment stops; onCreateView fills it
     * again if the view is rebuilt.
     */
    public void onStop() {
        this.sliderShow.destroyDrawingCache();
        this.sliderShow.removeAllSliders();
        this.sliderShow.stopAutoCycle();
        super.onStop();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is false until the view exists, so this check also keeps a hint that arrives
        // before onCreateView from touching the unset views. Pausing only happens when a shown
        // page is being swiped away.
        if ((isVisible()) && (!isVisibleToUser)) {
            this.videoview.pause();
            this.sliderShow.destroyDrawingCache();
            this.sliderShow.stopAutoCycle();
        }
    }
}
