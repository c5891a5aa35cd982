/*
 * Holds a joystick background and knob bitmap, each rescaled once when set: the background to a
 * square of 800 times the density ratio, the knob to 110 times it, e.g. 1200 and 165 pixels at
 * ratio 1.5.
 */
package com.selrotro.cubcadet.nrc;

import android.graphics.Bitmap;

public class Joy
{
	private Bitmap joyBg;
    private Bitmap joyMower;
    private float densityRatio = 0;

    public Joy(Bitmap background, Bitmap button, float myDensityRatio)
    {
    	// The ratio must be stored before the two setters run, since both scale by it.
    	densityRatio = myDensityRatio;
    	setJoyBg(background);
        setJoyMower(button);
    }

    public void setJoyBg(Bitmap bg)
    {
    	
        joyBg = Bitmap.createScaledBitmap(bg, (int) (densityRatio*800), (int) (densityRatio*800), false);
    }

    public Bitmap getJoyBg()
    {
        return joyBg;
    }

    public void setJoyMower(Bitmap mower)
    {
        joyMower = Bitmap.createScaledBitmap(mower, (int) (densityRatio*110), (int) (densityRatio*110),false);
    }

    public Bitmap getJoyMower()
    {
        return joyMower;
    }
}
