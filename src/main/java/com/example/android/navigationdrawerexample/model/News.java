/*
 * A plain serializable record of one news item, filled field by field from the news table by
 * DatabaseHandler and written back by addNews. toString returns only the title, so anything that
 * renders the item through toString shows just that.
 */
package com.example.android.navigationdrawerexample.model;

import java.io.Serializable;

public class News implements Serializable {
	public String detail;
	public String type;
	public int catalogy;
	public String dateTime;
	public String id;
	public String image;
	public String title;
	public String link;
	public String thumb;
	public String detailscontent;
	public boolean like;
	public String rss;
	public String linkVideo;
	public String linkImageDetail;
	public String loadFromLikeList;

	public News(String i, String img, String n, String dc, int c, int t) {

		this.id = i;
		this.image = img;
		this.title = n;
		this.detailscontent = dc;
		this.catalogy = c;
	}

	public News() {

	}

	@Override
	public String toString() {
		return title;
	}
}
