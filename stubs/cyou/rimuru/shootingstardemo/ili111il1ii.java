// Stand-in for the host mod's frame context handed to effect sessions when they draw.
package cyou.rimuru.shootingstardemo;

public final class ili111il1ii {
	public final float partial;

	public ili111il1ii(float partial) {
		this.partial = partial;
	}
}
