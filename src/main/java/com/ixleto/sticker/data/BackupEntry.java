/*
 * Parcelable snapshot of a backup, holding a version number and a list of sticker packs.
 * writeToParcel writes the version and then the packs, and the Parcel constructor reads them back
 * in that same order, so the two must change together.
 */
package com.ixleto.sticker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BackupEntry implements Parcelable {
	private long version;
	/**
	 * Starts as an empty list so that a default-constructed entry can be filled through
	 * setStickerPacks, which clears and refills this list instead of replacing it.
	 */
	private List<StickerPack> stickerPacks = new ArrayList<>();

	public static final Creator<BackupEntry> CREATOR = new Creator<BackupEntry>() {
		@Override
		public BackupEntry createFromParcel(Parcel in) {
			return new BackupEntry(in);
		}

		@Override
		public BackupEntry[] newArray(int size) {
			return new BackupEntry[size];
		}
	};

	public BackupEntry() {
	}

	public BackupEntry(Parcel in) {
		version = in.readLong();
		stickerPacks = in.createTypedArrayList(StickerPack.CREATOR);
	}

	public List<StickerPack> getStickerPacks() {
		return stickerPacks;
	}

	public long getVersion() {
		return version;
	}

	public void setStickerPacks(List<StickerPack> stickerPacks) {
		this.stickerPacks.clear();
		this.stickerPacks.addAll(stickerPacks);
	}

	public void setVersion(long version) {
		this.version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(version);
		dest.writeTypedList(stickerPacks);
	}
}
