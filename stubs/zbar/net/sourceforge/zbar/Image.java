/*
 * Stand-in for zbar's Image: a camera frame of the given size and format ("Y800": one grey byte
 * per pixel, which is also the leading plane of the camera's NV21 frames).
 */
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
