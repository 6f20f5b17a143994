/*
 * Property that moves an object along a Path: set takes a fraction of the path's length, finds the
 * point there and writes it through the wrapped PointF property, reusing one array and one PointF,
 * while get returns the last fraction set.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

public class PathPointProperty<T> extends Property<T, Float> {
    public final Property<T, PointF> property;
    public final PathMeasure pathMeasure;
    public final float pathLength;
    public final float[] position;
    public final PointF tmpPoint;
    public float fraction;

    public PathPointProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.position = new float[2];
        this.tmpPoint = new PointF();
        this.property = property;
        this.pathMeasure = new PathMeasure(path, false);
        this.pathLength = this.pathMeasure.getLength();
    }

    @Override
    public Float get(T t) {
        return this.fraction;
    }

    @Override
    public void set(T t, Float f) {
        this.fraction = f;
        // Example: fraction 0.5 on a path 200 units long asks for the position 100 units along it.
        this.pathMeasure.getPosTan(this.pathLength * f, this.position, null);
        PointF pointF = this.tmpPoint;
        pointF.x = this.position[0];
        pointF.y = this.position[1];
        property.set(t, pointF);
    }
}
