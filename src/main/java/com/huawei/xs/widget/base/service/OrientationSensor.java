package com.huawei.xs.widget.base.service;

import android.content.Context;
import android.view.OrientationEventListener;

import com.huawei.rcs.log.LogApi;

/**
 * screen orientation sensor.
 */
public class OrientationSensor extends OrientationEventListener
{
    /**
     * current screen rotation
     */
	private int rotation = 0;
    /**
     * last screen angle
     */
	private int lastAngle = 0;
    /**
     * callback 
     */
	private OrientationCallback callback;
    /**
     * the constructor of OrientationEventListener.
     * @param context the Context object.
     * @param rate speed
     */
    public OrientationSensor(Context context, int rate)
    {
        super(context, rate);
    }
    
    public void setCallback(OrientationCallback callback) 
    {
		this.callback = callback;
	}
    
    /**
     * if orientation changed then run callback.
     * @param angle - The orientation parameter gives either the value ORIENTATION_UNKNOWN if the 
     * 				  orientation can't be determined or an angle between 0 and 359 degrees, 
     *                measured clockwise from the natural orientation of the device.
     */
    @Override
	public void onOrientationChanged(int angle)
	{
		// Rotation codes: 0 is near 0°, 3 is near 90°, 2 is near 180° and 1 is near 270°.
		int changeRotation = 0;
		
        // -1 means the orientation is unknown, then do nothing
		if (angle == -1)
		{
			return;
		}
		
        // changes smaller than 45 degrees are ignored, as is everything without a callback.
		if ((Math.abs(angle - lastAngle) < 45) || (Math.abs(angle - lastAngle - 360) < 45) || (callback == null))
		{
			return;
		}
				
		lastAngle = angle; 
		
		if((angle < 45) || ((360 - angle) < 45))
		{
		    changeRotation = 0;
            
		}
		else /* determine orientation when we know it won't be flat */
		{		        
		    // Boundaries are inclusive. Example: 45 gives |45-90| = 45, which maps to 3, and 135
		    // also maps to 3.
		    if (Math.abs(angle - 90) <= 45)
		    {
		        changeRotation = 3;
		    }
		    else if (Math.abs(angle - 180) <= 45)
		    {
		    	changeRotation = 2;
		    }
		    else if (Math.abs(angle - 270) <= 45)
		    {
		        changeRotation = 1;
		    }
		    else
		    {
		        // it should not be there
		        LogApi.e("XSOrientationSensor", "orientationChanged get wrong orientation:" + angle 
		        		                      + ",getCameraOrientation with default displayRotation 0");
		    }
		}
		
		// The callback fires only when the rotation code changes. rotation starts at 0, so the
		// first report needs a non-zero code.
		if(rotation != changeRotation)
		{
			rotation = changeRotation; 
			callback.onOrientation(changeRotation); 
		}	
	}
}
