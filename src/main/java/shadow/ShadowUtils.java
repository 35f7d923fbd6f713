/*
 * Gives a view a rounded background with a drop shadow.
 */
package shadow;

import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.util.Arrays;

public class ShadowUtils {
	// 为 View 设置带阴影的圆角背景
	public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
		float[] radii = new float[8];
		// All eight values, an x and y radius for each of the four corners, get the same size, so
		// every corner is rounded equally.
		Arrays.fill(radii, shapeRadius);
		ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
		shape.getPaint().setColor(bgColor);
		shape.getPaint().setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
		// The shadow layer is drawn through a software layer on this view.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Insetting by shadowRadius on every side leaves room inside the view's bounds for the
		// blur; the x and y offsets are not added to the inset.
		view.setBackground(new InsetDrawable(shape, shadowRadius));
	}
}
