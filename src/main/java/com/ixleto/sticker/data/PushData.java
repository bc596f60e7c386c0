/*
 * Holds the fields of a push notification message and carries them into MainActivity. It is filled
 * from a string map using the PARAMS_ keys or rebuilt from a Parcel. getActionIntent attaches the
 * whole object as an extra, so the activity receives it back through CREATOR.
 */
package com.ixleto.sticker.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.MainActivity;

import java.util.Map;

public class PushData implements Parcelable {
	private String noti_title;
	private String noti_description;
	private String noti_image;
	private String noti_url;
	private String noti_action;
	/**
	 * Keys under which the message fields are looked up in the incoming string map.
	 */
	public static final String PARAMS_NOTI_TITLE = "noti_title";
	public static final String PARAMS_NOTI_DESCRIPTION = "noti_description";
	public static final String PARAMS_NOTI_IMAGE = "noti_image";
	public static final String PARAMS_NOTI_URL = "noti_url";
	public static final String PARAMS_NOTI_ACTION = "noti_action";
	public static final String PARAMS_PACK_NAME = "pack_name";
	public static final String ACTION_MAINPAGE = "tgstickerpush://main";
	public static final String ACTION_MATERIALS_DETAIL = "tgstickerlocal://materials";

	public static final Creator<PushData> CREATOR = new Creator<PushData>() {
		@Override
		public PushData createFromParcel(Parcel in) {
			return new PushData(in);
		}

		@Override
		public PushData[] newArray(int size) {
			return new PushData[size];
		}
	};

	/**
	 * Reads the five strings in the order writeToParcel writes them, so the two methods must stay
	 * in step.
	 */
	public PushData(Parcel in) {
		noti_title = in.readString();
		noti_description = in.readString();
		noti_image = in.readString();
		noti_url = in.readString();
		noti_action = in.readString();
	}

	/**
	 * A key that is absent gives a null field. Only the image and URL are trimmed, so " x "
	 * becomes "x" for those two while title, description and action stay as sent.
	 */
	public PushData(Map<String, String> data) {
		noti_title = data.get(PARAMS_NOTI_TITLE);
		noti_description = data.get(PARAMS_NOTI_DESCRIPTION);
		noti_image = data.get(PARAMS_NOTI_IMAGE);
		noti_url = data.get(PARAMS_NOTI_URL);
		noti_action = data.get(PARAMS_NOTI_ACTION);
		if (noti_image != null) {
			noti_image = noti_image.trim();
		}
		if (noti_url != null) {
			noti_url = noti_url.trim();
		}
	}

	public String getNoti_action() {
		return noti_action;
	}

	public String getNoti_description() {
		return noti_description;
	}

	public String getNoti_image() {
		return noti_image;
	}

	public String getNoti_title() {
		return noti_title;
	}

	public String getNoti_url() {
		return noti_url;
	}

	/**
	 * Marks the launch as coming from a push notification and attaches this object under push_data
	 * for MainActivity to read.
	 */
	public Intent getActionIntent() {
		Intent intent = new Intent(PhotoApp.appContext, MainActivity.class);
		intent.putExtra("from_push_notification", true);
		intent.putExtra("push_data", this);
		return intent;
	}

	public void setNoti_action(String noti_action) {
		this.noti_action = noti_action;
	}

	public void setNoti_description(String noti_description) {
		this.noti_description = noti_description;
	}

	public void setNoti_image(String noti_image) {
		this.noti_image = noti_image;
	}

	public void setNoti_title(String noti_title) {
		this.noti_title = noti_title;
	}

	public void setNoti_url(String noti_url) {
		this.noti_url = noti_url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags) {
		dest.writeString(noti_title);
		dest.writeString(noti_description);
		dest.writeString(noti_image);
		dest.writeString(noti_url);
		dest.writeString(noti_action);
	}
}
