/*
 * Puts a RoundRectDrawer into the static ShapeRenderer.roundRectDrawer field, replacing any
 * earlier drawer for all users of that field.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends BaseStyle {

	@Override
	public void installRoundRectDrawer() {
		ShapeRenderer.roundRectDrawer = new ShapeRenderer.RoundRectDrawer() {
			
			@Override
			public void drawRoundRect(Canvas paramCanvas, RectF paramRectF, float paramFloat, Paint paramPaint) {
				// The same radius is used for x and y, so the corners come out circular.
				paramCanvas.drawRoundRect(paramRectF, paramFloat, paramFloat, paramPaint);
			}
		};
	}
}
