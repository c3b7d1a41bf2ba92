/*
 * An abstract base that gives subclasses a public, mutable Matrix field, which starts as null.
 */
package compat;

import android.graphics.Matrix;

public abstract class TransformBase {
	public Matrix matrix;
}
