// Stand-in for the host mod's running spell: a skill's cast still going on.
package cyou.rimuru.shootingstardemo;

public final class i1llil1li {
	public int left;

	public i1llil1li(int ticks) {
		this.left = ticks;
	}
}
