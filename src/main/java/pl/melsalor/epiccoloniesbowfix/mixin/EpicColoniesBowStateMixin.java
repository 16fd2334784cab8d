/*
 * Patches a humanoid patch class by name, with remapping off so target names stay as written. Both
 * injections run at method head: the bow-flag getter always answers true, and the setter returns
 * early when the new value equals the stored field.
 */
package pl.melsalor.epiccoloniesbowfix.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "net.kenji.epic_colonies.gameasset.patch.base.AbstractExpressiveHumanoidPatch",
        remap = false
)
public abstract class EpicColoniesBowStateMixin {

    @Shadow(remap = false)
    protected boolean wasUsingBow;

    // Always report the bow as in use, so the patch accepts MineColonies' own attack timing.
    @Inject(
            method = "isWasUsingBow",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void epicColoniesBowFix$acceptMineColoniesAttackTiming(CallbackInfoReturnable<Boolean> callback) {
        // Setting a return value on a cancellable callback also cancels the method, so neither its
        // body nor the stored flag decides the result.
        callback.setReturnValue(true);
    }

    // Skip the setter when the value would not change.
    @Inject(
            method = "setWasUsingBow",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void epicColoniesBowFix$ignoreRepeatedState(boolean wasUsingBow, CallbackInfo callback) {
        // For example, field true with argument true cancels, while field true with argument false
        // lets the setter run.
        if (this.wasUsingBow == wasUsingBow) {
            callback.cancel();
        }
    }
}
