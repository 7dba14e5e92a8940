/*
 * Watches the accelerometer and fires a callback once the device has moved up, then down, then
 * left, then right. register starts delivery, and each accelerometer event goes to
 * handleSignOfTheCross. That method processes at most one sample per 200 ms, turns the change on
 * each axis into a speed, and moves currentState one step forward when the speed passes the
 * threshold in the required direction. After the callback fires, the detector unregisters itself
 * and resets, so register must be called again to detect another cross.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import kotlin.math.abs

import timber.log.Timber

class CrossSignDetector(context: Context, private val onCrossGestureDetected: () -> Unit) : SensorEventListener {
    private companion object {
        /**
         * Compared with the scaled speeds from handleSignOfTheCross, strictly greater. For
         * example, a y change of 5 over 250 ms gives 5 / 250 * 10000 = 200, which does not pass.
         */
        const val THRESHOLD_SPEED = 200
    }

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var currentState = CrossSignState.WAITING

    /**
     * Starts at 0, so the first event always passes the window check. Its diffTime is then the
     * whole epoch time in milliseconds, which makes both speeds near zero, so that sample mostly
     * just seeds lastX and lastY.
     */
    private var lastUpdate: Long = 0
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Only x (values[0]) and y (values[1]) are used; z is ignored.
            handleSignOfTheCross(event.values[0], event.values[1])
        }
    }
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    private fun handleSignOfTheCross(x: Float, y: Float) {
        /**
         * Samples are only processed once per time window; the x and y values of each processed
         * sample drive the sign-of-the-cross state machine
         */
        val curTime: Long = System.currentTimeMillis()
        // Events inside the 200 ms window are dropped completely and do not update lastX or lastY.
        if (curTime - lastUpdate > 200) {
            val diffTime = (curTime - lastUpdate)
            lastUpdate = curTime

            // Change of each axis since the last processed sample, scaled by the elapsed time
            val speedX: Float = abs(x - lastX) / diffTime * 10000
            val speedY: Float = abs(y - lastY) / diffTime * 10000

            Timber.tag("===z").d("DATA: x = $x, y = $y, speedX = $speedX, speedY = $speedY")
            when (currentState) {
                CrossSignState.WAITING -> {
                    Timber.tag("===x").d("WAITING: lastY = $lastY, y = $y, speedY = $speedY")
                    if ( speedY > THRESHOLD_SPEED && y > lastY) { // lastY < y
                        currentState = CrossSignState.UP_MOTION
                    }
                }

                CrossSignState.UP_MOTION -> {
                    Timber.tag("===x").d("UP_MOTION: y = $y, speedY = $speedY")
                    if (speedY > THRESHOLD_SPEED && y < lastY) {
                        currentState = CrossSignState.DOWN_MOTION
                    }
                }

                CrossSignState.DOWN_MOTION -> {
                    Timber.tag("===x").d("DOWN_MOTION: x = $x, speedX = $speedX")
                    if (speedX > THRESHOLD_SPEED && x < lastX) {
                        currentState = CrossSignState.LEFT_MOTION
                    }
                }

                CrossSignState.LEFT_MOTION -> {
                    Timber.tag("===x").d("LEFT_MOTION: x = $x, speedX = $speedX")
                    if (speedX > THRESHOLD_SPEED  && x > lastX) {
                        Timber.tag("===x").d("LEFT_MOTION to RIGHT MOTION")
                        currentState = CrossSignState.RIGHT_MOTION
                    }
                }

                // This state needs no movement: the next processed sample after reaching it
                // completes the gesture.
                CrossSignState.RIGHT_MOTION -> {
                    Timber.tag("===x").d("RIGHT_MOTION")
                    currentState = CrossSignState.COMPLETED
                    onCrossGestureDetected()
                    // Stops further events first. reset then zeroes lastX and lastY, but the lines
                    // after the when still store this sample's x and y, so only the state and
                    // lastUpdate really start over.
                    unregister()
                    reset()
                }

                CrossSignState.COMPLETED -> {
                    Timber.tag("===x").d("COMPLETED")
                    // Do nothing, as the sign of the cross has been completed
                }
            }

            lastX = x
            lastY = y
        }
    }

    private fun reset() {
        currentState = CrossSignState.WAITING
        lastX = 0.0f
        lastY = 0.0f
        lastUpdate = 0
    }

    fun register() {
        // SENSOR_DELAY_GAME delivers events far more often than every 200 ms, so most of them are
        // skipped by the time window.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    /**
     * Removes this listener from every sensor it is registered for.
     */
    fun unregister() {
        sensorManager.unregisterListener(this)
    }
}
