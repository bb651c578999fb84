/*
 * Downloads a category feed in the background and, on the UI thread, turns its JSON array into
 * News objects for the registered LoadDtaInterFace. doInBackground stores the requested URL in
 * RSS_URL before fetching. onPostExecute reads RSS_URL back to build each item's detail URL and,
 * when an item has no category, to pick a category number by matching it against the fixed feed
 * URLs. Call setLoadDataCallBack before execute, because onPostExecute delivers the list through
 * mLoadDataInterface. A reply that does not parse, or an item missing a required key, drops the
 * whole list: the exception is printed and the callback is not reached.
 */
package com.example.android.navigationdrawerexample.ReadRSS;

import android.os.AsyncTask;

import com.example.android.navigationdrawerexample.model.News;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveFeedTask extends AsyncTask<String, Void, String> {
    /**
     * Feed endpoints. Each one is also a case label in onPostExecute, mapping a URL to a category
     * number from 1 to 16 in declaration order; the home feed TRANG_NHAT assigns none.
     */
    private static final String TRANG_NHAT = "http://news.example/rest/rss/gethomes/news";
    private static final String THOI_SU = "http://news.example/rest/rss/getnews/news";
    private static final String THE_GIOI = "http://news.example/rest/rss/getNewsWorld/news";
    private static final String KINH_DOANH = "http://news.example/rest/rss/getBusiness/news";
    private static final String GIAI_TRI = "http://news.example/rest/rss/getEntertainments/news";
    private static final String THE_THAO = "http://news.example/rest/rss/getSports/news";
    private static final String PHAP_LUAT = "http://news.example/rest/rss/getLaws/news";
    private static final String GIAO_DUC = "http://news.example/rest/rss/getEducations/news";
    private static final String SUC_KHOE = "http://news.example/rest/rss/getHealths/news";
    private static final String DOI_SONG = "http://news.example/rest/rss/getLifes/news";
    private static final String DU_LICH = "http://news.example/rest/rss/getTrips/news";
    private static final String KHOA_HOC = "http://news.example/rest/rss/getSciences/news";
    private static final String CONG_NGHE = "http://news.example/rest/rss/getTechs/news";
    private static final String XE_CO = "http://news.example/rest/rss/getCycles/news";
    private static final String CONG_DONG = "http://news.example/rest/rss/getPublics/news";
    private static final String TAM_SU = "http://news.example/rest/rss/getStories/news";
    private static final String CUOI = "http://news.example/rest/rss/getSmiles/news";
    /**
     * Receives the parsed list; set through setLoadDataCallBack.
     */
    LoadDtaInterFace mLoadDataInterface;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute on the UI thread;
     * the AsyncTask framework runs the two in that order.
     */
    String RSS_URL = "";
    private Exception exception;

    @Override
    protected String doInBackground(String... urls) {
        // get link
        TaskLoadData LoadData = new TaskLoadData();
        RSS_URL = urls[0];
        return LoadData.makeServiceCall(urls[0], 1);
    }

    @Override
    protected void onPostExecute(String rss) {
        try {
            JSONArray Feeds = new JSONArray(rss);
            ArrayList<News> NewsList = new ArrayList<News>();
            for (int i = 0; i < Feeds.length(); i++) {
                News Obj = new News();
                JSONObject Item = Feeds.getJSONObject(i);
                // id arrives as a JSON int and is stored as text; title, image, link, description,
                // pubDate and type are required, since getString throws JSONException when a key
                // is missing.
                Obj.id = String.valueOf(Item.getInt("id"));
                Obj.title = Item.getString("title");
                Obj.image = Item.getString("image");
                Obj.link = Item.getString("link");
                Obj.detailscontent = Item.getString("description");
                Obj.dateTime = Item.getString("pubDate");
                Obj.type = Item.getString("type");
                // thumbnail is optional; when it is absent or JSON null, thumb is left unassigned.
                if (!Item.isNull("thumbnail")) {
                    Obj.thumb = Item.getString("thumbnail");
                }
                if (!Obj.link.equals("")) {
                    // The link without its scheme, http or https; a link without one stays whole.
                    String LinkWithoutScheme = Obj.link.replaceFirst("^https?://", "");
                    String[] LinkParts = LinkWithoutScheme.split(".html");
                    Obj.rss = RSS_URL + "/id/?link=" + LinkParts[0];
                } else {
                    Obj.rss = "";
                }
                if (!Item.isNull("category")) {
                    // category arrives as a string and is parsed as an integer. A non-numeric
                    // value throws NumberFormatException, which the JSONException handler does not
                    // catch.
                    Obj.catalogy = Integer.parseInt(Item.getString("category"));
                } else {
                    // Derive the category from the feed URL
                    switch (RSS_URL) {
                        case TRANG_NHAT:
                            break;
                        case THOI_SU:
                            Obj.catalogy = 1;
                            break;
                        case THE_GIOI:
                            Obj.catalogy = 2;
                            break;
                        case KINH_DOANH:
                            Obj.catalogy = 3;
                            break;
                        case GIAI_TRI:
                            Obj.catalogy = 4;
                            break;
                        case THE_THAO:
                            Obj.catalogy = 5;
                            break;
                        case PHAP_LUAT:
                            Obj.catalogy = 6;
                            break;
                        case GIAO_DUC:
                            Obj.catalogy = 7;
                            break;
                        case SUC_KHOE:
                            Obj.catalogy = 8;
                            break;
                        case DOI_SONG:
                            Obj.catalogy = 9;
                            break;
                        case DU_LICH:
                            Obj.catalogy = 10;
                            break;
                        case KHOA_HOC:
                            Obj.catalogy = 11;
                            break;
                        case CONG_NGHE:
                            Obj.catalogy = 12;
                            break;
                        case XE_CO:
                            Obj.catalogy = 13;
                            break;
                        case CONG_DONG:
                            Obj.catalogy = 14;
                            break;
                        case TAM_SU:
                            Obj.catalogy = 15;
                            break;
                        case CUOI:
                            Obj.catalogy = 16;
                            break;
                    }
                }
                NewsList.add(Obj);
            }
            // Called once per successful parse with the full list, which is empty when the feed
            // array is empty.
            mLoadDataInterface.LoadDta(NewsList);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public void setLoadDataCallBack(LoadDtaInterFace callback) {
        mLoadDataInterface = callback;
    }

    /**
     * Callback that receives the parsed items on the UI thread.
     */
    public interface LoadDtaInterFace {
        void LoadDta(ArrayList<News> NewsList);
    }

}
