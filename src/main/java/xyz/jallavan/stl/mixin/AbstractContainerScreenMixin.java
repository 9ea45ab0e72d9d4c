/*
 * Hooks the container screen's slot drawing so that the ThrowerList singleton receives the screen,
 * the graphics target and the slot before each slot is drawn.
 */
package xyz.jallavan.stl.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.jallavan.stl.ThrowerList;

@Mixin(value = AbstractContainerScreen.class, priority = 2000)
public abstract class AbstractContainerScreenMixin {

    /**
     * Running at HEAD calls the hook ahead of the slot's own drawing, without cancelling it.
     */
    @Inject(method = "extractSlot", at = @At("HEAD"))
    private void onExtractSlot(GuiGraphicsExtractor guiGraphics, Slot slot, int slotX, int slotY, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not an AbstractContainerScreen
        // at compile time, though at runtime this is the screen.
        ThrowerList.INSTANCE.onRenderSlot((AbstractContainerScreen<?>) (Object) this, guiGraphics, slot);
    }
}
