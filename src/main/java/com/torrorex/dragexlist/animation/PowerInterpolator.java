/*
 * Interpolator that raises the input to the power 1/power, bending the animation curve while
 * keeping the end points 0 and 1.
 */
package com.torrorex.dragexlist.animation;

import android.view.animation.Interpolator;

public class PowerInterpolator implements Interpolator
{
    private double power;
    
    public PowerInterpolator(double power) {
        this.power = power;
    }
    
    @Override
    public float getInterpolation(float input) {
        // With power 2 this is a square root, so input 0.25 gives 0.5. Any power above 1
        // front-loads the motion.
        return (float)StrictMath.pow(input, 1/power);
    }
}
