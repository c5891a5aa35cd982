/*
 * Callback through which DownloadManager reports whether a download batch succeeded.
 */
package com.selrotro.cubcadet.home;

public interface DownloadManagerConsumer {
	void downloadCompleted (boolean isSuccess);
}
