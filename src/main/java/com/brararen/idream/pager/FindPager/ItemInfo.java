/*
 * Plain holder for an ImageView, the tatil and tital_below strings, the shuzi number and a
 * position, with a getter and setter for each and no other logic.
 */
package com.brararen.idream.pager.FindPager;

import android.widget.ImageView;

public class ItemInfo {
	private ImageView imageView;
	private String tatil;
	private String tital_below;

	public String getTatil() {
		return tatil;
	}

	public void setTatil(String tatil) {
		this.tatil = tatil;
	}

	public String getTital_below() {
		return tital_below;
	}

	public void setTital_below(String tital_below) {
		this.tital_below = tital_below;
	}

	/**
	 * Both ints default to 0 until their setters are called.
	 */
	private int shuzi;
	private int position;

	public int getShuzi() {
		return shuzi;
	}

	public void setShuzi(int shuzi) {
		this.shuzi = shuzi;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
