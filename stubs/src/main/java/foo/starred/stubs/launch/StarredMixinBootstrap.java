// Stand-in for the Fabric loader's mixin service bootstrap: names the service below; nothing else to prepare.
package foo.starred.stubs.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class StarredMixinBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return StarredMixinService.NAME;
    }

    @Override
    public String getServiceClassName() {
        return StarredMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
