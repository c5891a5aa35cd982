/*
 * Callbacks for reporting each file's result and supplying its packaged year, month and day.
 */
package com.selrotro.cubcadet.home;

public abstract class DownloadFileDelegate {

    abstract void fileStatus(String fileName, boolean status);
    abstract int[] fileAge(String fileName);
}
