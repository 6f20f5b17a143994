/*
 * Exposes an ImageView's image matrix as a Property, reading through a copy and writing the given
 * matrix straight to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
   /**
    * This one matrix is reused by every get, so each call overwrites the value the previous call
    * returned; callers that need to keep a value must copy it.
    */
   public final Matrix matrix = new Matrix();

   public ImageMatrixProperty() {
      super(Matrix.class, "imageMatrixProperty");
   }

   @Override
   public Matrix get(ImageView view) {
      this.matrix.set(view.getImageMatrix());
      return this.matrix;
   }

   @Override
   public void set(ImageView view, Matrix value) {
      view.setImageMatrix(value);
   }
}
