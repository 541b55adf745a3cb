/*
 * Keeps the most recent accelerometer reading so callers can poll it. The constructor looks up the
 * sensor manager and the default accelerometer and logs when either is missing. onResume registers
 * for events at normal delay and onPause unregisters; while registered, onSensorChanged stores a
 * copy of each reading. GetAcceleration returns a copy, or null until the first reading arrives.
 */
package com.garnolia.spider.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

class OrientationListener implements SensorEventListener {
    public static final String TAG="Spider";
    
    //---------------------------------------------------------------------------
    
    private float[] lastAccelValues;
    private SensorManager sm = null;
    private Sensor accelerometer = null;
    
    //---------------------------------------------------------------------------
    
    public OrientationListener(Context ctx) {
    	sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    	if (sm == null) {
    		Log.i(TAG,"Could not access the sensor manager");
    	} else {
    		accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    		if (accelerometer == null) {
    			Log.i(TAG,"Could not access an Accelerometer");
    		}
    	}
    }

    //---------------------------------------------------------------------------
    
    public float[] GetAcceleration() {
    	// Returns a copy, so callers cannot change the stored reading.
    	return lastAccelValues != null ? lastAccelValues.clone() : null; 
    }

    //---------------------------------------------------------------------------
    //OVERRIDES FROM SENSOR EVENT LISTENER
    //---------------------------------------------------------------------------
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    //---------------------------------------------------------------------------
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
        	// Copies the values because the framework may reuse the event object and its array for
        	// later readings.
        	lastAccelValues = event.values.clone();
            break;
        }
    }
    
    //---------------------------------------------------------------------------
    //HELPER FUNCTIONS
    //---------------------------------------------------------------------------
    
    public void onPause() {
    	// The constructor may leave sm null, so this check avoids a null dereference.
    	if (sm != null) {
    		sm.unregisterListener(this);
    	}
    }
    
    //---------------------------------------------------------------------------
    
    public void onResume() {
    	// Registration failure is only logged, and GetAcceleration then keeps returning the old
    	// value or null.
    	if (!register()) {
	    	Log.i(TAG,"Could not register OrientationListener as a sensor listener");
    	}
    }
    
    //---------------------------------------------------------------------------
    //PRIVATE MEMBER FUNCTIONS
    //---------------------------------------------------------------------------
    
    private boolean register() {
    	if (sm == null || accelerometer == null) {
    		return false;
    	}
    	
    	return sm.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
    }
    
    //---------------------------------------------------------------------------
    
}
