/*
 * Parcelable.Creator that rebuilds a DownloadInfo by reading fields one after another.
 */
package com.solsavio.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按 DownloadInfo.writeToParcel 写入的顺序读回
 */
class DownloadInfoCreator implements Parcelable.Creator<DownloadInfo> {

	@Override
	public DownloadInfo createFromParcel(Parcel source) {
		DownloadInfo info = new DownloadInfo();
		// A Parcel carries no field names, so reading in a different order or type than it was
		// written misassigns every field that follows.
		info.downloadId = source.readLong();
		info.url = source.readString();
		info.referer = source.readString();
		info.totalBytes = source.readLong();
		info.currentBytes = source.readLong();
		info.status = source.readInt();
		info.fileName = source.readString();
		info.destination = source.readString();
		return info;
	}

	@Override
	public DownloadInfo[] newArray(int size) {
		// Required by Parcelable.Creator; the array is filled with nulls.
		return new DownloadInfo[size];
	}
}
