// Stand-in for Minecraft's AbstractContainerScreen (host, not shipped with the mod): a titled screen of
// slots. The mod's mixin injects at the head of extractSlot; the stand-in draws nothing itself.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T> {
    private final Component title;

    protected AbstractContainerScreen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    protected void extractSlot(GuiGraphicsExtractor guiGraphics, Slot slot, int slotX, int slotY) {
    }
}
