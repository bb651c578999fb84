/*
 * Fetches the detail record for one news item in the background and returns a new News built from
 * it. doInBackground copies the listing fields of the first argument, requests that item's rss URL
 * through TaskLoadData, parses the reply as a JSON object, and fills linkVideo, linkImageDetail
 * and detail from its link, img and content keys. If a key is absent or null, that field keeps the
 * default set before the request. A reply that does not parse only prints the stack trace, and the
 * copy is still returned.
 */
package com.example.android.navigationdrawerexample.ReadRSS;

import com.example.android.navigationdrawerexample.model.News;
import com.example.android.navigationdrawerexample.utils.image_lazy_loading.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveFeedDetails extends AsyncTask<News, Void, News> {
    private Exception exception;

    @Override
    protected News doInBackground(News... items) {
        TaskLoadData LoadData = new TaskLoadData();
        // Only items[0] is read. The input item is copied field by field, not changed.
        News CurrentNews = new News();
        CurrentNews.title = items[0].title;
        CurrentNews.image = items[0].image;
        CurrentNews.id = items[0].id;
        CurrentNews.link = items[0].link;
        CurrentNews.rss = items[0].rss;
        CurrentNews.detailscontent = items[0].detailscontent;
        CurrentNews.dateTime = items[0].dateTime;
        // These are the defaults when the reply lacks a key: no image links, no text, and the
        // marker string Empty for no video.
        CurrentNews.linkImageDetail = "";
        CurrentNews.detail = "";
        CurrentNews.linkVideo = "Empty";

        String ParseRSS = LoadData.makeServiceCall(items[0].rss, 1);
        String AllLinks = "";
        try {
            // Create a new JSONObject
            JSONObject NewsObj = new JSONObject(ParseRSS);
            // Video link, image links and content paragraphs of this item
            if (!NewsObj.isNull("link")) {
                CurrentNews.linkVideo = NewsObj.getString("link");
            }
            if (!NewsObj.isNull("img")) {
                JSONArray LinkImgs = NewsObj.getJSONArray("img");
                for (int i = 0; i < LinkImgs.length(); i++) {
                    // Each link is followed by a semicolon, so an array of links a and b gives
                    // a;b; with a trailing separator.
                    AllLinks = AllLinks + LinkImgs.get(i) + ";";
                }
                CurrentNews.linkImageDetail = AllLinks;
            }
            if (!NewsObj.isNull("content")) {
                JSONArray Contents = NewsObj.getJSONArray("content");
                String Content = "";
                for (int j = 0; j < Contents.length(); j++) {
                    String Paragraph = Contents.getString(j);
                    // Skip paragraphs containing a run of three or more tabs
                    if (!Paragraph.contains("\t\t\t")) {
                        // Each kept paragraph is trimmed and then followed by newline, space,
                        // newline, so stored paragraphs are separated by a blank line.
                        Content += Paragraph.trim() + "\n \n";
                    }
                }
                CurrentNews.detail = Content;

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return CurrentNews;
    }

    @Override
    protected void onPostExecute(News rss) {
        super.onPostExecute(rss);
    }
}
