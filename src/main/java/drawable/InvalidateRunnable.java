/*
 * When run, the runnable advances the owner drawable's animation with animate(true) and then calls
 * invalidateSelf so it redraws.
 */
package drawable;

public final class InvalidateRunnable implements Runnable {
	public final AnimatingDrawable owner;

	public InvalidateRunnable(StatefulAnimatingDrawable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.animate(true);
		owner.invalidateSelf();
	}

}
