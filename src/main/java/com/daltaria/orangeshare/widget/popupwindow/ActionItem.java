/*
 * A plain holder pairing a drawable with a title for popup menu entries.
 */
package com.daltaria.orangeshare.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
	
	public Drawable mDrawable;
	public CharSequence mTitle;
	
	/**
	 * The icon is resolved from a resource ID, and the title is used as given.
	 */
	public ActionItem(Context c,CharSequence title,int rid)
	{
		mTitle = title;
		this.mDrawable = c.getResources().getDrawable(rid);
	}

	/**
	 * Both the title and the icon are resolved from resource IDs.
	 */
	public ActionItem(Context c,int tid,int iid)
	{
		mTitle = c.getResources().getText(tid); 
		this.mDrawable = c.getResources().getDrawable(iid);
	}
	
	public ActionItem(Drawable drawable, CharSequence title) {
		mDrawable = drawable;
		mTitle = title;
	}

}
