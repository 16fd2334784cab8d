/*
 * Tests call the mixin's private injection handlers by reflection on a mixin instance. They then
 * check whether each handler cancelled its callback and, for the getter, which return value it
 * set.
 */
package pl.melsalor.epiccoloniesbowfix.mixin;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class EpicColoniesBowStateMixinTest {

    /**
     * JUnit builds a new test object per test, so each test gets a fresh mixin whose wasUsingBow
     * field it can set directly.
     */
    private final EpicColoniesBowStateMixin patch = new EpicColoniesBowStateMixin() {};

    /**
     * Invokes every declared method with this name, then returns the last argument, so callers
     * must pass the callback last.
     */
    private CallbackInfo inject(String handler, Object... arguments) throws Exception {
        for (Method method : EpicColoniesBowStateMixin.class.getDeclaredMethods()) {
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                method.invoke(patch, arguments);
            }
        }
        return (CallbackInfo) arguments[arguments.length - 1];
    }

    @Test
    public void getterReportsBowInUse() throws Exception {
        CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("isWasUsingBow", true);
        // On a fresh instance the handler must cancel the getter and report true.
        assertTrue(inject("epicColoniesBowFix$acceptMineColoniesAttackTiming", callback).isCancelled());
        assertTrue(callback.getReturnValue());
    }

    @Test
    public void setterSkipsRepeatedState() throws Exception {
        patch.wasUsingBow = true;
        String handler = "epicColoniesBowFix$ignoreRepeatedState";
        // With stored state true, a repeated true is cancelled while a change to false must pass
        // through.
        assertTrue(inject(handler, true, new CallbackInfo("setWasUsingBow", true)).isCancelled());
        assertFalse(inject(handler, false, new CallbackInfo("setWasUsingBow", true)).isCancelled());
    }
}
