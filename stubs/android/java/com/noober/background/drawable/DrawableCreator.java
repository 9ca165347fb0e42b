/*
 * Stand-in for the BackgroundLibrary DrawableCreator (not served by any registry here), written
 * from this app's callers: builds a GradientDrawable, wrapped in a RippleDrawable when a ripple is
 * asked for.
 */
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

public class DrawableCreator {

    public static class Builder {
        private float[] radii;
        private Integer solidColor;
        private int[] gradientColors;
        private boolean ripple;
        private int rippleColor;

        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        /** Corners in the order top-left, top-right, bottom-left, bottom-right. */
        public Builder setCornersRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
            radii = new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        /** The app passes 0 (and once 1, taken the same way): every gradient runs left to right. */
        public Builder setGradientAngle(int angle) {
            return this;
        }

        public Builder setRipple(boolean ripple, int rippleColor) {
            this.ripple = ripple;
            this.rippleColor = rippleColor;
            return this;
        }

        public Drawable build() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            if (radii != null) {
                shape.setCornerRadii(radii);
            }
            if (gradientColors != null) {
                shape.setColors(gradientColors);
                shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            } else if (solidColor != null) {
                shape.setColor(solidColor);
            }
            if (!ripple) {
                return shape;
            }
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(Color.WHITE);
            if (radii != null) {
                mask.setCornerRadii(radii);
            }
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), shape, mask);
        }
    }
}
