/*
 * Fetches the JSON detail record at the given URL in the background and returns its first image
 * link followed by a semicolon, the same format RetrieveFeedDetails uses for linkImageDetail. An
 * absent, null or empty img array, or a reply that does not parse, gives an empty string.
 */
package com.example.android.navigationdrawerexample.ReadRSS;

import com.example.android.navigationdrawerexample.utils.image_lazy_loading.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveFeedImgDetail extends AsyncTask<String, Void, String> {
    private Exception exception;

    @Override
    protected String doInBackground(String... urls) {
        TaskLoadData LoadData = new TaskLoadData();
        // Only urls[0] is read.
        String ParseRSS = LoadData.makeServiceCall(urls[0], 1);
        String AllLinks = "";
        try {
            // Create a new JSONObject
            JSONObject NewsObj = new JSONObject(ParseRSS);
            // Only the first image link is taken
            if (!NewsObj.isNull("img")) {
                JSONArray LinkImgs = NewsObj.getJSONArray("img");
                if (LinkImgs.length() > 0) {
                    AllLinks = AllLinks + LinkImgs.get(0) + ";";
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return AllLinks;
    }

    @Override
    protected void onPostExecute(String rss) {
        super.onPostExecute(rss);
    }
}
