// Stand-in for Minecraft 1.20.1's FoodData (not served here): only what the backrooms mod uses.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    /** Adds food and saturation, within the food level's 20. */
    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
    }

    public int m_38702_() { return foodLevel; }
    public float m_38722_() { return saturation; }
    public void m_38705_(int level) { foodLevel = level; }
}
