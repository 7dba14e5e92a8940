/*
 * Watches the accelerometer while a lifecycle owner is resumed and calls detected when the
 * smoothed change in acceleration magnitude passes a threshold. onCreate looks up the sensor and
 * onResume registers this listener. onPause or a detection unregisters it, so after a shake no
 * callbacks arrive until the next resume. onCreate must run before onResume, onPause or
 * unregister, because sensorManager is lateinit and would throw if read unset.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import kotlin.math.sqrt

private const val TAG = "CrossSignDetector"

class ShakeDetector(private val context: Context, private val detected: () -> Unit) :
    DefaultLifecycleObserver, SensorEventListener {

    private lateinit var sensorManager: SensorManager
    private var accelerometer: Sensor? = null
    private var shakeDetectedTime: Long = -1

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        sensorManager = (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onResume(owner: LifecycleOwner) {
        // On a device without an accelerometer this is null, so the listener is never registered.
        accelerometer?.let {
            sensorManager.registerListener(
                this,
                it,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        unregister()
    }

    fun unregister() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            lastAcceleration = currentAcceleration
            // The magnitude includes gravity, so a device at rest reads about 9.8.
            currentAcceleration = sqrt(x * x + y * y + z * z)
            val delta: Float = currentAcceleration - lastAcceleration
            // Smooth the acceleration by decaying the previous value and adding the latest delta,
            // so gravity or walking do not count as a shake:
            acceleration = acceleration * 0.9f + delta // weight factor

            // Worked example: starting from rest with acceleration near 0, a reading that jumps
            // from 9.8 to 23 gives a delta of 13.2 and an acceleration of about 13.2, which is
            // above 12, so detected fires. The same rise spread over several readings decays by
            // 0.9 each step and can stay below 12.
            if (acceleration > 12f) { // shake detected event
                shakeDetectedTime = System.currentTimeMillis()
                detected.invoke()
                // Unregistering stops repeated calls for one shake.
                unregister()
                Timber.tag(TAG).d("Shake event detected, acceleration = $acceleration")
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * These values are never reset, so after re-registering, the first delta is measured against
     * the last reading before the pause. At the very first reading, lastAcceleration is 0, so the
     * delta is the full magnitude; at rest that is about 9.8, below 12.
     */
    private var lastAcceleration = 0f
    private var currentAcceleration: Float = 0f
    private var acceleration: Float = 0f
}
