// Stand-in for Minecraft's GuiGraphicsExtractor (host, not shipped with the mod). The renderer is not
// rebuilt: fill prints what it would paint.
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[fill] %d,%d to %d,%d colour %08X%n", x1, y1, x2, y2, color);
    }
}
