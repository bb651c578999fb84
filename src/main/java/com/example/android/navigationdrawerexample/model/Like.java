/*
 * Holds one liked item as link, title and news id plus a numeric row key. DatabaseHandler fills it
 * from the like table's rows and reads it back when inserting. The public fields and the getters
 * refer to the same values.
 */
package com.example.android.navigationdrawerexample.model;

public class Like {
	public String mlink;
	public String mtitle;
	public String newsId;
	public int id;

	public Like() {

	}

	public Like(String imlink, String title, String nId) {
		this.mlink = imlink;
		this.mtitle = title;
		this.newsId = nId;
	}

	/**
	 * Leaves newsId null. getLike uses this form because it selects only id, link and title.
	 */
	public Like(int id, String imlink, String title) {
		this.id = id;
		this.mlink = imlink;
		this.mtitle = title;
	}

	// getting ID
	public int getId() {
		return this.id;
	}

	// setting id
	public void setId(int id) {
		this.id = id;
	}

	// get link
	public String getLink() {
		return this.mlink;
	}

	// set link
	public void setLink(String imlink) {
		this.mlink = imlink;
	}

	// getting title
	public String getTitle() {
		return this.mtitle;
	}

	// setting title
	public void setTitle(String title) {
		this.mtitle = title;
	}

}
