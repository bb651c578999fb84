package com.example.android.navigationdrawerexample.ReadRSS;

import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the detail JSON at a News item's rss URL and returns a copy of that item with the video
 * link, image links and body text filled in.
 */
public class RetrieveFeedDetails extends AsyncTask<News, Void, News> {
    private Exception exception;

    @Override
    protected News doInBackground(News... urls) {
        TaskLoadData LoadData = new TaskLoadData();
        // Only urls[0] is read. The input item is copied field by field, not changed.
        News CurrentNews = new News();
        CurrentNews.title = urls[0].title;
        CurrentNews.image = urls[0].image;
        CurrentNews.id = urls[0].id;
        CurrentNews.link = urls[0].link;
        CurrentNews.rss = urls[0].rss;
        CurrentNews.detailscontent = urls[0].detailscontent;
        CurrentNews.dateTime = urls[0].dateTime;
        CurrentNews.linkImageDetail = "";
        CurrentNews.detail = "";
        // These defaults stay when a key is absent or the response fails to parse. "Empty" marks
        // an item with no video.
        CurrentNews.linkVideo = "Empty";

        String ParseRSS = LoadData.makeServiceCall(urls[0].rss, 1);
        String AllLinks = "";
        try {
            // Create a new JSONObject
            JSONObject NewsObj = new JSONObject(ParseRSS);
            JSONArray LinkImgs = new JSONArray();
            // Video link, image links and content paragraphs of this item
            if (!NewsObj.isNull("link")) {
                CurrentNews.linkVideo = NewsObj.getString("link");
            }
            if (!NewsObj.isNull("img")) {
                LinkImgs = NewsObj.getJSONArray("img");
                for (int i = 0; i < LinkImgs.length(); i++) {
                    // Each link is followed by ";", e.g. ["a.jpg","b.jpg"] gives "a.jpg;b.jpg;".
                    AllLinks = AllLinks + LinkImgs.get(i) + ";";
                }
                CurrentNews.linkImageDetail = AllLinks;
            }
            if (!NewsObj.isNull("content")) {
                JSONArray Contents = NewsObj.getJSONArray("content");
                String Content = "";
                for (int j = 0; j < Contents.length(); j++) {
                    String temp = Contents.getString(j);
                    // Skip paragraphs containing runs of tabs
                    if (!Contents.getString(j).contains("\t\t\t") && !Contents.getString(j).contains("\t\t\t\t") && !Contents.getString(j).contains("\t\t\t\t\t")) {
                        // Each kept paragraph is trimmed and followed by "\n \n", so the text also
                        // ends with that separator.
                        Content += Contents.getString(j).trim() + "\n \n";
                    }
                }
                CurrentNews.detail = Content;

            }
        } catch (JSONException e1) {
            // A parse error is logged and the item is returned with whatever fields were set
            // before it.
            e1.printStackTrace();
        }
        return CurrentNews;
    }

    @Override
    protected void onPostExecute(News rss) {
        super.onPostExecute(rss);
    }
}
