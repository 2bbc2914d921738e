// Stand-in for Rimulib's client initializer: registers the skill keys.
package cyou.rimuru.rimulib.client;

import cyou.rimuru.rimulib.client.magic.SkillKeys;

import net.fabricmc.api.ClientModInitializer;

public final class RimulibFabricClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		SkillKeys.register();
	}
}
